// Stand-in for the date converter library com.hornet.dateconverter, which no registry serves:
// converts a Nepali date to English with the project's own converter.
package com.hornet.dateconverter;

import dynamic.school.utils.CalendarConverter;

public class DateConverter {
    /**
     * The English date of a BS date whose month runs from 1 to 12.
     */
    public EnglishDate getEnglishDate(int day, int month, int year) {
        CalendarConverter.ConvertedDate english =
                new CalendarConverter(CalendarConverter.CalendarType.ENGLISH).convert(year, month, day);
        EnglishDate date = new EnglishDate();
        date.setDay(english.day);
        date.setMonth(english.month - 1);
        date.setYear(english.year);
        return date;
    }
}
