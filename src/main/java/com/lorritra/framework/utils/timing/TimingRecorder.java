package com.lorritra.framework.utils.timing;

import android.os.SystemClock;
import android.util.Pair;

import com.lorritra.framework.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 记录一段流程中各步骤的耗时：addRecord() 打点，logTime() 打最后一个点并输出各步耗时
 */
public class TimingRecorder {

    private static final Map<String, List<Pair<String, Long>>> records = new HashMap<>();

    public static synchronized void addRecord(String tag, String label) {
        List<Pair<String, Long>> list = records.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            records.put(tag, list);
        }
        list.add(new Pair<>(label, SystemClock.elapsedRealtime()));
    }

    public static synchronized void logTime(String tag, String label) {
        addRecord(tag, label);
        List<Pair<String, Long>> list = records.remove(tag);
        long start = list.get(0).second;
        long prev = start;
        StringBuilder sb = new StringBuilder(tag).append(": begin\n");
        for (Pair<String, Long> record : list) {
            sb.append(record.first).append(": ").append(record.second - prev).append(" ms\n");
            prev = record.second;
        }
        sb.append(tag).append(": end, ").append(prev - start).append(" ms");
        LogUtil.d(tag, sb.toString());
    }
}
