// Stand-in for the date converter library com.hornet.dateconverter, which no registry serves: an
// English date, its month zero-based as DatePickerDialog gives it.
package com.hornet.dateconverter;

public class EnglishDate {
    private int day;
    private int month;
    private int year;

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    @Override
    public String toString() {
        return year + "-" + (month + 1) + "-" + day;
    }
}
