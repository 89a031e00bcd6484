// Stand-in for the obfuscated date converter library (com.hornet.dateconverter): d is an English
// date, its month zero-based as DatePickerDialog gives it.
package com.hornet.dateconverter;

public class d {
    private int day;
    private int month;
    private int year;

    public void e(int day) {
        this.day = day;
    }

    public void g(int month) {
        this.month = month;
    }

    public void h(int year) {
        this.year = year;
    }

    public int d() {
        return day;
    }

    public int c() {
        return month;
    }

    public int a() {
        return year;
    }

    @Override
    public String toString() {
        return year + "-" + (month + 1) + "-" + day;
    }
}
