// Stand-in for kizitonwose CalendarView 0.x: not served by the registry; only what this app calls.
package com.kizitonwose.calendarview.model;

import org.threeten.bp.LocalDate;

/**
 * This stub defines no equals, unlike the library's data class, which compares date and owner.
 */
public class CalendarDay {

    private final LocalDate date;
    private final DayOwner owner;

    public CalendarDay(LocalDate date, DayOwner owner) {
        this.date = date;
        this.owner = owner;
    }

    public LocalDate getDate() {
        return date;
    }

    public DayOwner getOwner() {
        return owner;
    }
}
