/*
 * Sends username/password login requests for four kinds of account and hands each result back as
 * LiveData. Each public method starts a new asynchronous call through one shared MyNetworkClient
 * and returns a fresh LiveData that gets exactly one value when the call ends. That value is the
 * response body on a 2xx reply, or null on a non-2xx reply or a transport failure. login,
 * parentLogin and studentLogin go through private fetch helpers, while adminLogin builds its call
 * inline and returns the mutable type. No result is stored on the ViewModel, so callers must
 * observe the LiveData returned by the very call they made.
 */
package dynamic.school.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import dynamic.school.informatics.mvvm.model.LoginModel;
import dynamic.school.informatics.mvvm.model.ParentLoginModel;
import dynamic.school.informatics.mvvm.model.StudentLogin;
import dynamic.school.informatics.network.MyNetworkClient;
import dynamic.school.network.NetworkProvider;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class LoginViewModel extends ViewModel {

    /**
     * One client serves all four login calls; it is created along with the ViewModel and kept for
     * its whole life.
     */
    private MyNetworkClient networkClient = NetworkProvider.create(MyNetworkClient.class);

    /**
     * A 2xx response posts its body, which may itself be null. A non-2xx response or a transport
     * failure posts null, so observers learn that no user came back.
     */
    private LiveData<List<LoginModel>> fetchLogin(String userName, String psw) {

        // Each call gets its own LiveData, so two overlapping logins never overwrite each other's
        // result, and an observer of an earlier attempt sees nothing from later ones.
        MutableLiveData<List<LoginModel>> liveData = new MutableLiveData<>();

        networkClient
                .getLogin("YOUR_SU_ID", userName, psw)
                .enqueue(new Callback<List<LoginModel>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<LoginModel>> call,
                                           @NonNull Response<List<LoginModel>> response) {
                        // postValue rather than setValue, because postValue may be called from any
                        // thread and still delivers the value to observers on the main thread.
                        liveData.postValue(response.isSuccessful() ? response.body() : null);
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<LoginModel>> call, @NonNull Throwable t) {
                        liveData.postValue(null);
                    }
                });

        return liveData;
    }

    /**
     * Same contract as fetchLogin, but for parent accounts through parentLogin: the body on a 2xx
     * reply, null otherwise.
     */
    private LiveData<List<ParentLoginModel>> fetchParentLogin(String userName, String psw) {
        MutableLiveData<List<ParentLoginModel>> liveData = new MutableLiveData<>();
        networkClient
                .parentLogin("YOUR_SU_ID", userName, psw)
                .enqueue(new Callback<List<ParentLoginModel>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<ParentLoginModel>> call,
                                           @NonNull Response<List<ParentLoginModel>> response) {
                        liveData.postValue(response.isSuccessful() ? response.body() : null);
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<ParentLoginModel>> call, @NonNull Throwable t) {
                        liveData.postValue(null);
                    }
                });

        return liveData;
    }

    private LiveData<List<StudentLogin>> fetchStudentLogin(String userName, String psw) {
        MutableLiveData<List<StudentLogin>> liveData = new MutableLiveData<>();
        networkClient
                .getStudentLogin("YOUR_SU_ID", userName, psw)
                .enqueue(new Callback<List<StudentLogin>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<StudentLogin>> call,
                                           @NonNull Response<List<StudentLogin>> response) {
                        // Only the 2xx flag is logged, not the body. As with the other logins, a
                        // 2xx reply whose body is null still posts null, so observers cannot tell
                        // it apart from a failure.
                        Timber.d("response was successful :: %s", response.isSuccessful());
                        liveData.postValue(response.isSuccessful() ? response.body() : null);
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<StudentLogin>> call, @NonNull Throwable t) {
                        liveData.postValue(null);
                    }
                });

        return liveData;
    }

    /**
     * Unlike the other three, this exposes MutableLiveData, so a caller could also push its own
     * value into it; the request and the null-on-error rule match fetchLogin.
     */
    public MutableLiveData<List<LoginModel>> adminLogin(String userName, String psw) {
        MutableLiveData<List<LoginModel>> liveData = new MutableLiveData<>();
        networkClient.adminLogin("YOUR_SU_ID", userName, psw).enqueue(new Callback<List<LoginModel>>() {

            @Override
            public void onResponse(@NonNull Call<List<LoginModel>> call, @NonNull Response<List<LoginModel>> response) {
                liveData.postValue(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(@NonNull Call<List<LoginModel>> call, @NonNull Throwable t) {
                liveData.postValue(null);
            }
        });
        return liveData;
    }

    /**
     * Thin public entry point. Each call fires a new network request: calling it twice on a retry
     * sends two requests and yields two independent LiveData objects.
     */
    public LiveData<List<LoginModel>> login(String userName, String psw) {
        return fetchLogin(userName, psw);
    }

    public LiveData<List<ParentLoginModel>> parentLogin(String userName, String psw) {
        return fetchParentLogin(userName, psw);
    }

    public LiveData<List<StudentLogin>> studentLogin(String username, String psw) {
        return fetchStudentLogin(username, psw);
    }
}
