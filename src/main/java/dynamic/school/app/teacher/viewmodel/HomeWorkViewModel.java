/*
 * Loads the teacher's subjects and homework types and uploads a homework with attachments. Each
 * method starts its request asynchronously and returns a new LiveData that the callback fills
 * later. listInto is the shared callback for list answers, also used by ClassListViewModel, and
 * turns every failure into an empty list so observers never receive null.
 */
package dynamic.school.app.teacher.viewmodel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import dynamic.school.informatics.network.MyNetworkClient;
import dynamic.school.network.NetworkProvider;
import dynamic.school.teacher.mvvm.model.HomeWorkTypeModel;
import dynamic.school.teacher.mvvm.model.PutHomeWorkModel;
import dynamic.school.teacher.mvvm.model.SubjectListModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class HomeWorkViewModel extends ViewModel {
    /**
     * Created once with the view model and reused by all three requests.
     */
    private final MyNetworkClient client = NetworkProvider.create(MyNetworkClient.class);

    /**
     * Posts the answer's list, or an empty list when the call fails or is answered with an error.
     */
    static <T> Callback<List<T>> listInto(MutableLiveData<List<T>> data) {
        return new Callback<List<T>>() {
            @Override
            public void onResponse(@NonNull Call<List<T>> call, @NonNull Response<List<T>> response) {
                // postValue works from any thread, so it does not matter which thread runs the
                // callback; an error code and a null body both become an empty list.
                data.postValue(response.isSuccessful() && response.body() != null ? response.body() : new ArrayList<>());
            }

            @Override
            public void onFailure(@NonNull Call<List<T>> call, @NonNull Throwable t) {
                Timber.e("onFailure: %s", t.getMessage());
                data.postValue(new ArrayList<>());
            }
        };
    }

    /**
     * The teacher's subjects in the chosen classes; the id strings hold the ids comma separated.
     */
    public LiveData<List<SubjectListModel>> getSubjects(int employeeId, List<Integer> classIds, List<Integer> sectionIds,
                                                        String classIdString, String sectionIdString) {
        MutableLiveData<List<SubjectListModel>> subjects = new MutableLiveData<>();
        client.getSubjects("YOUR_API_KEY", employeeId, classIdString, sectionIdString).enqueue(listInto(subjects));
        return subjects;
    }

    public LiveData<List<HomeWorkTypeModel>> getHomeWorkTypes(int employeeId, List<Integer> classIds, List<Integer> sectionIds) {
        MutableLiveData<List<HomeWorkTypeModel>> types = new MutableLiveData<>();
        client.getHomeWorkTypes("YOUR_API_KEY", employeeId, classIds, sectionIds).enqueue(listInto(types));
        return types;
    }

    /**
     * Sends the homework and its files in one request; gives true when the server accepts it.
     */
    public LiveData<Boolean> assignHomeWork(ArrayList<File> files, PutHomeWorkModel homeWork, View view) {
        MutableLiveData<Boolean> uploaded = new MutableLiveData<>();
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File file : files) {
            // Each file becomes one part under the field name "files", keeping its own file name
            // and sent as raw bytes; an empty list sends the homework with no parts.
            parts.add(MultipartBody.Part.createFormData("files", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file)));
        }
        client.assignHomeWork("YOUR_API_KEY", homeWork, parts).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // Any HTTP success code counts as accepted; the body is not read.
                uploaded.postValue(response.isSuccessful());
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Timber.e("onFailure: %s", t.getMessage());
                // A network or conversion failure also posts false, so an observer sees the same
                // value for a rejected homework and one that was never delivered.
                uploaded.postValue(false);
            }
        });
        return uploaded;
    }
}
