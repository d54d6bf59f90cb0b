// Stand-in for kizitonwose CalendarView 0.x: not served by the registry; only what this app calls.
package com.kizitonwose.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.model.DayOwner;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of months (one page each when horizontal). Each month is its header and a grid of weeks whose cells are
 * inflated from the layout attributes and filled by the binders. Layout attributes (res/values/attrs_calendarview.xml):
 * cv_dayViewResource, cv_monthHeaderResource, cv_orientation (horizontal | vertical, default vertical).
 */
public class CalendarView extends RecyclerView {

    private static final int MAX_WEEKS = 6;

    private int dayViewResource;
    private int monthHeaderResource;
    private DayBinder<ViewContainer> dayBinder;
    private MonthHeaderFooterBinder<ViewContainer> monthHeaderBinder;
    private final List<YearMonth> months = new ArrayList<>();
    private DayOfWeek firstDayOfWeek = DayOfWeek.MONDAY;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int orientation = VERTICAL;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("cv_dayViewResource".equals(name)) {
                dayViewResource = attrs.getAttributeResourceValue(i, 0);
            } else if ("cv_monthHeaderResource".equals(name)) {
                monthHeaderResource = attrs.getAttributeResourceValue(i, 0);
            } else if ("cv_orientation".equals(name)) {
                orientation = attrs.getAttributeIntValue(i, VERTICAL);
            }
        }
        setLayoutManager(new LinearLayoutManager(context, orientation, false));
        if (orientation == HORIZONTAL) new PagerSnapHelper().attachToRecyclerView(this);
        setAdapter(new MonthAdapter());
    }

    @SuppressWarnings("unchecked")
    public void setDayBinder(DayBinder<?> binder) {
        dayBinder = (DayBinder<ViewContainer>) binder;
        notifyCalendarChanged();
    }

    @SuppressWarnings("unchecked")
    public void setMonthHeaderBinder(MonthHeaderFooterBinder<?> binder) {
        monthHeaderBinder = (MonthHeaderFooterBinder<ViewContainer>) binder;
        notifyCalendarChanged();
    }

    public void setup(YearMonth startMonth, YearMonth endMonth, DayOfWeek firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
        months.clear();
        for (YearMonth month = startMonth; !month.isAfter(endMonth); month = month.plusMonths(1)) {
            months.add(month);
        }
        notifyCalendarChanged();
    }

    public void scrollToMonth(YearMonth month) {
        int index = months.indexOf(month);
        if (index >= 0) scrollToPosition(index);
    }

    /** Rebinds every month whose grid shows this date. */
    public void notifyDateChanged(LocalDate date) {
        for (int i = 0; i < months.size(); i++) {
            LocalDate start = gridStart(months.get(i));
            if (!date.isBefore(start) && date.isBefore(start.plusWeeks(weeks(months.get(i))))) {
                getAdapter().notifyItemChanged(i);
            }
        }
    }

    public void notifyCalendarChanged() {
        getAdapter().notifyDataSetChanged();
    }

    private LocalDate gridStart(YearMonth month) {
        LocalDate first = month.atDay(1);
        int offset = (first.getDayOfWeek().getValue() - firstDayOfWeek.getValue() + 7) % 7;
        return first.minusDays(offset);
    }

    private int weeks(YearMonth month) {
        int offset = (int) (month.atDay(1).toEpochDay() - gridStart(month).toEpochDay());
        return (offset + month.lengthOfMonth() + 6) / 7;
    }

    private final class MonthHolder extends RecyclerView.ViewHolder {

        final ViewContainer header;
        final LinearLayout[] rows = new LinearLayout[MAX_WEEKS];
        final ViewContainer[] days = new ViewContainer[MAX_WEEKS * 7];

        MonthHolder(LinearLayout root) {
            super(root);
            LayoutInflater inflater = LayoutInflater.from(root.getContext());
            if (monthHeaderResource != 0 && monthHeaderBinder != null) {
                header = monthHeaderBinder.create(inflater.inflate(monthHeaderResource, root, false));
                root.addView(header.getView());
            } else {
                header = null;
            }
            for (int r = 0; r < MAX_WEEKS; r++) {
                rows[r] = new LinearLayout(root.getContext());
                root.addView(rows[r], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                for (int c = 0; c < 7; c++) {
                    View cell = inflater.inflate(dayViewResource, rows[r], false);
                    rows[r].addView(cell, new LinearLayout.LayoutParams(0, cell.getLayoutParams().height, 1f));
                    days[r * 7 + c] = dayBinder.create(cell);
                }
            }
        }

        void bind(YearMonth month) {
            if (header != null) monthHeaderBinder.bind(header, new CalendarMonth(month));
            LocalDate start = gridStart(month);
            int weeks = weeks(month);
            for (int r = 0; r < MAX_WEEKS; r++) {
                rows[r].setVisibility(r < weeks ? View.VISIBLE : View.GONE);
                for (int c = 0; r < weeks && c < 7; c++) {
                    LocalDate date = start.plusDays(r * 7 + c);
                    YearMonth owner = YearMonth.from(date);
                    dayBinder.bind(days[r * 7 + c], new CalendarDay(date, owner.equals(month) ? DayOwner.THIS_MONTH
                            : owner.isBefore(month) ? DayOwner.PREVIOUS_MONTH : DayOwner.NEXT_MONTH));
                }
            }
        }
    }

    private final class MonthAdapter extends RecyclerView.Adapter<MonthHolder> {

        @NonNull
        @Override
        public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout root = new LinearLayout(parent.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MonthHolder(root);
        }

        @Override
        public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
            holder.bind(months.get(position));
        }

        @Override
        public int getItemCount() {
            return dayBinder == null ? 0 : months.size();
        }
    }
}
