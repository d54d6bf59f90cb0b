/*
 * Lists a channel's shared locations in a RecyclerView, grouped under headers, and lets the user
 * open one on a map, forward it or delete it. The channel id comes from the fragment arguments and
 * reaches LocationPresenter in loadData. Results return through onQueryLocation, which flattens
 * the grouped map into sourceData. A delete from the long-press popup calls the presenter, and
 * onDeleteSuccess reloads everything.
 */
package com.lorritra.global.ui.activity.collect.location;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocationFragment extends BaseMvpFragment<LocationPresenter> implements LocationContract.View {
    @BindView(R.id.rv_search_list)
    RecyclerView mRecyclerView;
    CollectAdapter mAdapter;
    /**
     * Headers (ChannelFileContentHead) interleaved with LocationViewModel rows. It is assigned
     * once in initData and afterwards only cleared and refilled.
     */
    List<Object> sourceData;
    String sessionId;
    /**
     * Remembered so that a long press is ignored while its popup is still open.
     */
    WeChatPopMenu popMenu;
    KProgressHUD progressHUD;

    public LocationFragment() {
    }

    /**
     * Writes the channel id under the "sessionId" key that initData reads. initData uses the
     * arguments bundle without a null check.
     */
    public static LocationFragment newInstance(String sessionId) {
        LocationFragment fragment = new LocationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_location;
    }

    @Override
    public LocationPresenter setPresenter() {
        return new LocationPresenter(this);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        sessionId = bundle.getString("sessionId");
        // Must exist before initView, which builds the adapter on this list.
        sourceData = new ArrayList<>();
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new CollectAdapter(sourceData);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(8));
        SearchNoResultView searchNoResultView = new SearchNoResultView(mActivity);
        searchNoResultView.setType(7);
        mAdapter.setEmptyView(searchNoResultView);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {

        // Header rows are skipped; a location row opens the map detail screen with its location.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Object object = mAdapter.getItem(position);
            if (object instanceof LocationViewModel) {
                LocationViewModel myMessage = (LocationViewModel) object;
                AppRouterUtil.toMapDetailActivity(mActivity, myMessage.getLocation());
            }
        });
        // Returning true consumes every long press, including presses on headers where no menu
        // opens.
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            Object object = mAdapter.getItem(position);
            if (object instanceof LocationViewModel) {
                showPopWindow(view, ((LocationViewModel) object).getMyMessage());
            }
            return true;
        });
    }

    @Override
    public void onLoad(Object o) {

    }

    @Override
    public void onLoadFail(String msg) {

    }

    @Override
    public void loadData() {
        presenter.queryLocation(sessionId);
    }

    @Override
    public void showLoading() {
        progressHUD = ProgressHUD.show(mActivity);
    }

    @Override
    public void hideLoading() {
        // progressHUD stays null until showLoading first runs. Each showLoading replaces it, so
        // only the latest HUD is dismissed here.
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
    }

    @Override
    public void onQueryLocation(Map<String, List<LocationViewModel>> listMap) {
        // One untyped list holds both headers and rows. Example: key A with p1 and p2 plus key B
        // with p3 yields [Head(A), p1, p2, Head(B), p3], following the map's iteration order.
        List list = new ArrayList();
        Set<Map.Entry<String, List<LocationViewModel>>> entries = listMap.entrySet();
        for (Iterator<Map.Entry<String, List<LocationViewModel>>> iterator = entries.iterator(); iterator.hasNext(); ) {
            Map.Entry<String, List<LocationViewModel>> entry = iterator.next();
            String year = entry.getKey();
            list.add(new ChannelFileContentHead(year));
            list.addAll(entry.getValue());
        }
        // The same sourceData object is emptied and refilled, so the list handed to the adapter in
        // initView is the one that changes before the full redraw.
        sourceData.clear();
        sourceData.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses any HUD still on screen once the view is torn down, such as when the user
        // leaves during a query.
        hideLoading();
    }

    @Override
    public void onDeleteSuccess() {
        // Re-queries the whole list instead of dropping the deleted row locally.
        loadData();
    }

    /**
     * Shows the forward / delete menu for a long-pressed message.
     */
    private void showPopWindow(View anchor, MyMessage myMessage) {
        anchor.setSelected(true);
        // Returns early while the previous menu is still on screen.
        if (popMenu != null && popMenu.getPopupWindow() != null && popMenu.getPopupWindow().isShowing()) {
            return;
        }
        popMenu = new WeChatPopMenu(mActivity);
        PopupWindowList.PopupBean popupBean1 = new PopupWindowList.PopupBean();
        popupBean1.setName(getString(R.string.forward));
        // Ids 2 (forward) and 5 (delete) must match the checks in OnOptionClickListener below.
        popupBean1.setId(2);
        PopupWindowList.PopupBean popupBean2 = new PopupWindowList.PopupBean();
        popupBean2.setName(getString(R.string.chat_list_item_delete));
        popupBean2.setId(5);
        List<PopupWindowList.PopupBean> mlistPop = new ArrayList<>();
        mlistPop.add(popupBean1);
        mlistPop.add(popupBean2);
        Rect rect = getRect(mRecyclerView);
        // Pulls the top edge up to the window's top. Example: a list at (0, 300) sized 1080 by
        // 1500 yields (0, 300, 1080, 1800), then (0, 0, 1080, 1800).
        rect.top = 0;
        popMenu.setOptionMenus(mlistPop);
        popMenu.setInvadeSize(AppUtils.dip2px(3.0F));
        popMenu.setEventListener(new WeChatPopMenu.EventListener() {
            @Override
            public void OnDismiss() {
                anchor.setSelected(false);
            }

            @Override
            public void OnOptionClickListener(final PopupWindowList.PopupBean popupBean) {
                popMenu.getPopupWindow().dismiss();
                int id = popupBean.getId();
                if (id == 2) {
                    AppRouterUtil.toForwardActivity(mActivity, Collections.singletonList(myMessage.getMsgLocalId()));
                }
                if (id == 5) {
                    // The presenter receives the full message, since it needs both the server id
                    // and the local id. Completion arrives through onDeleteSuccess.
                    presenter.delete(sessionId, Collections.singletonList(myMessage));
                }

            }
        });
        popMenu.showMenu(mActivity, anchor, rect);
    }

    private Rect getRect(RecyclerView recyclerView) {
        int[] location = new int[2];
        recyclerView.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        // Window-coordinate bounds: the origin comes from getLocationInWindow, and the far edges
        // from the current width and height.
        Rect rect = new Rect(x, y, x + recyclerView.getWidth(), y + recyclerView.getHeight());
        return rect;
    }
}
