/*
 * Fetches notification logs for the current user and rewrites each entry's timestamp into the
 * display form the app settings ask for. fetchNotificationLog chooses the request by user type,
 * sends it asynchronously and returns the shared LiveData at once. On a 2xx answer each entry's
 * date is reformatted according to two StateUtils flags, local time or UTC and English or Nepali
 * calendar, and the whole list is posted; failures are only logged. Each call posts into the same
 * field, so observers from earlier calls see later results too.
 */
package dynamic.school.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import dynamic.school.informatics.mvvm.model.LogModel;
import dynamic.school.informatics.network.MyNetworkClient;
import dynamic.school.network.NetworkProvider;
import dynamic.school.utils.DateUtils;
import dynamic.school.utils.StateUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class NotificationLogViewModel extends ViewModel {
    private MutableLiveData<List<LogModel>> notificationLogs = new MutableLiveData<>();

    public LiveData<List<LogModel>> fetchNotificationLog(int studentId, int employeeId, int userType) {
        MyNetworkClient notificationLogClient = NetworkProvider.createService(MyNetworkClient.class);
        Call<List<LogModel>> notificationLogCall = null;
        // Type 1 fetches by student id, types 3 and 4 by employee id; any other type asks for the
        // employee log with id 0.
        if (userType == 1) {
            notificationLogCall = notificationLogClient.getStudentNotificationLog("YOUR_API_KEY", studentId);
        } else if (userType == 3 || userType == 4) {
            notificationLogCall = notificationLogClient.getTeacherNotificationLog("YOUR_API_KEY", employeeId);
        } else {
            notificationLogCall = notificationLogClient.getTeacherNotificationLog("YOUR_API_KEY", 0);
        }
        if (notificationLogCall != null) {
            notificationLogCall.enqueue(new Callback<List<LogModel>>() {
                @Override
                public void onResponse(@NonNull Call<List<LogModel>> call, @NonNull Response<List<LogModel>> response) {
                    if (response.isSuccessful()) {
                        // A 2xx answer without a body (204) counts as an empty log.
                        List<LogModel> logModels = response.body() != null ? response.body() : new ArrayList<>();
                        List<LogModel> logModelList = new ArrayList<>();
                        for (LogModel logModel : logModels) {
                            String logDateTime;
                            if (StateUtils.isLocalTime()) {
                                // English dates keep date and time; Nepali output formats only the
                                // date, then converts it with DateUtils.toNepaliDate, so the time
                                // of day is dropped.
                                if (StateUtils.isEnglishDate()) {
                                    logDateTime = DateUtils.formatLocal(logModel.getLogDateTime(), DateUtils.DATE_TIME_PATTERN);
                                } else {
                                    String value = DateUtils.formatLocal(logModel.getLogDateTime(), DateUtils.DATE_PATTERN);
                                    logDateTime = DateUtils.toNepaliDate(value);
                                }
                            } else {
                                if (StateUtils.isEnglishDate()) {
                                    logDateTime = DateUtils.formatUtc(logModel.getLogDateTime(), DateUtils.DATE_TIME_PATTERN);
                                } else {
                                    String value = DateUtils.formatUtc(logModel.getLogDateTime(), DateUtils.DATE_PATTERN);
                                    logDateTime = DateUtils.toNepaliDate(value);
                                }
                            }
                            // The entry is changed in place and the same object collected, so the
                            // posted list holds the response's own objects with reformatted
                            // timestamps.
                            logModel.setLogDateTime(logDateTime);
                            logModelList.add(logModel);

                        }
                        notificationLogs.postValue(logModelList);
                    }
                    // Runs for unsuccessful answers too, where Retrofit's body is null, so it then
                    // logs null.
                    Timber.e("response%s", response.body());
                }

                @Override
                public void onFailure(@NonNull Call<List<LogModel>> call, @NonNull Throwable t) {
                    Timber.e("Failure%s", t.getLocalizedMessage());
                }
            });
        } else {
            notificationLogs = null;
        }

        return notificationLogs;
    }
}
