/*
 * Requests the about-school list once, as soon as the view model is constructed, and keeps the
 * result in a LiveData that getAboutSchools exposes. The Retrofit callback delivers it with
 * postValue, which hands the value to the main thread; an unsuccessful response posts nothing and
 * a network failure only logs, so observers see no value.
 */
package dynamic.school.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import dynamic.school.informatics.mvvm.model.AboutSchoolModel;
import dynamic.school.informatics.network.MyNetworkClient;
import dynamic.school.network.NetworkProvider;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class AboutSchoolViewModel extends ViewModel {
    private MutableLiveData<List<AboutSchoolModel>> aboutSchools = new MutableLiveData<>();

    public AboutSchoolViewModel() {
        MyNetworkClient client = NetworkProvider.createService(MyNetworkClient.class);
        client.getAboutList("YOUR_API_KEY", "json").enqueue(new Callback<List<AboutSchoolModel>>() {
            @Override
            public void onResponse(Call<List<AboutSchoolModel>> call, Response<List<AboutSchoolModel>> response) {
                if (response.isSuccessful()) {
                    aboutSchools.postValue(response.body());
                    Timber.e("onResponse: ");
                }
            }

            @Override
            public void onFailure(Call<List<AboutSchoolModel>> call, Throwable t) {
                Timber.d("onFailure: %s", t.getMessage());
            }
        });
    }

    /**
     * Returns the same instance every time under the read-only LiveData type, so callers can
     * observe but not set it.
     */
    public LiveData<List<AboutSchoolModel>> getAboutSchools() {
        return aboutSchools;
    }
}
