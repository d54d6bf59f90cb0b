// Stand-in for kizitonwose CalendarView 0.x: not served by the registry; only what this app calls.
package com.kizitonwose.calendarview.model;

import org.threeten.bp.YearMonth;

public class CalendarMonth {

    private final YearMonth yearMonth;

    public CalendarMonth(YearMonth yearMonth) {
        this.yearMonth = yearMonth;
    }

    public YearMonth getYearMonth() {
        return yearMonth;
    }
}
