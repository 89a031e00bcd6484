/*
 * Converts by counting days from a fixed anchor: BS 2000-01-01 is pinned to a Gregorian day
 * number, and the month-length table is walked forward from there. toNepali turns the English date
 * into days since the anchor and subtracts whole BS months until the remainder fits. toEnglish
 * adds up the BS months before the date and adds that sum to the anchor. All day numbers are taken
 * at UTC midnight, so time zones and daylight saving cannot shift a date by one.
 */
package dynamic.school.utils;

import dynamic.school.common.calendar.date.CalendarDate;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Converts between the Gregorian calendar and Bikram Sambat (BS), the Nepali calendar, for BS
 * 2000 to 2090 (April 1943 to April 2034). NEPALI converts an English date to BS, ENGLISH a BS
 * date to English; months run from 1 to 12 in both.
 */
public class CalendarConverter {
    public enum CalendarType {NEPALI, ENGLISH}

    /**
     * First row of MONTH_DAYS; a year's row is year - FIRST_YEAR.
     */
    public static final int FIRST_YEAR = 2000;
    /**
     * A UTC day is always exactly this long, which is what lets millisecond values be divided into
     * whole day numbers.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /** BS 2000-01-01 fell on this English date. */
    private static final long FIRST_DAY = epochDay(1943, 4, 14);
    /** Days of the twelve months of each BS year from FIRST_YEAR on. */
    private static final int[][] MONTH_DAYS = {
            {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31},
            {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31},
            {31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 29, 31},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31},
            {31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31},
            {31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31},
            {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31},
            {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31},
            {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 31, 32, 31, 32, 30, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31},
            {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31},
            {30, 32, 31, 32, 31, 31, 29, 30, 30, 29, 29, 31},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31},
            {31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31},
            {31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31},
            {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31},
            {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 31, 32, 31, 32, 30, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31},
            {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31},
            {30, 32, 31, 32, 31, 31, 29, 30, 29, 30, 29, 31},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31},
            {31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 29, 31},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31},
            {31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31},
            {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31},
            {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31},
            {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31},
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
            {31, 31, 32, 31, 31, 31, 30, 30, 29, 30, 30, 30},
            {30, 31, 32, 32, 30, 31, 30, 30, 29, 30, 30, 30},
            {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 30, 30},
            {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 30, 30},
    };
    /**
     * Derived from the table length, so adding a row extends the convertible range, and the date
     * picker's year range, by one year.
     */
    public static final int LAST_YEAR = FIRST_YEAR + MONTH_DAYS.length - 1;

    /**
     * Fixed at construction, so one converter always converts in one direction.
     */
    private final CalendarType type;

    public CalendarConverter(CalendarType type) {
        this.type = type;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for a date outside the table.
     */
    public ConvertedDate convert(int year, int month, int day) {
        // Dispatches on the direction chosen at construction.
        return type == CalendarType.NEPALI ? toNepali(year, month, day) : toEnglish(year, month, day);
    }

    public static int daysInMonth(int year, int month) {
        // There is no range check: a year outside the table, or a month of 0 or 13, throws
        // ArrayIndexOutOfBoundsException; e.g. daysInMonth(2001, 3) reads row 1, column 2.
        return MONTH_DAYS[year - FIRST_YEAR][month - 1];
    }

    private static ConvertedDate toNepali(int year, int month, int day) {
        // Offset in days from the anchor; 0 means BS 2000-01-01.
        long days = epochDay(year, month, day) - FIRST_DAY;
        // Dates before the anchor are rejected with the same exception type that running past the
        // table's end gives, so callers handle both ends alike.
        if (days < 0) throw new ArrayIndexOutOfBoundsException("before BS " + FIRST_YEAR);
        int nepaliYear = FIRST_YEAR;
        int nepaliMonth = 1;
        // days is always the offset from the start of the current BS month; the loop stops once it
        // fits inside that month. E.g. days = 30: month 1 of 2000 has 30 days, so 30 is
        // subtracted, giving month 2 with offset 0, and the result is 2000-02-01.
        while (days >= daysInMonth(nepaliYear, nepaliMonth)) {
            days -= daysInMonth(nepaliYear, nepaliMonth);
            if (++nepaliMonth > 12) {
                nepaliMonth = 1;
                nepaliYear++;
            }
        }
        // The offset is zero-based, so +1 gives the day of the month.
        return new ConvertedDate(nepaliYear, nepaliMonth, (int) days + 1);
    }

    private static ConvertedDate toEnglish(int year, int month, int day) {
        // Starts with the offset inside the target month, then adds the length of every earlier
        // month.
        long days = day - 1;
        for (int y = FIRST_YEAR; y <= year; y++) {
            // Years before the target count all 12 months; the target year counts only months
            // before the target month. E.g. BS 2000-03-05: 4 + 30 + 32 = 66 days after the anchor.
            for (int m = 1; m <= 12 && (y < year || m < month); m++) {
                days += daysInMonth(y, m);
            }
        }
        GregorianCalendar calendar = utc();
        // Turns the anchor plus offset back into UTC midnight millis and reads the fields in UTC,
        // so the result matches the day number exactly.
        calendar.setTimeInMillis((FIRST_DAY + days) * DAY_MILLIS);
        // Calendar months count from 0, hence the +1 so months run from 1 to 12.
        return new ConvertedDate(calendar.get(GregorianCalendar.YEAR),
                calendar.get(GregorianCalendar.MONTH) + 1, calendar.get(GregorianCalendar.DAY_OF_MONTH));
    }

    private static long epochDay(int year, int month, int day) {
        GregorianCalendar calendar = utc();
        // A GregorianCalendar is lenient by default, so an out-of-range day such as April 31 rolls
        // into the next month instead of failing.
        calendar.set(year, month - 1, day);
        // Because a cleared UTC date's millis are an exact multiple of a day, the division leaves
        // no remainder, even for the negative values of dates before 1970 such as the 1943 anchor.
        return calendar.getTimeInMillis() / DAY_MILLIS;
    }

    private static GregorianCalendar utc() {
        // A new calendar for every call, so no state is shared between conversions.
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // clear() zeroes the hour, minute, second and millisecond fields, so the current time of
        // day never enters the day numbers.
        calendar.clear();
        return calendar;
    }

    /**
     * Only gives converted dates their own type; year, month and day come from CalendarDate.
     */
    public static class ConvertedDate extends CalendarDate {
        public ConvertedDate(int year, int month, int day) {
            super(year, month, day);
        }
    }

    /**
     * A BS date as the Nepali date picker reports it.
     */
    public static class NepaliDate {
        /**
         * The strings are the plain decimal ints with no zero padding, e.g. month 1 becomes "1".
         */
        private final String year;
        private final String month;
        private final String day;

        public NepaliDate(int year, int month, int day) {
            this.year = String.valueOf(year);
            this.month = String.valueOf(month);
            this.day = String.valueOf(day);
        }

        public String getYear() {
            return year;
        }

        public String getMonth() {
            return month;
        }

        public String getDay() {
            return day;
        }
    }
}
