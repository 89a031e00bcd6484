/*
 * Requests the executives list once from the constructor and keeps it in a LiveData that
 * getExecutives returns. A successful response posts its body with postValue, delivered on the
 * main thread; an unsuccessful code or a network failure posts nothing, so observers get no value
 * and no error.
 */
package dynamic.school.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import dynamic.school.informatics.mvvm.model.ExecutivesModel;
import dynamic.school.informatics.network.MyNetworkClient;
import dynamic.school.network.NetworkProvider;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExecutivesViewModel extends ViewModel {
    private MutableLiveData<List<ExecutivesModel>> executives = new MutableLiveData<>();

    public ExecutivesViewModel() {
        MyNetworkClient client = NetworkProvider.createService(MyNetworkClient.class);
        client.getExecutivesList("YOUR_API_KEY", "json").enqueue(new Callback<List<ExecutivesModel>>() {
            @Override
            public void onResponse(Call<List<ExecutivesModel>> call, Response<List<ExecutivesModel>> response) {
                if (response.isSuccessful()) {
                    executives.postValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<ExecutivesModel>> call, Throwable t) {

            }
        });
    }

    /**
     * Exposes the field under the read-only LiveData type, so only this class can set it.
     */
    public LiveData<List<ExecutivesModel>> getExecutives() {
        return executives;
    }
}
