/*
 * Fetches lists of ServiceModel through the single getFacilitiesList endpoint; the requests differ
 * only in the number passed as its second argument. The constructor requests with 3 and fills
 * facilities. loadAcademicPrograms requests with 5 and fills academicPrograms, which
 * getAcademicPrograms exposes. getServicesAndFacilities requests with 4 into a new LiveData on
 * each call. Every error reply and failure posts an empty list rather than null, and observers of
 * getAcademicPrograms see nothing until loadAcademicPrograms has been called.
 */
package dynamic.school.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import dynamic.school.informatics.mvvm.model.ServiceModel;
import dynamic.school.informatics.network.MyNetworkClient;
import dynamic.school.network.NetworkProvider;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ServiceViewModel extends ViewModel {

    private MutableLiveData<List<ServiceModel>> facilities = new MutableLiveData<>();
    private MutableLiveData<List<ServiceModel>> academicPrograms = new MutableLiveData<>();
    /**
     * Shared by all three requests and created along with the ViewModel, so each request reuses
     * the same client.
     */
    private MyNetworkClient networkClient = NetworkProvider.create(MyNetworkClient.class);

    /**
     * Sends the request with 3 as soon as the ViewModel is created, once per instance.
     */
    public ServiceViewModel() {
        networkClient
                .getFacilitiesList("YOUR_SU_ID", 3, "json")
                .enqueue(new Callback<List<ServiceModel>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<ServiceModel>> call, @NonNull Response<List<ServiceModel>> response) {
                        // Here a 2xx reply with a null body counts as an error and posts an empty
                        // list, so facilities never receives null.
                        if (response.isSuccessful() && response.body() != null) {
                            facilities.postValue(response.body());
                            // Logs each returned item at error level, one log entry per element.
                            for (ServiceModel model : response.body()) {
                                Timber.e("onResponse: %s", model);
                            }
                        } else facilities.postValue(new ArrayList<>());
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<ServiceModel>> call, @NonNull Throwable t) {
                        facilities.postValue(new ArrayList<>());
                        Timber.e("onFailure: %s", t.getMessage());
                    }
                });
    }

    /**
     * Posts into the shared academicPrograms field, so repeated calls refresh the same LiveData
     * and existing observers receive each new list. A 2xx reply with a null body posts null here.
     */
    public void loadAcademicPrograms() {
        networkClient
                .getFacilitiesList("YOUR_SU_ID", 5, "json")
                .enqueue(new Callback<List<ServiceModel>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<ServiceModel>> call,
                                           @NonNull Response<List<ServiceModel>> response) {
                        if (response.isSuccessful()) {
                            academicPrograms.postValue(response.body());
                            Timber.e("onResponse: getAcademicPrograms()");
                        } else academicPrograms.postValue(new ArrayList<>());
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<ServiceModel>> call, @NonNull Throwable t) {
                        Timber.e("onFailure: %s", t.getMessage());
                        academicPrograms.postValue(new ArrayList<>());
                    }
                });
    }

    /**
     * Unlike loadAcademicPrograms, this keeps no field. Each call sends a new request with 4 and
     * returns its own LiveData, so callers must observe the instance they got back.
     */
    public MutableLiveData<List<ServiceModel>> getServicesAndFacilities() {
        MutableLiveData<List<ServiceModel>> value = new MutableLiveData<>();
        networkClient
                .getFacilitiesList(
                        "YOUR_SU_ID",
                        4,
                        "json"
                )
                .enqueue(new Callback<List<ServiceModel>>() {
                    @Override
                    public void onResponse
                            (@NonNull Call<List<ServiceModel>> call,
                             @NonNull Response<List<ServiceModel>> response) {

                        if (response.isSuccessful()) {
                            value.postValue(response.body());
                            Timber.d("response body: %s", response.body());
                            Timber.e("onResponse: getServicesAndFacilitiesOnly()");
                        } else value.postValue(new ArrayList<>());
                    }

                    @Override
                    public void onFailure
                            (@NonNull Call<List<ServiceModel>> call, @NonNull Throwable t) {
                        Timber.e("onFailure: getServicesAndFacilitiesOnly() %s", t.getMessage());
                        value.postValue(new ArrayList<>());
                    }
                });

        return value;
    }

    public MutableLiveData<List<ServiceModel>> getAcademicPrograms() {
        return academicPrograms;
    }
}
