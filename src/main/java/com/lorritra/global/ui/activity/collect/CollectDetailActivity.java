/*
 * Shows collected messages in four categories (media, voice, file, location), each as a tab over a
 * ViewPager2 page. initData builds two parallel lists, the tab titles and the fragments, and hands
 * every fragment the same collect session id. initView needs both lists to build the tabs and the
 * pager adapter, so initData must have run first. initListener links the two widgets both ways:
 * picking a tab moves the pager, and swiping the pager selects the matching tab.
 */
package com.lorritra.global.ui.activity.collect;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BaseMvpFragment;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.helper.SessionHelper;
import com.lorritra.global.model.bean.common.TabItem;
import com.lorritra.global.ui.activity.collect.file.FileFragment;
import com.lorritra.global.ui.activity.collect.location.LocationFragment;
import com.lorritra.global.ui.activity.collect.media.MediaFragment;
import com.lorritra.global.ui.activity.collect.voice.VoiceFragment;
import com.lorritra.global.widget.TopBarView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏消息分类详情
 */
public class CollectDetailActivity extends BaseMvpActivity {

    @BindView(R.id.topBar)
    TopBarView topBarView;
    @BindView(R.id.collect_tab)
    TabLayout collectTab;
    @BindView(R.id.collect_viewpager)
    ViewPager2 collectViewpager;

    /**
     * tabs and mFragments are kept parallel: the tab at index i is the title for the page at index
     * i, so both lists must be added to in the same order.
     */
    List<TabItem> tabs;
    List<BaseMvpFragment> mFragments;
    CollectPagerAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect_detail;
    }

    @Override
    public void initData() {
        // The ids "1" to "4" follow display order; this class reads only each item's title.
        TabItem media = new TabItem("1", getString(R.string.media));
        TabItem voice = new TabItem("2", getString(R.string.collection_sub_voice));
        TabItem file = new TabItem("3", getString(R.string.collection_sub_file));
        TabItem location = new TabItem("4", getString(R.string.collection_sub_location));

        tabs = new ArrayList<>();
        tabs.add(media);
        tabs.add(voice);
        tabs.add(file);
        tabs.add(location);

        mFragments = new ArrayList<>();
        // All four fragments are built with the same session id, so each one shows its own
        // category from the one collect session.
        String collectSessionId = SessionHelper.getCollectSessionId();
        mFragments.add(MediaFragment.newInstance(collectSessionId));
        mFragments.add(VoiceFragment.newInstance(collectSessionId));
        mFragments.add(FileFragment.newInstance(collectSessionId));
        mFragments.add(LocationFragment.newInstance(collectSessionId));
    }

    @Override
    public BasePresenter setPresenter() {
        // This screen has no presenter of its own and returns null.
        return null;
    }


    @Override
    public void initView() {
        // The cancel text is hidden but still takes up its space, and the back arrow is shown.
        topBarView.getTv_cancel().setVisibility(View.INVISIBLE);
        topBarView.getIv_goback().setVisibility(View.VISIBLE);

        for (int i = 0; i < tabs.size(); i++) {
            TabItem item = tabs.get(i);
            // Each tab gets a custom view inflated with no parent, and only its title text is
            // filled in.
            FrameLayout itemView = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.item_tab_collect, null);
            TextView tvTitle = itemView.findViewById(R.id.title_tv);
            tvTitle.setText(item.title);
            TabLayout.Tab tab = collectTab.newTab();
            tab.setCustomView(itemView);
            collectTab.addTab(tab);
        }

        // The first tab is selected explicitly so the media category is marked when the screen
        // opens.
        collectTab.selectTab(collectTab.getTabAt(0));

        mAdapter = new CollectPagerAdapter(mActivity, mFragments);
        collectViewpager.setAdapter(mAdapter);
        // The limit equals the page count (4), so every page stays created instead of being
        // rebuilt when the user moves between tabs.
        collectViewpager.setOffscreenPageLimit(mFragments.size());
    }

    @Override
    public void initListener() {
        collectTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Passing false jumps straight to the page with no scroll animation.
                collectViewpager.setCurrentItem(position, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        collectViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes between pages.
                collectTab.selectTab(collectTab.getTabAt(position));
            }
        });
    }


    /**
     * Serves the ready-made fragment instances from initData instead of creating new ones on
     * demand.
     */
    private class CollectPagerAdapter extends FragmentStateAdapter {

        private List<BaseMvpFragment> list;

        public CollectPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<BaseMvpFragment> fragments) {
            super(fragmentActivity);
            list = fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Always returns the same prebuilt instance for a position.
            return list.get(position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids come from each fragment's hashCode, so they stay fixed for the life of that
            // instance; containsItem must use the same scheme, because FragmentStateAdapter relies
            // on it to decide which fragments and saved states to keep.
            return list.get(position).hashCode();
        }

        @Override
        public boolean containsItem(long itemId) {
            // A linear scan is enough for the four entries.
            for (BaseMvpFragment fragment : list) {
                if (fragment.hashCode() == itemId) {
                    return true;
                }
            }
            return false;
        }
    }
}
