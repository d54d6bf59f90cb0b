package com.lorritra.global.widget.calendar;

import android.view.View;
import android.widget.TextView;

import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;

import org.threeten.bp.format.DateTimeFormatter;

import java.util.Locale;

/**
 * 日历每个月上方的标题，如 2023-05
 */
public class CalendarViewMonthHeaderBinder implements MonthHeaderFooterBinder<ViewContainer> {

    private final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM", Locale.US);

    @Override
    public ViewContainer create(View view) {
        return new ViewContainer(view);
    }

    @Override
    public void bind(ViewContainer container, CalendarMonth month) {
        ((TextView) container.getView()).setText(month.getYearMonth().format(formatter));
    }
}
