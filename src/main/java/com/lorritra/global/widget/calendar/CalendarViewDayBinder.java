package com.lorritra.global.widget.calendar;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.DayOwner;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;
import com.lorritra.global.R;

import org.threeten.bp.LocalDate;

/**
 * 按日期查找聊天记录的日历格子：有消息的日子可点(黑字)，没有的灰字；选中的日子绿底白字，
 * 点击后回调 onSelectedDay(上次选中, 本次选中)，初始选中今天
 */
public class CalendarViewDayBinder implements DayBinder<CalendarViewDayBinder.DayViewContainer> {

    public interface EventListener {
        boolean hasMessageInDay(CalendarDay day);

        void onSelectedDay(LocalDate lastSelectedDate, LocalDate newSelectedLocalDate);
    }

    private final EventListener listener;
    private LocalDate selectedDate = LocalDate.now();

    public CalendarViewDayBinder(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public DayViewContainer create(View view) {
        return new DayViewContainer(view);
    }

    @Override
    public void bind(DayViewContainer container, CalendarDay day) {
        TextView tvDay = container.tvDay;
        if (day.getOwner() != DayOwner.THIS_MONTH) {
            tvDay.setVisibility(View.INVISIBLE);
            tvDay.setOnClickListener(null);
            return;
        }
        tvDay.setVisibility(View.VISIBLE);
        tvDay.setText(String.valueOf(day.getDate().getDayOfMonth()));
        boolean hasMessage = listener.hasMessageInDay(day);
        boolean selected = day.getDate().equals(selectedDate);
        tvDay.setBackgroundResource(selected && hasMessage ? R.drawable.widget_calendar_selected : 0);
        tvDay.setTextColor(selected && hasMessage ? Color.WHITE : hasMessage ? Color.parseColor("#191919") : Color.parseColor("#C7C7C7"));
        tvDay.setOnClickListener(hasMessage ? v -> {
            LocalDate last = selectedDate;
            selectedDate = day.getDate();
            listener.onSelectedDay(last, selectedDate);
        } : null);
    }

    public static class DayViewContainer extends ViewContainer {
        final TextView tvDay;

        DayViewContainer(View view) {
            super(view);
            tvDay = view.findViewById(R.id.tv_day);
        }
    }
}
