/*
 * Shows one category of saved collection items, chosen by the "collection_list_type" intent extra
 * (1 to 5), and lets the user open, forward or delete them. initData creates the shared `datas`
 * list and sets the title. initView hands that same list to the adapter and the decoration, and
 * initListener needs the adapter that initView builds. loadData asks the presenter for the
 * category, and dataHandle fills `datas` in place with the fetched list before refreshing both
 * views. A "BC_LIST" conversation extra switches taps and long presses from opening items to
 * forwarding them into that conversation.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.CollectionEvent;
import com.lorritra.global.model.bean.CollectItemBean;
import com.lorritra.global.model.bean.CollectionDetailBean;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.presenter.CollectionSubListPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.activity.forward.SelectRecentChatForwardActivity;
import com.lorritra.global.ui.adapter.CollectionListAdapter;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.widget.PopupWindowList;
import com.lorritra.global.widget.SearchNoResultView;
import com.lorritra.global.widget.TopBarView;
import com.lorritra.global.widget.popmenu.WeChatPopMenu;
import com.lorritra.global.widget.util.CollectionDecoration;
import com.lorritra.imui.commons.models.MLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CollectionSubListActivity extends BaseMvpActivity<CollectionSubListPresenter> implements LoadCallBack {

    @BindView(R.id.rl_collect_list) RecyclerView rlCollectList;
    @BindView(R.id.topBar) TopBarView topBar;
    @BindView(R.id.mNoResultView) SearchNoResultView mNoResultView;
    private String selectedID;
    /**
     * Backs both the adapter and the decoration; after initData it is only cleared, refilled or
     * trimmed in place, never reassigned.
     */
    private List<CollectItemBean> datas;
    /**
     * Category code from the intent, defaulting to 0 when the extra is missing; it picks the
     * title, the filtering in dataHandle and the empty-view type.
     */
    private int listType = 0;
    /**
     * Non-null only when the screen was opened with a "BC_LIST" extra; that turns the click
     * handlers into forwarding actions.
     */
    private BCConversation bcConversation;
    /**
     * Gets the current list again through setmDatas on every content change, separately from the
     * adapter refresh.
     */
    private CollectionDecoration collectionDecoration;
    private CollectionListAdapter mAdapter;

    @Override
    public CollectionSubListPresenter setPresenter() {
        return new CollectionSubListPresenter(this);
    }

    @Override
    public void initData() {
        datas = new ArrayList<>();
        listType = getIntent().getIntExtra("collection_list_type",0);
        // getSerializableExtra gives null when the extra is absent, which leaves the screen in
        // browse mode.
        bcConversation = (BCConversation) getIntent().getSerializableExtra("BC_LIST");
        // Values above 5 match no case and leave the layout's default title. A value of 0 only
        // logs an error.
        switch (listType) {
            case 0:
                LogUtil.e("error status");
                break;
            case 1:
                topBar.getTv_title().setText(getString(R.string.collection_sub_pic_and_video));
                break;
            case 2:
                topBar.getTv_title().setText(getString(R.string.collection_sub_voice));
                break;
            case 3:
                topBar.getTv_title().setText(getString(R.string.collection_sub_records));
                break;
            case 4:
                topBar.getTv_title().setText(getString(R.string.location));
                break;
            case 5:
                topBar.getTv_title().setText(getString(R.string.collection_sub_file));
                break;
        }
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Both receive the list created in initData, so initData has to run before this, or they
        // are given null.
        mAdapter = new CollectionListAdapter(datas);
        collectionDecoration = new CollectionDecoration(this, datas);
        // A header count of zero is passed, so no leading rows are declared to the decoration.
        collectionDecoration.setHeaderViewCount(0);
        rlCollectList.setLayoutManager(linearLayoutManager);
        rlCollectList.setAdapter(mAdapter);
        rlCollectList.addItemDecoration(collectionDecoration);
    }

    @Override
    public void initListener() {
        // Only taps on the ll_container child act; taps on other child views are ignored.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_container) {
                if (bcConversation != null) {
                    // Items of type 3 are refused with the voice_forward_tips toast instead of
                    // being forwarded.
                    if(datas.get(position).getItemType() == 3){
                        ToastUtils.show(getString(R.string.voice_forward_tips));
                    }else{
                        CollectItemBean collectItemBean = datas.get(position);
                        String collectDetailId = "";
                        // Only for listType 5 is the first detail's id sent as the detail id, and
                        // only when the details list is non-null and non-empty; otherwise "" is
                        // sent.
                        if(listType == 5 && collectItemBean.getCollectDetails() != null && !collectItemBean.getCollectDetails().isEmpty()){
                            //文件
                            collectDetailId = collectItemBean.getCollectDetails().get(0).getId();
                        }
                        //转发
                        AppRouterUtil.toForwardCollectionFragment(this, bcConversation, collectItemBean.getId(), collectDetailId);
                    }
                } else {
                    // Browse mode branches on item type. Type 6 opens the file viewer, types 7, 8,
                    // 9 and 3 open CollectionDetailsActivity by item id, type 5 opens the map, and
                    // any other type does nothing.
                    if(datas.get(position).getItemType() == 6){//文件
                        //打开文件
                        if(StringUtils.isNotBlank(datas.get(position).getCollectDetails().get(0).getMessage())){
                            String message = datas.get(position).getCollectDetails().get(0).getMessage();
                            // Copies the first detail's channel, file name, temp key, user,
                            // collection id, id and message into a MyMessage for the file screen.
                            MyMessage myMessage = new MyMessage();
                            myMessage.setChannelId(datas.get(position).getCollectDetails().get(0).getChannelId());
                            myMessage.setFileName(datas.get(position).getCollectDetails().get(0).getFileName());
                            myMessage.setTempKey(datas.get(position).getCollectDetails().get(0).getTempKey());
                            myMessage.setUserId(datas.get(position).getCollectDetails().get(0).getUserId());
                            myMessage.setCollectId(datas.get(position).getCollectDetails().get(0).getCollectionId());
                            myMessage.setId(datas.get(position).getCollectDetails().get(0).getId());
                            myMessage.setMessage(message);
                            AppRouterUtil.toFileActivity(mActivity, myMessage);
                        }
                    }else if(datas.get(position).getItemType() == 7 || datas.get(position).getItemType() == 8 || datas.get(position).getItemType() == 9){
                        Intent intent = new Intent(this, CollectionDetailsActivity.class);
                        intent.putExtra("collection_item_id",datas.get(position).getId());
                        startActivityWithAnim(intent);
                    }else if(datas.get(position).getItemType() == 5){//位置
                        if(StringUtils.isNotBlank(datas.get(position).getCollectDetails().get(0).getMessage())){
                            // The first detail's message is parsed as JSON into an MLocation; a
                            // null result means no screen is opened.
                            MLocation mLocation = JSONUtil.toBean(datas.get(position).getCollectDetails().get(0).getMessage(), MLocation.class);
                            if(mLocation != null){
                                Intent intent = new Intent();
                                intent.setClass(mContext, MapDetailActivity.class);
                                intent.putExtra("location_info", mLocation);
                                startActivity(intent);
                            }
                        }
                    }else{
                        //收藏详情
                        if(datas.get(position).getItemType() == 3){
                            Intent intent = new Intent(this, CollectionDetailsActivity.class);
                            intent.putExtra("collection_item_id",datas.get(position).getId());
                            startActivityWithAnim(intent);
                        }
                    }
                }
            }
        });
        // In forward mode a long press forwards with an empty detail id. In browse mode the menu
        // appears only for listType 2 or 3. Returning true marks every long press as consumed.
        mAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            if(bcConversation != null){
                //转发
                AppRouterUtil.toForwardCollectionFragment(this, bcConversation, datas.get(position).getId(),"");
            }else{
                if (listType == 2 || listType == 3){
                    showPopwindow(view, datas.get(position));
                }
            }
            return true;
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // Passes the category code so the presenter fetches only that kind of item.
        presenter.getDatas(listType);
    }

    /**
     * A null argument is ignored. Otherwise the bean is removed by equality, and a CollectionEvent
     * with needUpdateCollectionList set is posted on RxBus so subscribers can refresh. The
     * decoration and adapter are then updated with the shortened list.
     */
    public void deleteCollection(CollectItemBean collectitemBean){
        if(collectitemBean != null){
            datas.remove(collectitemBean);
            CollectionEvent collectionEvent = new CollectionEvent();
            collectionEvent.needUpdateCollectionList = true;
            RxBus.getInstance().post(collectionEvent);
            collectionDecoration.setmDatas(datas);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void dataHandle(List<CollectItemBean> collectItemBeans){
        // A null or empty result shows the empty view and returns before touching `datas`, so any
        // earlier contents stay in the list.
        if(collectItemBeans == null || collectItemBeans != null && collectItemBeans.isEmpty()){
            //空布局
            onEmptyDataView();
            return;
        }
        // Categories 1 to 3 are shown exactly as fetched, after sorting newest first.
        if (listType == 1 || listType == 2 || listType == 3) {
            if(!collectItemBeans.isEmpty()){
                sortCollectItem(collectItemBeans);
            }
            datas.clear();
            // The decoration receives the incoming list object itself, while `datas` receives its
            // elements; both hold the same order.
            collectionDecoration.setmDatas(collectItemBeans);
            datas.addAll(collectItemBeans);
            mAdapter.notifyDataSetChanged();
        }else if(listType == 4){
            List<CollectItemBean> collectlocation = new ArrayList<>();
            if(!collectItemBeans.isEmpty()){
                for(CollectItemBean collectItemBean : collectItemBeans){
                    if(!collectItemBean.isChatRecord()){
                        collectlocation.add(collectItemBean);
                        continue;
                    }
                    //内置聊天记录处理
                    for(CollectionDetailBean collectionDetailBean : collectItemBean.getCollectDetails()){
                        if(collectionDetailBean.getType() == 5){
                            //位置
                            CollectItemBean item = JSONUtil.toBean(JSONUtil.toJson(collectItemBean), CollectItemBean.class);
                            item.setChatRecord(true);
                            List<CollectionDetailBean> details = new ArrayList<>();
                            details.add(collectionDetailBean);
                            item.setCollectDetails(details);
                            collectlocation.add(item);
                        }
                    }
                }
            }
            datas.clear();
            collectionDecoration.setmDatas(collectlocation);
            datas.addAll(collectlocation);
            mAdapter.notifyDataSetChanged();
        }else if(listType == 5){
            List<CollectItemBean> lists = new ArrayList<>();
            if(!collectItemBeans.isEmpty()){
                for(CollectItemBean collectItemBean : collectItemBeans){
                    if(!collectItemBean.isChatRecord()){
                        lists.add(collectItemBean);
                        continue;
                    }
                    //内置聊天记录处理
                    for(CollectionDetailBean collectionDetailBean : collectItemBean.getCollectDetails()){
                        if(collectionDetailBean.getType() == 9){
                            //文件
                            CollectItemBean item = JSONUtil.toBean(JSONUtil.toJson(collectItemBean), CollectItemBean.class);
                            item.setChatRecord(false);
                            List<CollectionDetailBean> details = new ArrayList<>();
                            details.add(collectionDetailBean);
                            item.setCollectDetails(details);
                            lists.add(item);
                        }
                    }
                }
            }
            datas.clear();
            collectionDecoration.setmDatas(lists);
            datas.addAll(lists);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void sortCollectItem(List<CollectItemBean> collectItemBeans){
        // Compares the createdAtLong values as decimal strings, right before left, giving
        // descending order; for example 1700000000002 comes before 1700000000001.
        Collections.sort(collectItemBeans, (left, right) -> String.valueOf(right.getCreatedAtLong()).compareTo(String.valueOf(left.getCreatedAtLong())));
    }

    @Override
    public void onLoad(Object baseBeans) {

    }

    /**
     * Kept between calls so a long press while the menu is still showing returns early instead of
     * opening a second one.
     */
    WeChatPopMenu weChatPopMenu;
    private void showPopwindow(View anchor,CollectItemBean collectitemBean){
        // The row stays highlighted until OnDismiss clears it.
        anchor.setSelected(true);
        if (weChatPopMenu != null && weChatPopMenu.getPopupWindow() != null && weChatPopMenu.getPopupWindow().isShowing()) {
            return;
        }
        weChatPopMenu = new WeChatPopMenu(this);

        List<PopupWindowList.PopupBean> options = new ArrayList<>();
        PopupWindowList.PopupBean forwardPopupList = new PopupWindowList.PopupBean();
        PopupWindowList.PopupBean deletePopupList = new PopupWindowList.PopupBean();
        deletePopupList.setName(this.getString(R.string.chat_list_item_delete));
        deletePopupList.setId(1);
        forwardPopupList.setName(this.getString(R.string.forward));
        forwardPopupList.setId(2);
        options.add(forwardPopupList);
        options.add(deletePopupList);
        int[] location = new int[2];
        rlCollectList.getLocationInWindow(location);
        // The rectangle covers the whole RecyclerView in window coordinates, not the pressed row.
        Rect anchorRect = new Rect(location[0], location[1], location[0] + rlCollectList.getWidth(), location[1] + rlCollectList.getHeight());
        weChatPopMenu.setOptionMenus(options);
        // An inset of 3 dp is converted to pixels for the menu.
        weChatPopMenu.setInvadeSize(AppUtils.dip2px(3.0F));
        weChatPopMenu.setEventListener(new WeChatPopMenu.EventListener() {
            @Override
            public void OnDismiss() {
                anchor.setSelected(false);
            }

            @Override
            public void OnOptionClickListener(PopupWindowList.PopupBean optionClick) {
                weChatPopMenu.getPopupWindow().dismiss();
                switch (optionClick.getId()) {
                    // Delete sends a one-element id list together with the bean to the presenter.
                    case 1:
                        List<String> collectids = new ArrayList<>();
                        collectids.add(collectitemBean.getId());
                        presenter.deleteCollection(collectids,collectitemBean);
                        break;
                    case 2:
                        // As in forward mode, type 3 items are refused. The others go to the chat
                        // picker with the item id and a key made by joining tempKey and userId as
                        // strings.
                        if(collectitemBean.getItemType() == 3){
                            ToastUtils.show(getString(R.string.voice_forward_tips));
                        }else{
                            Intent intent = new Intent();
                            intent.setClass(mContext, SelectRecentChatForwardActivity.class);
                            intent.putExtra("from_activity", "CollectionSubListActivity");
                            intent.putExtra("BC_forward", collectitemBean.getTempKey()+collectitemBean.getUserId());
                            intent.putExtra("collection_select", collectitemBean.getId());
                            startActivity(intent);
                            // Gives the picker the slide-from-bottom entry animation.
                            mActivity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
                        }
                        break;
                }
            }
        });
        weChatPopMenu.showMenu(this,anchor, anchorRect);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_sub_list;
    }

    /**
     * Maps listType to the no-result view type: 1→1, 2→8, 3→0, 4→7, 5→3. Any other value keeps the
     * default 1. The list is hidden, and only the type is set on mNoResultView.
     */
    private void onEmptyDataView() {
        int emptytype = 1;
        switch (listType){
            case 1:
                emptytype = 1;
                break;
            case 2:
                emptytype = 8;
                break;
            case 3:
                emptytype = 0;
                break;
            case 4:
                emptytype = 7;
                break;
            case 5:
                emptytype = 3;
                break;
        }
        rlCollectList.setVisibility(View.GONE);
        mNoResultView.setType(emptytype);
    }

    @Override
    public void onLoadFail(String msg) {

    }
}
