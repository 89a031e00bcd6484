/*
 * The request is sent through Retrofit's enqueue, so the constructor returns before any data
 * arrives and observers of getGallery are notified later via postValue. Only a successful response
 * posts; an unsuccessful code or a network failure leaves the LiveData without a value, and
 * because the view model survives configuration changes the gallery is not reloaded on rotation.
 */
package dynamic.school.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import dynamic.school.informatics.mvvm.model.GalleryModel;
import dynamic.school.informatics.network.MyNetworkClient;
import dynamic.school.network.NetworkProvider;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the gallery once, in the constructor. The result is exposed through getGallery.
 */
public class GalleryViewModel extends ViewModel {
    private MutableLiveData<List<GalleryModel>> gallery = new MutableLiveData<>();

    public GalleryViewModel() {
        MyNetworkClient client = NetworkProvider.createService(MyNetworkClient.class);
        client.getGallery("YOUR_API_KEY", "json").enqueue(new Callback<List<GalleryModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<GalleryModel>> call, @NonNull Response<List<GalleryModel>> response) {
                if (response.isSuccessful()) {
                    gallery.postValue(response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<GalleryModel>> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Returns the same instance on every call, typed read-only so callers cannot post into it.
     */
    public LiveData<List<GalleryModel>> getGallery() {
        return gallery;
    }
}
