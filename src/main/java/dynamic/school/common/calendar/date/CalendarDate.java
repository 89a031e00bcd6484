package dynamic.school.common.calendar.date;

import dynamic.school.utils.CalendarConverter;

/**
 * A date as year, month (1-12) and day.
 */
public class CalendarDate {
    public final int year;
    public final int month;
    public final int day;

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * This English date in the Nepali (BS) calendar.
     */
    public CalendarDate toNepali() {
        return new CalendarConverter(CalendarConverter.CalendarType.NEPALI).convert(year, month, day);
    }
}
