package com.lorritra.global.utils;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 会话列表时间显示
 */
public class TimeSwitchUtils {

    /**
     * 今天 HH:mm，昨天“昨天”，一周内星期几，今年 MM/dd，更早 yyyy/MM/dd
     */
    public static String formatConversationTime(long time) {
        // Each call reads the device clock and time zone, so the same timestamp can change label
        // as the day rolls over.
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // Cloned so that now keeps its year for the comparison below.
        Calendar todayStart = (Calendar) now.clone();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        long dayMillis = 24 * 3600 * 1000L;
        long start = todayStart.getTimeInMillis();
        String pattern;
        // A timestamp later than now also lands here and shows a clock time.
        if (time >= start) {
            pattern = "HH:mm";
        } else if (time >= start - dayMillis) {
            return AppUtils.getApplication().getString(R.string.utils_yesterday);
        } else if (time >= start - 6 * dayMillis) {
            pattern = "EEEE";
        } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            pattern = "MM/dd";
        } else {
            pattern = "yyyy/MM/dd";
        }
        // The default locale makes EEEE print weekday names in the device language.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
