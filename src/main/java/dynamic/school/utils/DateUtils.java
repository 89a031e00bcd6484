package dynamic.school.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats the server's date-times, which are ISO local date-times in UTC, and shows English dates
 * in the Nepali calendar.
 */
public class DateUtils {
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";
    private static final String SERVER_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * The server date-time in the device's time zone. A value that does not parse is returned as
     * it is.
     */
    public static String formatLocal(String serverDateTime, String pattern) {
        return format(serverDateTime, pattern, TimeZone.getDefault());
    }

    public static String formatUtc(String serverDateTime, String pattern) {
        return format(serverDateTime, pattern, TimeZone.getTimeZone("UTC"));
    }

    private static String format(String serverDateTime, String pattern, TimeZone zone) {
        SimpleDateFormat server = new SimpleDateFormat(SERVER_PATTERN, Locale.ENGLISH);
        server.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat shown = new SimpleDateFormat(pattern, Locale.ENGLISH);
        shown.setTimeZone(zone);
        try {
            return shown.format(server.parse(serverDateTime));
        } catch (ParseException e) {
            return serverDateTime;
        }
    }

    /**
     * An English date "year-month-day" as the BS date in the same form, e.g. 2024-4-13 gives
     * 2081-01-01.
     */
    public static String toNepaliDate(String date) {
        String[] parts = date.split("-");
        CalendarConverter.ConvertedDate nepali = new CalendarConverter(CalendarConverter.CalendarType.NEPALI)
                .convert(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        return String.format(Locale.ENGLISH, "%d-%02d-%02d", nepali.year, nepali.month, nepali.day);
    }

    /**
     * Replaces the digits 0-9 with Nepali digits.
     */
    public static String localizeDigits(String text) {
        StringBuilder localized = new StringBuilder(text);
        for (int i = 0; i < localized.length(); i++) {
            char c = localized.charAt(i);
            if (c >= '0' && c <= '9') localized.setCharAt(i, (char) ('०' + c - '0'));
        }
        return localized.toString();
    }
}
