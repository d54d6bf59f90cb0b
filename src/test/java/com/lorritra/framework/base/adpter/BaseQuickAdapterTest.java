package com.lorritra.framework.base.adpter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseQuickAdapterTest {

    static class NameAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        NameAdapter() {
            super(Arrays.asList("Ann", "Bob"));
        }

        @Override
        protected View getItemView(int layoutResId, ViewGroup parent) {
            // The view is built in code, so layoutResId is ignored and no layout resource is
            // needed.
            FrameLayout item = new FrameLayout(mContext);
            TextView name = new TextView(mContext);
            // Id 1 is the key used below by setText, addOnClickListener and getView.
            name.setId(1);
            item.addView(name);
            return item;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(1, item);
            // Registers id 1 so its clicks go to the OnItemChildClickListener.
            helper.addOnClickListener(1);
        }
    }

    @Test
    public void childClickReportsTheAdapterAndItemView() {
        NameAdapter adapter = new NameAdapter();
        Object[] clicked = new Object[2];
        adapter.setOnItemChildClickListener((a, view, position) -> {
            clicked[0] = a;
            clicked[1] = view;
        });
        // The parent only supplies a context. View type 0.
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Position 1 binds "Bob".
        adapter.onBindViewHolder(holder, 1);

        TextView name = holder.getView(1);
        assertEquals("Bob", name.getText().toString());
        name.performClick();
        assertSame(adapter, clicked[0]);
        // The listener gets the adapter and the clicked child view, not the item root.
        assertSame(name, clicked[1]);
    }
}
