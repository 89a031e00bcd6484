/*
 * Starts the contacts request once, in the constructor, and exposes the result through
 * getContacts. A successful response posts its body with postValue, which delivers on the main
 * thread; a non-2xx answer or a network failure posts nothing, so observers simply never get a
 * value.
 */
package dynamic.school.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import dynamic.school.informatics.mvvm.model.ContactsModel;
import dynamic.school.informatics.network.MyNetworkClient;
import dynamic.school.network.NetworkProvider;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactsViewModel extends ViewModel {
    /**
     * Created empty; it stays without a value until the request succeeds, and since the view model
     * lives across configuration changes the request is not repeated on rotation.
     */
    private MutableLiveData<List<ContactsModel>> contacts = new MutableLiveData<>();

    public ContactsViewModel() {
        MyNetworkClient client = NetworkProvider.createService(MyNetworkClient.class);
        client.getContactsList("YOUR_API_KEY", "json").enqueue(new Callback<List<ContactsModel>>() {
            @Override
            public void onResponse(Call<List<ContactsModel>> call, Response<List<ContactsModel>> response) {
                if (response.isSuccessful()) {
                    contacts.postValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<ContactsModel>> call, Throwable t) {

            }
        });
    }

    public LiveData<List<ContactsModel>> getContacts() {
        return contacts;
    }
}
