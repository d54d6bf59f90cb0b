package com.lorritra.global.utils;

import com.lorritra.framework.utils.NetTimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间判断工具
 */
public class TimeUtls {

    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * date 是否在 now 之前的一周内
     */
    public static boolean isLatestWeek(Date date, Date now) {
        // A negative diff (date after now) gives false. The window is [0, 7 days), so exactly
        // seven days is outside it.
        long diff = now.getTime() - date.getTime();
        return diff >= 0 && diff < 7 * DAY;
    }

    /**
     * 时间是否在最近 24 小时内
     */
    public static boolean isInOneDay(long time) {
        // Measured against NetTimeUtil's clock rather than the device clock. A future time gives
        // false.
        long diff = NetTimeUtil.currentTimeMillis() - time;
        return diff >= 0 && diff < DAY;
    }

    /**
     * 所在日(北京时间)零点的时间戳
     */
    public static long getBeijingTimeOfDayStart(long time) {
        // Fixed +08:00 offset, whatever the device zone. For example, 23:30 UTC is 07:30 next day
        // here, so the result is that next day's midnight, 16:00 UTC.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 解析 yyyy-MM-dd 日期，格式不符返回 null
     */
    public static Date parse(String date) {
        try {
            // A new formatter per call, since SimpleDateFormat instances are not thread-safe.
            // Locale.US keeps parsing independent of the device language.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
