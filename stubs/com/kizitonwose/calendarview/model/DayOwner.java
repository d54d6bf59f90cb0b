// Stand-in for kizitonwose CalendarView 0.x: not served by the registry; only what this app calls.
package com.kizitonwose.calendarview.model;

/** Which month a cell's day belongs to: the month shown, or the one before or after it filling the first/last week. */
public enum DayOwner {
    PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH
}
