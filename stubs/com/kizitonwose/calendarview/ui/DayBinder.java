// Stand-in for kizitonwose CalendarView 0.x: not served by the registry; only what this app calls.
package com.kizitonwose.calendarview.ui;

import com.kizitonwose.calendarview.model.CalendarDay;

public interface DayBinder<T extends ViewContainer> {

    T create(android.view.View view);

    void bind(T container, CalendarDay day);
}
