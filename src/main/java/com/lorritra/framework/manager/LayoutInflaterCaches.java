package com.lorritra.framework.manager;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * 预加载聊天 item 布局：启动时按数量 inflate 好放进缓存，列表取走后由 checkLayoutRes() 补齐
 */
public class LayoutInflaterCaches {

    private static final SparseArray<LinkedList<View>> caches = new SparseArray<>();
    private static final SparseIntArray counts = new SparseIntArray();
    private static LayoutInflater inflater;

    public static void cacheLayoutRes(int layoutRes, ViewGroup root, Context context) {
        cacheLayoutRes(layoutRes, root, context, 1);
    }

    public static synchronized void cacheLayoutRes(int layoutRes, ViewGroup root, Context context, int count) {
        inflater = LayoutInflater.from(context);
        counts.put(layoutRes, count);
        fill(layoutRes, root);
    }

    /**
     * 取一个预加载好的布局，没有时返回 null
     */
    public static synchronized View getLayoutView(int layoutRes) {
        LinkedList<View> views = caches.get(layoutRes);
        return views == null ? null : views.poll();
    }

    /**
     * 把被取走的布局补齐到预加载的数量
     */
    public static synchronized void checkLayoutRes() {
        for (int i = 0; i < counts.size(); i++) {
            fill(counts.keyAt(i), null);
        }
    }

    private static void fill(int layoutRes, ViewGroup root) {
        LinkedList<View> views = caches.get(layoutRes);
        if (views == null) {
            views = new LinkedList<>();
            caches.put(layoutRes, views);
        }
        while (views.size() < counts.get(layoutRes)) {
            views.add(inflater.inflate(layoutRes, root, false));
        }
    }
}
