package com.lorritra.framework.view.IndexBar.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorritra.framework.view.IndexBar.bean.BaseIndexPinyinBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IndexBarTest {

    static class Contact extends BaseIndexPinyinBean {
        final String name;
        final boolean top;

        Contact(String name, boolean top) {
            this.name = name;
            this.top = top;
        }

        @Override
        public String getTarget() {
            return name;
        }

        @Override
        public boolean isNeedToPinyin() {
            return !top;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sourceDataGetsLetterTagsAndIsSortedWithPinnedItemsFirstAndHashLast() {
        Contact search = new Contact("-_-!", true);
        search.setBaseIndexTag("\ud83d\udd0d");
        Contact zhang = new Contact("张三", false);
        zhang.setBaseIndexPinyin("ZHANGSAN");
        List<Contact> contacts = new ArrayList<>(Arrays.asList(search, new Contact("bob", false),
                new Contact("123", false), zhang, new Contact("李四", false), new Contact("Alice", false)));

        IndexBar bar = new IndexBar(context).setNeedRealIndex(true);
        bar.setmSourceDatas(contacts);

        List<String> names = new ArrayList<>();
        List<String> tags = new ArrayList<>();
        for (Contact c : contacts) {
            names.add(c.name);
            tags.add(c.getBaseIndexTag());
        }
        assertEquals(Arrays.asList("-_-!", "Alice", "bob", "李四", "张三", "123"), names);
        assertEquals(Arrays.asList("\ud83d\udd0d", "A", "B", "L", "Z", "#"), tags);
    }

    @Test
    public void touchingALetterShowsItAndScrollsToItsFirstContact() {
        List<Contact> contacts = new ArrayList<>(Arrays.asList(new Contact("Zoe", false),
                new Contact("Amy", false), new Contact("Bob", false), new Contact("Alice", false)));
        TextView hint = new TextView(context);
        hint.setVisibility(View.GONE);
        int[] scrolledTo = {-1};
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public void scrollToPositionWithOffset(int position, int offset) {
                scrolledTo[0] = position;
            }
        };
        IndexBar bar = new IndexBar(context).setmPressedShowTextView(hint).setNeedRealIndex(true)
                .setmLayoutManager(layoutManager).setIndexSpace(30);
        bar.setmSourceDatas(contacts);
        bar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        bar.layout(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());

        float y = bar.getHeight() / 3f * 1.5f; // middle of the second index: A, B, Z
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        assertEquals("B", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(2, scrolledTo[0]);

        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, y, 0));
        assertEquals(View.GONE, hint.getVisibility());
    }
}
