// Stand-in for the obfuscated date converter library (com.hornet.dateconverter): a converts a
// Nepali date to English with the project's own converter.
package com.hornet.dateconverter;

import dynamic.school.utils.CalendarConverter;

public class a {
    /**
     * The English date of a BS date whose month runs from 1 to 12.
     */
    public d d(int day, int month, int year) {
        CalendarConverter.ConvertedDate english =
                new CalendarConverter(CalendarConverter.CalendarType.ENGLISH).convert(year, month, day);
        d date = new d();
        date.e(english.day);
        date.g(english.month - 1);
        date.h(english.year);
        return date;
    }
}
