/*
 * Shows a month calendar for one group channel, marks the days that have messages, and opens the
 * chat at a day's first message when that day is selected. initData reads the channel id. loadData
 * queries the local repository and groups the messages into an insertion-ordered map keyed by
 * "yyyy-MM-dd" day strings. onSuccess stores that map in rawData and either shows the no-data page
 * or builds the calendar through setCalendarView. The day binder's callbacks read rawData later,
 * so it must be filled before setCalendarView runs.
 */
package com.lorritra.global.ui.activity.search.groupinner;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.ChatActivity;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.TimeUtls;
import com.lorritra.global.widget.ProgressHUD;
import com.lorritra.global.widget.calendar.CalendarViewDayBinder;
import com.lorritra.global.widget.calendar.CalendarViewMonthHeaderBinder;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kizitonwose.calendarview.CalendarView;
import com.kizitonwose.calendarview.model.CalendarDay;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.WeekFields;

public class GroupDateSearchActivity extends BaseMvpActivity {

    private String mChannelId;

    /**
     * Maps a day string to that day's messages; iteration order is the order in which days first
     * appear in the search results, and it decides the calendar's first and last month.
     */
    private LinkedHashMap<String, List<MyMessage>> rawData;

    @BindView(R.id.content_page)
    View contentPage;

    @BindView(R.id.calendarView)
    CalendarView calendarView;

    @BindView(R.id.no_data_page)
    View noDataPage;

