/*
 * Shows one session's voice messages as a vertical list. loadData asks the presenter for a map of
 * groups, and onQueryVoice flattens it into sourceData, which the adapter was given in initView,
 * as one header row followed by that group's items. A long press on a voice item opens a
 * two-option menu that either opens the forward screen for that message or has the presenter
 * delete it, after which the whole list is reloaded.
 */
package com.lorritra.global.ui.activity.collect.voice;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpFragment;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.ui.activity.collect.adapter.CollectAdapter;
import com.lorritra.global.ui.adapter.search.bean.ChannelFileContentHead;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.widget.PopupWindowList;
import com.lorritra.global.widget.ProgressHUD;
import com.lorritra.global.widget.SearchNoResultView;
import com.lorritra.global.widget.SpacesItemDecoration;
import com.lorritra.global.widget.popmenu.WeChatPopMenu;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class VoiceFragment extends BaseMvpFragment<VoicePresenter> implements VoiceContract.View {

    @BindView(R.id.rv_search_list)
    RecyclerView mRecyclerView;

    /**
     * Given to the adapter in initView and afterwards only cleared and refilled in place, never
     * reassigned.
     */
    List<Object> sourceData;
    CollectAdapter mAdapter;

    String sessionId;

    KProgressHUD progressHUD;

    public VoiceFragment() {
    }

    /**
     * Use this factory rather than the empty constructor, because initData reads the sessionId
     * argument and would throw if no arguments were set.
     */
    public static VoiceFragment newInstance(String sessionId) {
        VoiceFragment fragment = new VoiceFragment();
        Bundle args = new Bundle();
        args.putString("sessionId", sessionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public VoicePresenter setPresenter() {
        return new VoicePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_voice;
    }

    @Override
    public void initData() {
        sessionId = getArguments().getString("sessionId");
        sourceData = new ArrayList<>();
    }

    @Override
    public void initView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new CollectAdapter(sourceData);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(8));
        SearchNoResultView emptyView = new SearchNoResultView(mActivity);
        emptyView.setType(8);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        // Only VoiceViewModel rows open the menu and header rows are skipped, but true is returned
        // in both cases, so the long press is always consumed.
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            Object obj = mAdapter.getItem(position);
            if (obj instanceof VoiceViewModel) {
                showPopWindow(view, ((VoiceViewModel) obj).getMyMessage());
            }
            return true;
        });
    }

    @Override
    public void loadData() {
        presenter.queryVoice(sessionId);
    }

    @Override
    public void onLoad(Object obj) {

    }

    @Override
    public void onLoadFail(String msg) {

    }

    @Override
    public void showLoading() {
        // Each call stores a new dialog in progressHUD and drops the earlier reference, so
        // hideLoading dismisses only the most recent one.
        progressHUD = ProgressHUD.show(mActivity);
    }

    @Override
    public void hideLoading() {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a dialog that is still showing when the view is torn down, such as during a
        // delete that has not finished.
        hideLoading();
    }

    @Override
    public void onQueryVoice(Map<String, List<VoiceViewModel>> voiceMap) {
        // Rows are built in a separate list, then swapped into sourceData with one clear-and-add
        // before a single full refresh. For a map {A: [v1, v2], B: [v3]} the rows become header A,
        // v1, v2, header B, v3, in the map's iteration order.
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, List<VoiceViewModel>> entry : voiceMap.entrySet()) {
            data.add(new ChannelFileContentHead(entry.getKey()));
            data.addAll(entry.getValue());

        }
        sourceData.clear();
        sourceData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteSuccess() {
        // Re-queries the whole session instead of removing the row locally, so the items and group
        // headers match the stored data again.
        loadData();
    }

    WeChatPopMenu popMenu;

    private void showPopWindow(View anchor, MyMessage message) {
        anchor.setSelected(true);
        // While a menu is still on screen, another long press builds nothing new.
        if (popMenu != null && popMenu.getPopupWindow() != null && popMenu.getPopupWindow().isShowing()) {
            return;
        }
        popMenu = new WeChatPopMenu(mActivity);
        PopupWindowList.PopupBean transmit = new PopupWindowList.PopupBean();
        transmit.setName(getString(R.string.forward));
        // The ids 2 and 5 are the values OnOptionClickListener checks to choose between forwarding
        // and deleting.
        transmit.setId(2);
        PopupWindowList.PopupBean collection = new PopupWindowList.PopupBean();
        collection.setName(getString(R.string.chat_list_item_delete));
        collection.setId(5);
        List<PopupWindowList.PopupBean> mPopupBean = new ArrayList<>();
        mPopupBean.add(transmit);
        mPopupBean.add(collection);
        Rect rect = getRect(mRecyclerView);
        // The top is reset to 0 so the rectangle handed to showMenu runs from the window's top
        // edge down to the list's bottom edge.
        rect.top = 0;
        popMenu.setOptionMenus(mPopupBean);
        popMenu.setInvadeSize(AppUtils.dip2px(3.0F));
        popMenu.setEventListener(new WeChatPopMenu.EventListener() {
            @Override
            public void OnDismiss() {
                anchor.setSelected(false);
            }

            @Override
            public void OnOptionClickListener(PopupWindowList.PopupBean option) {
                popMenu.getPopupWindow().dismiss();
                int id = option.getId();
                if (id == 2) {
                    AppRouterUtil.toForwardActivity(mActivity, Collections.singletonList(message.getMsgLocalId()));
                }
                if (id == 5) {
                    // Deletes just this one message, and success comes back through
                    // onDeleteSuccess, which reloads the list.
                    presenter.delete(sessionId, Collections.singletonList(message));
                }
            }
        });
        popMenu.showMenu(mActivity, anchor, rect);
    }

    /**
     * Returns the view's bounds in window coordinates. A list placed at (0, 200) that is 1080 wide
     * and 1600 high gives Rect(0, 200, 1080, 1800).
     */
    private Rect getRect(RecyclerView view) {
        int[] locations = new int[2];
        view.getLocationInWindow(locations);
        int x = locations[0];
        int y = locations[1];
        int right = x + view.getWidth();
        int bottom = y + view.getHeight();
        return new Rect(x, y, right, bottom);
    }
}
