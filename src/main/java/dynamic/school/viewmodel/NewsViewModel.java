/*
 * Fetches the news list once, in the constructor, and exposes it as read-only LiveData. Because
 * the ViewModel outlives configuration changes, a rotation reuses the result without sending a
 * second request. Only a 2xx reply posts a value; a non-2xx reply or a failure posts nothing, and
 * observers then never get a callback.
 */
package dynamic.school.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import dynamic.school.informatics.mvvm.model.NewsModel;
import dynamic.school.informatics.network.MyNetworkClient;
import dynamic.school.network.NetworkProvider;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsViewModel extends ViewModel {

    private MutableLiveData<List<NewsModel>> news = new MutableLiveData<>();

    public NewsViewModel() {
        NetworkProvider
                .create(MyNetworkClient.class)
                .getNewsList("YOUR_SU_ID", "json")
                .enqueue(new Callback<List<NewsModel>>() {
                    @Override
                    public void onResponse(Call<List<NewsModel>> call, Response<List<NewsModel>> response) {
                        if (response.isSuccessful()) {
                            news.postValue(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<NewsModel>> call, Throwable t) {

                    }
                });

    }

    /**
     * Returned as LiveData so views can observe the list but cannot post into it.
     */
    public LiveData<List<NewsModel>> getNews() {
        return news;
    }

}
