/*
 * Loads school events, converts their dates to the Nepali calendar and publishes the result
 * through one shared LiveData. fetchEvents picks the monthly or the full-calendar request,
 * prepares an EventModel whose status starts false, and returns the LiveData before the
 * asynchronous answer arrives. On success the callback sets status true, rewrites each event's
 * start, for and end dates as Nepali text and posts only the events whose dates all parse; on an
 * unsuccessful code or a network failure it posts the same model with a message and status still
 * false. Every call posts into the same field, so earlier observers also receive later results.
 */
package dynamic.school.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import dynamic.school.common.calendar.date.CalendarDate;
import dynamic.school.common.calendar.date.NepaliMonths;
import dynamic.school.informatics.mvvm.model.EventModel;
import dynamic.school.informatics.network.MyNetworkClient;
import dynamic.school.network.NetworkProvider;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class EventViewModel extends ViewModel {

    private MutableLiveData<EventModel> events = new MutableLiveData<>();

    /**
     * Integer.parseInt throws NumberFormatException on empty or non-numeric parts; the per-item
     * catch in fetchEvents turns that into skipping the event.
     */
    private int parseNumber(String numString) {
        return Integer.parseInt(numString);
    }

    private String formatDate(CalendarDate date) {
        // Produces the month name from NepaliMonths followed by day and year, shaped as "Month
        // day, year".
        return String.format("%s %s, %s", NepaliMonths.getMonthName(date.month), date.day, date.year);
    }

    public LiveData<EventModel> fetchEvents(final String fromDate, final String toDate, boolean monthly) {


        Timber.e("fetchEventList: toDate " + fromDate + "fromDate " + toDate);


        MyNetworkClient client = NetworkProvider.createService(MyNetworkClient.class);
        Call<EventModel> call;
        if (monthly) {
            call = client.getMonthlyEvent("YOUR_API_KEY", toDate, fromDate);
        } else {
            call = client.getAllEventCalendar("YOUR_API_KEY");
        }

        final EventModel model = new EventModel();
        model.setStatus(false);
        call.enqueue(new Callback<EventModel>() {
            @Override
            public void onResponse(@NonNull Call<EventModel> call, @NonNull Response<EventModel> response) {
                if (response.isSuccessful() && response.body()!=null) {

                    model.setStatus(true);
                    List<EventModel.DataBean> items = new ArrayList<>();
                    List<EventModel.DataBean> data = response.body().getData();
                    if (data != null) {
                        for (EventModel.DataBean item : data) {
                            try {
                                // Keeps the text before "T", dropping the time, then splits on "-"
                                // into year, month and day; a null date or fewer than three parts
                                // throws and the event is dropped.
                                String[] start = item.getStartDate().split("T")[0].split("-");
                                String[] nep = item.getForDate().split("T")[0].split("-");
                                String[] end = item.getEndDate().split("T")[0].split("-");

                                CalendarDate dateStart = new CalendarDate(parseNumber(start[0]),
                                        parseNumber(start[1]), parseNumber(start[2])).toNepali();
                                CalendarDate nepDate = new CalendarDate(parseNumber(nep[0]),
                                        parseNumber(nep[1]), parseNumber(nep[2])).toNepali();
                                CalendarDate dateEnd = new CalendarDate(parseNumber(end[0]),
                                        parseNumber(end[1]), parseNumber(end[2])).toNepali();

                                item.setStartDateNepali(formatDate(dateStart));
                                item.setForDateNepali(formatDate(nepDate));
                                item.setEndDateNepali(formatDate(dateEnd));
                                // Added only after all three dates convert, so the list never
                                // holds a half-converted event.
                                items.add(item);
                            } catch (Exception e) {
                                // events whose dates cannot be parsed are left out
                            }
                        }
                    }

                    model.setData(items);

                } else {
                    model.setMessage("Failure because of code : " + response.code());
                }
                events.postValue(model);
            }

            @Override
            public void onFailure(@NonNull Call<EventModel> call, @NonNull Throwable t) {
                model.setMessage(t.getMessage());
                events.postValue(model);
            }
        });

        return events;
    }

}
