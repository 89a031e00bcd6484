/*
 * Loads the notice list on demand and keeps no state between calls. Each getNotices call sends its
 * own request and returns a new LiveData that receives exactly one value.
 */
package dynamic.school.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import dynamic.school.informatics.mvvm.model.NoticeModel;
import dynamic.school.informatics.network.MyNetworkClient;
import dynamic.school.network.NetworkProvider;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class NoticeViewModel extends ViewModel {
    public LiveData<List<NoticeModel>> getNotices() {
        MutableLiveData<List<NoticeModel>> liveData = new MutableLiveData<>();

        NetworkProvider
                .create(MyNetworkClient.class)
                .getNoticeList("YOUR_SU_ID", "json")
                .enqueue(new Callback<List<NoticeModel>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<NoticeModel>> call, @NonNull Response<List<NoticeModel>> response) {
                        // A non-2xx reply posts an empty list, just as onFailure does, so
                        // observers get a list rather than null in both error cases. A 2xx reply
                        // posts the body unchanged, which may still be null.
                        liveData.postValue
                                (response.isSuccessful() ?
                                        response.body() : new ArrayList<>());
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<NoticeModel>> call, @NonNull Throwable t) {
                        Timber.e("onFailure: %s", t.getMessage());
                        liveData.postValue(new ArrayList<>());
                    }
                });

        return liveData;
    }

}
