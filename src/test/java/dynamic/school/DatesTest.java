/*
 * Checks how events and notification logs get their dates and times from the local API server, and
 * checks the date converter at month and year edges. Each test reads a view model's LiveData
 * through Api.await, because the answers arrive on other threads. The default time zone is set to
 * Kathmandu before each test, and both it and the base URL are put back afterwards, since some
 * tests point the app at other servers.
 */
package dynamic.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hornet.dateconverter.DateConverter;
import com.hornet.dateconverter.EnglishDate;
import com.sun.net.httpserver.HttpServer;

import dynamic.school.common.calendar.date.CalendarDate;
import dynamic.school.informatics.mvvm.model.EventModel;
import dynamic.school.informatics.mvvm.model.LogModel;
import dynamic.school.network.NetworkProvider;
import dynamic.school.utils.StateUtils;
import dynamic.school.viewmodel.EventViewModel;
import dynamic.school.viewmodel.NotificationLogViewModel;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatesTest {
    /**
     * JUnit builds a new instance for each test, so this holds the zone that was in force before
     * that test ran.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private String url;

    @Before
    public void startApi() throws Exception {
        // Api.server also sets the base URL property, and this copy lets restore undo the tests
        // that change it.
        url = Api.server().url();
        // The expected local times below depend on this zone, so the tests give the same result on
        // any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kathmandu"));
    }

    @After
    public void restore() {
        System.setProperty(NetworkProvider.BASE_URL_PROPERTY, url);
        TimeZone.setDefault(zone);
    }

    @Test
    public void allEventsGetTheirNepaliDatesAndUnparsableOnesAreLeftOut() throws Exception {
        // Empty from and to dates with false ask for every event; Api.await returns once the
        // LiveData holds a non-null value.
        EventModel model = Api.await(new EventViewModel().fetchEvents("", "", false));
        assertTrue(model.isStatus());
        List<EventModel.DataBean> events = model.getData();
        // Exactly three events must come through, which is how the test checks that unparsable
        // events are left out.
        assertEquals(3, events.size());
        // Baisakh 1, 2081 is 2081-1-1, which the converter table below maps to 13 April 2024.
        assertEquals("Baisakh 1, 2081", events.get(0).getNepaliFormatted());
        assertEquals("Jestha 7, 2081", events.get(1).getStartDateNepali());
        assertEquals("Jestha 29, 2081", events.get(2).getEndDateNepali());
    }

    @Test
    public void monthlyEventsAreThoseInTheRange() throws Exception {
        // 2024-05-14 is 2081-2-1 by the table below, so the range starts on Jestha 1 and only two
        // events fall inside it.
        EventModel model = Api.await(new EventViewModel().fetchEvents("2024-05-14", "2024-06-13", true));
        assertEquals(2, model.getData().size());
        assertEquals("Parents' Day", model.getData().get(0).getTitle());
    }

    @Test
    public void aNon2xxAnswerGivesAnErrorStatusAndMessage() throws Exception {
        // The server has nothing under "missing/", so the call gets a 404 and the model carries it
        // in its message.
        System.setProperty(NetworkProvider.BASE_URL_PROPERTY, url + "missing/");
        EventModel model = Api.await(new EventViewModel().fetchEvents("", "", false));
        assertFalse(model.isStatus());
        assertEquals("Failure because of code : 404", model.getMessage());
    }

    @Test
    public void studentLogInLocalEnglishTime() throws Exception {
        // No settings are stored here, so the time setting reads 0 (local time) and the calendar
        // follows the non-Nepali default locale.
        List<LogModel> logs = Api.await(new NotificationLogViewModel().fetchNotificationLog(101, 0, 1));
        assertEquals(1, logs.size());
        assertEquals("2024-04-14 00:15", logs.get(0).getLogDateTime());
    }

    @Test
    public void teacherLogInUtcAndNepaliDates() throws Exception {
        // These settings persist through the rest of this test, so each call below sees the values
        // set just before it.
        Api.set(StateUtils.TIME_SETTING, StateUtils.UTC_TIME);
        Api.set(StateUtils.DATE_SETTING, StateUtils.NEPALI_DATE);
        // With the Nepali calendar the log gives only a BS date in year-month-day form, with no
        // time.
        assertEquals("2081-01-19", Api.await(new NotificationLogViewModel().fetchNotificationLog(0, 7, 3)).get(0).getLogDateTime());
        // Storing 0 makes the time setting unset again, and since 0 differs from UTC_TIME,
        // isLocalTime is true once more.
        Api.set(StateUtils.TIME_SETTING, 0);
        assertEquals("2081-01-02", Api.await(new NotificationLogViewModel().fetchNotificationLog(101, 7, 1)).get(0).getLogDateTime());
        Api.set(StateUtils.TIME_SETTING, StateUtils.UTC_TIME);
        // UTC with the English calendar gives a date and time of day again, here "2024-05-01
        // 06:15".
        Api.set(StateUtils.DATE_SETTING, StateUtils.ENGLISH_DATE);
        assertEquals("2024-05-01 06:15", Api.await(new NotificationLogViewModel().fetchNotificationLog(0, 7, 4)).get(0).getLogDateTime());
    }

    @Test
    public void aLogAnswerWithoutABodyIsAnEmptyLog() throws Exception {
        // A separate JDK server on a free port gives an answer that no handler of the main API
        // server would give.
        HttpServer noContent = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        noContent.createContext("/", exchange -> {
            // A length of -1 sends the 204 with no body at all.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        noContent.start();
        // The base URL ends with "/", as do the other base URLs set in these tests.
        System.setProperty(NetworkProvider.BASE_URL_PROPERTY, "http://127.0.0.1:" + noContent.getAddress().getPort() + "/");
        try {
            assertTrue(Api.await(new NotificationLogViewModel().fetchNotificationLog(101, 0, 1)).isEmpty());
        } finally {
            // Stopping in finally frees the port even when the assertion fails.
            noContent.stop(0);
        }
    }

    @Test
    public void converterAtMonthAndYearBoundariesBothWays() {
        // Each row holds an English year, month and day followed by its BS year, month and day;
        // {2024, 4, 13, 2081, 1, 1} is the first day of BS 2081, and the row before it is the last
        // day of 2080.
        int[][] pairs = {{2024, 4, 12, 2080, 12, 30}, {2024, 4, 13, 2081, 1, 1}, {2024, 5, 13, 2081, 1, 31},
                {2024, 5, 14, 2081, 2, 1}, {1943, 4, 14, 2000, 1, 1}, {2034, 4, 13, 2090, 12, 30}};
        for (int[] p : pairs) {
            // The first direction: CalendarDate turns the English date into BS fields.
            CalendarDate nepali = new CalendarDate(p[0], p[1], p[2]).toNepali();
            assertEquals(p[3] + "-" + p[4] + "-" + p[5], nepali.year + "-" + nepali.month + "-" + nepali.day);
            // The converter takes day, month and year in that order, so the BS fields are passed
            // back to front.
            EnglishDate english = new DateConverter().getEnglishDate(p[5], p[4], p[3]);
            // EnglishDate prints months and days without leading zeros, as in "2024-4-13".
            assertEquals(p[0] + "-" + p[1] + "-" + p[2], english.toString());
        }
    }
}
