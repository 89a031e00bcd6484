/*
 * Loads the image-slider entries once, when the view model is created, and exposes them through
 * getImageSliders. The asynchronous callback posts a successful body with postValue, which
 * delivers on the main thread; on an unsuccessful code or a network failure nothing is posted and
 * the LiveData keeps no value.
 */
package dynamic.school.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import dynamic.school.informatics.mvvm.model.ImageSliderModel;
import dynamic.school.informatics.network.MyNetworkClient;
import dynamic.school.network.NetworkProvider;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageSliderViewModel extends ViewModel {
    /**
     * Starts empty and receives at most one value, from the single request made in the
     * constructor.
     */
    private MutableLiveData<List<ImageSliderModel>> imageSliders = new MutableLiveData<>();

    public ImageSliderViewModel() {
        MyNetworkClient client = NetworkProvider.createService(MyNetworkClient.class);
        client.getImageSlider("YOUR_API_KEY", "json").enqueue(new Callback<List<ImageSliderModel>>() {
            @Override
            public void onResponse(Call<List<ImageSliderModel>> call, Response<List<ImageSliderModel>> response) {
                if (response.isSuccessful()) {
                    imageSliders.postValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<ImageSliderModel>> call, Throwable t) {

            }
        });
    }

    public LiveData<List<ImageSliderModel>> getImageSliders() {
        return imageSliders;
    }
}
