/*
 * Fetches the developer list once, when the view model is constructed, and makes it available
 * through getDevelopers. The asynchronous callback posts a successful body with postValue and
 * writes an info log; on failure it logs only the exception message and posts nothing, so the
 * LiveData keeps no value.
 */
package dynamic.school.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import dynamic.school.informatics.mvvm.model.DeveloperModel;
import dynamic.school.informatics.network.MyNetworkClient;
import dynamic.school.network.NetworkProvider;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeveloperViewModel extends ViewModel {
    private MutableLiveData<List<DeveloperModel>> developers = new MutableLiveData<>();

    public DeveloperViewModel() {
        MyNetworkClient client = NetworkProvider.createService(MyNetworkClient.class);
        // enqueue returns at once and the callback runs later, so the constructor finishes before
        // any data arrives.
        client.getDeveloperList("YOUR_API_KEY", "json").enqueue(new Callback<List<DeveloperModel>>() {
            @Override
            public void onResponse(Call<List<DeveloperModel>> call, Response<List<DeveloperModel>> response) {
                if (response.isSuccessful()) {
                    developers.postValue(response.body());
                    Log.i("DeveloperViewModel", "onResponse: ");
                }
            }

            @Override
            public void onFailure(Call<List<DeveloperModel>> call, Throwable t) {
               Log.i("DeveloperViewModel", "onFailure: "+t.getMessage());
            }
        });
    }

    public LiveData<List<DeveloperModel>> getDevelopers() {
        return developers;
    }
}