    /**
     * Both formats use the same pattern, so keys written by simpleDateFormat while loading match
     * keys built from calendar dates during lookup.
     */
    private DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US);
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private KProgressHUD progressHUD;
    private CalendarViewDayBinder calendarViewDayBinder;

    @Override
    public void initData() {
        mChannelId = getIntent().getStringExtra("ChannelId");
        // Starts empty; onSuccess later replaces this map with the loaded one instead of filling
        // it.
        rawData = new LinkedHashMap<>();
    }

    @Override
    public void initView() {
        // Both pages stay hidden until a load finishes and picks one of them; after a failed load
        // both stay hidden.
        contentPage.setVisibility(View.INVISIBLE);
        noDataPage.setVisibility(View.INVISIBLE);
    }

    private void setCalendarView() {
        int totalDate = rawData.size();
        Calendar headCalendar = Calendar.getInstance(Locale.US);
        Calendar tailCalendar = Calendar.getInstance(Locale.US);
        // A single pass takes the first entry's date as head and the last entry's date as tail:
        // ++index reaches totalDate only on the final entry. With a single day, head and tail are
        // the same date.
        int index = 0;
        for (Map.Entry<String, List<MyMessage>> entry : rawData.entrySet()) {
            if(index==0){
                Date date = TimeUtls.parse(entry.getKey());
                headCalendar.setTime(date);
            }
            if(++index>=totalDate){
                Date date = TimeUtls.parse(entry.getKey());
                tailCalendar.setTime(date);
            }

        }

        // Calendar.MONTH counts from 0, hence the +1 for YearMonth: a date in March gives 2, which
        // becomes 3.
        YearMonth startMonth = YearMonth.of(headCalendar.get(Calendar.YEAR), headCalendar.get(Calendar.MONTH) + 1);
        YearMonth endMonth = YearMonth.of(tailCalendar.get(Calendar.YEAR), tailCalendar.get(Calendar.MONTH) + 1);

        // The first day of the week follows the device's default locale.
        DayOfWeek daysOfWeek = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();

        calendarViewDayBinder = new CalendarViewDayBinder(new CalendarViewDayBinder.EventListener() {
            @Override
            public boolean hasMessageInDay(CalendarDay day) {
                // Formats the cell's date into the same key used when grouping, so a day is marked
                // only when it has at least one message.
                String key = day.getDate().format(formatter);
                List<MyMessage> list = rawData.get(key);
                return list != null && !list.isEmpty();
            }

            @Override
            public void onSelectedDay(LocalDate lastSelectedDate, LocalDate newSelectedLocalDate) {
                //通知日期相关的单元格有日期改变了
                calendarView.notifyDateChanged(lastSelectedDate);
                calendarView.notifyDateChanged(newSelectedLocalDate);
                //打开当日第一条记录所在的会话
                String key = newSelectedLocalDate.format(formatter);
                List<MyMessage> list = rawData.get(key);
                if (list != null && !list.isEmpty()) {
                    // Only the day's first message is used: its channel id selects the
                    // conversation, and its local id is passed so ChatActivity can scroll to it.
                    // Nothing opens when the local repository has no such conversation.
                    BCConversationDB dbConversationDB = LocalRepository.getInstance().getConversationByID(list.get(0).getChannelId());
                    if (dbConversationDB == null) {
                        return;
                    }
                    BCConversation conversation = ObjUtil.convert(dbConversationDB);
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("BCConversation", conversation);
                    intent.putExtra("SCROLL_TO_POSITION_BY_ID", list.get(0).getLocalId());
                    startActivityWithAnim(intent);
                }
            }
        });


        calendarView.setMonthHeaderBinder(new CalendarViewMonthHeaderBinder());
        calendarView.setDayBinder(calendarViewDayBinder);

        // The range runs from the first day's month to the last day's month; scrolling to endMonth
        // shows the month of the last day in rawData, and notifyCalendarChanged redraws cells with
        // the binders set just above.
        calendarView.setup(startMonth, endMonth, daysOfWeek);
        calendarView.scrollToMonth(endMonth);
        calendarView.notifyCalendarChanged();
    }

    /**
     * Returns the first entry in insertion order; on an empty map iterator().next() throws
     * NoSuchElementException.
     */
    public <K, V> Map.Entry<K, V> getHead(LinkedHashMap<K, V> map) {
        return map.entrySet().iterator().next();
    }

    /**
     * Finds the last entry by walking the whole map; an empty map gives null.
     */
    public <K, V> Map.Entry<K, V> getTail(LinkedHashMap<K, V> map) {
        Iterator<Map.Entry<K, V>> iterator = map.entrySet().iterator();
        Map.Entry<K, V> tail = null;
        while (iterator.hasNext()) {
            tail = iterator.next();
        }
        return tail;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {
        super.loadData();

        // The HUD is dismissed in both onSuccess and onFail, so every finished load closes it.
        progressHUD = ProgressHUD.show(this);

        Observable.create((ObservableOnSubscribe<LinkedHashMap<String, List<MyMessage>>>) emitter -> {

            // The query runs inside create when the stream is subscribed. A null or empty result
            // still emits an empty map, so the UI shows the no-data page rather than an error.
            List<MyMessageDB> searchList = LocalRepository.getInstance().searGroupChats(mChannelId);
            LinkedHashMap<String, List<MyMessage>> map = new LinkedHashMap<>();
            if (searchList == null || searchList.isEmpty()) {
                //无数据
                emitter.onNext(map);
            } else {
                // Messages are converted first and then grouped by the day string of their
                // creation time. A key is added on a day's first message, and each day's list
                // keeps search order.
                List<MyMessage> list = new ArrayList<>();
                for (MyMessageDB messageDB : searchList) {
                    MyMessage message = ObjUtil.convert(messageDB);
                    list.add(message);
                }

                for (MyMessage myMessage : list) {

                    String key = simpleDateFormat.format(myMessage.getCreatedAt());
                    List<MyMessage> records = map.get(key);
                    if (records == null) {
                        records = new ArrayList<>();
                        map.put(key, records);
                    }
                    records.add(myMessage);
                }

                emitter.onNext(map);
            }

            // Both branches emit exactly one map before completing.
            emitter.onComplete();
        })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<LinkedHashMap<String, List<MyMessage>>>() {
                    @Override
                    protected void onSuccess(LinkedHashMap<String, List<MyMessage>> data) {

                        progressHUD.dismiss();

                        // The emitted map replaces rawData outright; nothing from an earlier load
                        // is kept.
                        rawData = data;

                        if (rawData.isEmpty()) {
                            contentPage.setVisibility(View.INVISIBLE);
                            noDataPage.setVisibility(View.VISIBLE);
                        } else {
                            contentPage.setVisibility(View.VISIBLE);
                            noDataPage.setVisibility(View.INVISIBLE);
                            setCalendarView();
                        }

                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        progressHUD.dismiss();
                    }
                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_date_search;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }
}
