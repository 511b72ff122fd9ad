// Stand-in for CalendarView (com.haibin.calendarview), which no registry here serves: only the members this app calls.
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.TimeZone;

/** One day of the calendar. Months run 1-12; {@link #toString()} ("yyyyMMdd") is the scheme key. */
public class Calendar implements Serializable {

    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** Day of the week: 0 = Sunday, 1 = Monday ... 6 = Saturday. */
    public int getWeek() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    /** Days from {@code calendar} to this day (this minus calendar); 0 for null. */
    public int differ(Calendar calendar) {
        if (calendar == null) return 0;
        return (int) ((utcMillis() - calendar.utcMillis()) / (24L * 60 * 60 * 1000));
    }

    long utcMillis() {
        java.util.Calendar c = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) return false;
        Calendar c = (Calendar) o;
        return c.year == year && c.month == month && c.day == day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}
