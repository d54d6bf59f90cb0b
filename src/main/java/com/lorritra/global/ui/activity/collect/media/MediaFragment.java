/*
 * Shows a session's images and videos as a three-column grid of sections, each with a full-width
 * header. loadData asks MediaPresenter for the grouped media, and onQueryMedia rebuilds the
 * sections and switches between the list and empty pages. Taps open a single-item preview, or
 * toggle selection when isSelected is on. Long presses open a forward/delete menu, and a delete
 * reloads the grid via onDeleteSuccess. DataSourceHelper shares the same adapter, so its counts
 * reflect the current sections.
 */
package com.lorritra.global.ui.activity.collect.media;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpFragment;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.ui.activity.search.groupinner.DataSourceHelper;
import com.lorritra.global.ui.adapter.search.bean.ImageryContent;
import com.lorritra.global.ui.adapter.search.bean.ImageryContentSection;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.widget.PopupWindowList;
import com.lorritra.global.widget.ProgressHUD;
import com.lorritra.global.widget.imagevideo.ViewerHelper;
import com.lorritra.global.widget.popmenu.WeChatPopMenu;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MediaFragment extends BaseMvpFragment<MediaPresenter>
        implements MediaContract.View, ImageryContentSection.ClickListener {

    @BindView(R.id.list_page)
    View listPage;
    @BindView(R.id.no_data_page)
    View noDataPage;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.bottom_menu)
    View bottomMenu;

    /**
     * Read from the arguments in initData and passed to every query and delete, so initData must
     * run before loadData.
     */
    String sessionId;

    SectionedRecyclerViewAdapter sectionedAdapter;
    DataSourceHelper dataSourceHelper;
    /**
     * Pixel width of one grid cell, handed to each section so thumbnails fill a third of the
     * usable width.
     */
    int imageWidth;
    WeChatPopMenu popMenu;
    /**
     * When true, the adapter shows check boxes and item taps toggle selection instead of opening a
     * preview.
     */
    boolean isSelected;

    KProgressHUD progressHUD;

    public MediaFragment() {
    }

    public static MediaFragment newInstance(String sessionId) {
        MediaFragment fragment = new MediaFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read back in initData, or sessionId ends up null.
        bundle.putString("sessionId", sessionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public MediaPresenter setPresenter() {
        return new MediaPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media;
    }

    @Override
    public void initData() {
        sessionId = getArguments().getString("sessionId");
        // Screen width minus 20 dp on each side, split into three columns. For example, on a 1080
        // px screen where 20 dp is 60 px, (1080 - 120) / 3 = 320 px per cell.
        imageWidth = (AppUtils.getScreenWidth() - AppUtils.dip2px(20f) * 2) / 3;
    }

    @Override
    public void initView() {

        sectionedAdapter = new SectionedRecyclerViewAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers take all three spans so each section title sits on its own row, and
                // items take one span, giving three per row.
                if (sectionedAdapter.getSectionItemViewType(position) ==
                        SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(sectionedAdapter);

        dataSourceHelper = new DataSourceHelper();
        // The helper works on this same adapter, so its total and selected counts always follow
        // the current sections.
        dataSourceHelper.setSectionedRecyclerViewAdapter(sectionedAdapter);

        // Starts on the empty page until the first query result arrives.
        updatePageView(false);
    }

    @Override
    public void initListener() {

    }

    /**
     * Shows the list or the empty page, pushes the current selection mode into the adapter and
     * redraws it. The bottom menu is shown only while at least one item is selected.
     */
    private void updatePageView(boolean hasData) {
        if (hasData) {
            listPage.setVisibility(View.VISIBLE);
            noDataPage.setVisibility(View.INVISIBLE);
        } else {
            listPage.setVisibility(View.INVISIBLE);
            noDataPage.setVisibility(View.VISIBLE);
        }

        dataSourceHelper.setAdapterOpenCheckable(isSelected);
        sectionedAdapter.notifyDataSetChanged();

        bottomMenu.setVisibility(dataSourceHelper.getSelectedCount() == 0 ?
                View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void loadData() {
        presenter.queryMedia(sessionId);
    }


    @Override
    public void onLoad(Object o) {

    }

    @Override
    public void onLoadFail(String data) {

    }

    @Override
    public void showLoading() {
        // Each call replaces the stored dialog, so hideLoading dismisses only the most recent one.
        progressHUD = ProgressHUD.show(mActivity);
    }

    @Override
    public void hideLoading() {
        if (progressHUD != null) {progressHUD.dismiss();}
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses any open progress dialog when the view is torn down, so it doesn't stay on
        // screen with no view behind it.
        hideLoading();
    }

    @Override
    public void onQueryMedia(Map<String, List<ImageryContent>> mediaMap) {
        // Clears the old sections first so a reload, such as after a delete, replaces the grid
        // instead of appending to it.
        sectionedAdapter.removeAllSections();

        for (Map.Entry<String, List<ImageryContent>> entry : mediaMap.entrySet()) {
            ImageryContentSection section = new ImageryContentSection(entry.getKey(),
                    entry.getValue(), this, imageWidth);
            sectionedAdapter.addSection(section);
        }

        // Counts items across all sections just added; zero items shows the empty page even when
        // the map had entries.
        updatePageView(dataSourceHelper.getTotalCount() != 0);
    }

    @Override
    public void onDeleteSuccess() {
        // Re-queries the whole session rather than removing the item locally, so the grid matches
        // the repository.
        loadData();
    }

    @Override
    public void onJumpMsg(BCConversation session, String msgLocalId) {
        AppRouterUtil.toChatActivity(mActivity, session, msgLocalId);
    }

    @Override
    public void onSelectBoxClicked(ImageryContentSection section, int position) {
        // The click gives an adapter-wide position, which is mapped to the index inside this
        // section before the item is looked up.
        ImageryContent content =
                section.getItemByPositionInSection(sectionedAdapter.getPositionInSection(position));

        content.setSelected(!content.isSelected());

        // The whole adapter is redrawn because the change can affect check marks and counts
        // outside this one cell.
        sectionedAdapter.notifyDataSetChanged();

        if (dataSourceHelper.getSelectedCount() == 0) {
            bottomMenu.setVisibility(View.INVISIBLE);
        } else {
            bottomMenu.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onItemRootViewClicked(ImageryContentSection section, int position) {

        // In selection mode a tap on the item toggles its check box, the same as tapping the box
        // itself.
        if (isSelected) {
            onSelectBoxClicked(section, position);
            return;
        }

        openPreview(getMessage(section, position));
    }

    private MyMessage getMessage(ImageryContentSection section, int position) {
        return section.getItemByPositionInSection(sectionedAdapter.getPositionInSection(position))
                .getMyMessage();
    }

    private void openPreview(MyMessage myMessage) {
        // The viewer gets a one-item list, so the preview shows only the tapped message and cannot
        // swipe to others.
        List<MyMessage> list = new ArrayList<>();
        list.add(myMessage);
        ViewerHelper.INSTANCE.provideImageViewerBuilder(mActivity, myMessage, list).show();
    }

    @Override
    public boolean onItemLongClicked(ImageryContentSection section, View anchor, int position) {
        showPopWindow(anchor, getMessage(section, position));
        return true;
    }

    private void showPopWindow(final View anchor, final MyMessage message) {
        // The anchor is highlighted first and un-highlighted in OnDismiss below.
        anchor.setSelected(true);
        // A second long press while the menu is still open does nothing, so only one menu exists
        // at a time.
        if (popMenu != null && popMenu.getPopupWindow() != null
                && popMenu.getPopupWindow().isShowing()) return;

        popMenu = new WeChatPopMenu(mActivity);

        PopupWindowList.PopupBean forward = new PopupWindowList.PopupBean();
        forward.setName(getString(R.string.forward));
        forward.setId(2);

        PopupWindowList.PopupBean delete = new PopupWindowList.PopupBean();
        delete.setName(getString(R.string.chat_list_item_delete));
        // The ids 2 and 5 set on these options are the values the click listener below compares
        // against.
        delete.setId(5);

        List<PopupWindowList.PopupBean> beans = new ArrayList<>();
        beans.add(forward);
        beans.add(delete);
        Rect rect = getRect(mRecyclerView);
        // The bounding area passed to showMenu runs from the window's top edge down to the list's
        // bottom, not just the list itself.
        rect.top = 0;

        popMenu.setOptionMenus(beans);
        popMenu.setInvadeSize(AppUtils.dip2px(3));
        popMenu.setEventListener(new WeChatPopMenu.EventListener() {
            @Override
            public void OnDismiss() {
                anchor.setSelected(false);
            }

            @Override
            public void OnOptionClickListener(PopupWindowList.PopupBean bean) {
                // The menu is closed before acting, so the forward screen or delete loading dialog
                // isn't covered by it.
                popMenu.getPopupWindow().dismiss();

                int id = bean.getId();

                if (id == 2) {
                    AppRouterUtil.toForwardActivity(mActivity,
                            Collections.singletonList(message.getMsgLocalId()));
                }

                if (id == 5) {
                    // Deletes only the long-pressed message; success leads to onDeleteSuccess,
                    // which reloads the grid.
                    presenter.delete(sessionId, Collections.singletonList(message));
                }
            }
        });
        popMenu.showMenu(mActivity, anchor, rect);

    }

    /**
     * Returns the container's bounds in window coordinates, built from its on-screen position plus
     * its current width and height.
     */
    private Rect getRect(RecyclerView container) {
        int[] hostLocation = new int[2];
        container.getLocationInWindow(hostLocation);

        int x = hostLocation[0];
        int y = hostLocation[1];

        int width = container.getWidth();
        int height = container.getHeight();
        return new Rect(x, y, x + width, y + height);
    }
}
