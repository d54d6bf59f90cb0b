/*
 * Shows the messages inside one saved collection item or one forwarded chat record as a list of
 * CollectionDetailBean rows. loadData picks the source: with a collection_item_id the presenter
 * loads the item by id, and otherwise collection_json is handed to the presenter to parse.
 * queryResult and getDataByJson then mark header rows and refill datas. Taps on rows open an image
 * and video viewer, a file screen or a map screen, and the top-bar button sends a loaded
 * collection item to the forward picker.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.CollectItemBean;
import com.lorritra.global.model.bean.CollectionDetailBean;
import com.lorritra.global.model.bean.CollectionMessageBean;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.presenter.CollectionDetailsPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.ViewHolder.CollectViewHolderController;
import com.lorritra.global.ui.activity.forward.SelectRecentChatForwardActivity;
import com.lorritra.global.ui.adapter.CollectionDetailAdapter;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.widget.TopBarView;
import com.lorritra.global.widget.imagevideo.CustomPreViewUI;
import com.lorritra.global.widget.imagevideo.ViewerHelper;
import com.lorritra.imui.commons.models.MLocation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CollectionDetailsActivity extends BaseMvpActivity<CollectionDetailsPresenter> implements LoadCallBack {

    @BindView(R.id.topBar)
    TopBarView topBarView;

    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rl_collect_list)
    RecyclerView rlCollectList;

    /**
     * Right-hand top-bar area, taken from topBarView in initView and used as the forward button in
     * initListener.
     */
    FrameLayout fl_right;

    private CollectionDetailAdapter mAdapter;
    private List<CollectionDetailBean> datas;
    private String collectionItemId;
    private String collectionJson;
    /**
     * The intent's msg_record message, also stored on the CollectViewHolderController singleton in
     * initData.
     */
    private MyMessage mMsg_record;

    /**
     * Set only by queryResult; until then the forward button does nothing.
     */
    private CollectItemBean collectItemBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_details;
    }

    @Override
    public CollectionDetailsPresenter setPresenter() {
        return new CollectionDetailsPresenter(this);
    }

    @Override
    public void initData() {
        collectionItemId = getIntent().getStringExtra("collection_item_id");
        collectionJson = getIntent().getStringExtra("collection_json");
        mMsg_record = (MyMessage) getIntent().getSerializableExtra("msg_record");
        datas = new ArrayList<>();
        // Shared singleton state; this activity's onDestroy calls the controller's own onDestroy.
        CollectViewHolderController.getInstance().mMsgRecord = mMsg_record;
    }

    @Override
    public void initView() {
        topBarView.getTv_title().setText(getString(R.string.detail));
        fl_right = topBarView.getFl_right();
        // Forwarding and voice playback are enabled only for items opened by id, not for records
        // parsed from JSON.
        if (StringUtils.isNotBlank(collectionItemId)) {
            fl_right.setVisibility(View.VISIBLE);
        }
        ImageView fl_sub = fl_right.findViewById(R.id.iv_more);
        fl_sub.setImageResource(R.drawable.icon_forward_enable);
        ((TextView) fl_right.findViewById(R.id.tv_more)).setText(R.string.forward);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The adapter is built over datas, which queryResult and getDataByJson clear and refill.
        mAdapter = new CollectionDetailAdapter(datas);
        mAdapter.setAllowVoice(StringUtils.isNotBlank(collectionItemId));
        rlCollectList.setLayoutManager(linearLayoutManager);
        rlCollectList.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_pic://查看大图
                    // Only rows of type 4 or 6 open the viewer; other rows fall through to break.
                    if (datas.get(position).getType() == 4 || datas.get(position).getType() == 6) {
                        CollectionDetailBean collectionItemBean = datas.get(position);
                        // The viewer list is built from mAdapter.getData(), while the tapped row
                        // is read from datas.
                        List<CollectionDetailBean> data = mAdapter.getData();
                        List<MyMessage> myMessageList = new ArrayList<>();
                        MyMessage bean = null;
                        // Collects every image or video row as a MyMessage; for rows [text, image
                        // A, image B], the list is [A, B].
                        for (int i = 0; i < data.size(); i++) {
                            CollectionDetailBean collectionDetailBean = data.get(i);
                            if (collectionDetailBean.getType() == ChatType.IMAGE_CHAT.getValue() || collectionDetailBean.getType() == ChatType.VIDEO_CHAT.getValue()) {
                                MyMessage item = new MyMessage();
                                item.setCollectId(collectionDetailBean.getCollectionId());
                                item.setId(collectionDetailBean.getId());
                                item.setChannelId(collectionDetailBean.getChannelId());
                                item.setCreatedAt(collectionDetailBean.getCreatedAt());
                                item.setUser(collectionDetailBean.getUser());
                                item.setMessage(collectionDetailBean.getMessage());
                                item.setType(collectionDetailBean.getType());
                                item.setFileHeight(collectionDetailBean.getFileHeight());
                                item.setFileWidth(collectionDetailBean.getFileWidth());
                                item.setUserId(collectionDetailBean.getUserId());
                                item.setTempKey(collectionDetailBean.getTempKey());
                                item.setLoadNet(true);
                                // Matches by collection local id, so tapping B makes B the start
                                // item; with no match the start item stays null.
                                if (collectionDetailBean.getCollectionLocalId().equals(collectionItemBean.getCollectionLocalId()))
                                    bean = item;
                                myMessageList.add(item);
                            }
                        }

                        // The viewer allows download and share but not delete.
                        CustomPreViewUI customPreViewUI = new CustomPreViewUI();
                        customPreViewUI.setCanDelete(false);
                        customPreViewUI.setCanDownLoad(true);
                        customPreViewUI.setCanShare(true);
                        MyMessage finalBean = bean;
                        ViewerHelper.INSTANCE.provideImageViewerBuilder(mActivity, finalBean, myMessageList, customPreViewUI).show();
                    }
                    break;
                case R.id.ll_file_box:
                    CollectionDetailBean collectionDetailBean = datas.get(position);
                    if (StringUtils.isNotBlank(collectionDetailBean.getMessage())) {
                        MyMessage mMsg = new MyMessage();
                        mMsg.setChannelId(collectionDetailBean.getChannelId());
                        mMsg.setFileName(collectionDetailBean.getFileName());
                        mMsg.setTempKey(collectionDetailBean.getTempKey());
                        mMsg.setUserId(collectionDetailBean.getUserId());
                        mMsg.setMessage(collectionDetailBean.getMessage());
                        mMsg.setCollectId(collectionDetailBean.getCollectionId());
                        mMsg.setId(collectionDetailBean.getId());
                        AppRouterUtil.toFileActivity(CollectionDetailsActivity.this, mMsg);
                    }
                    break;
                case R.id.ll_location://跳转查看地图详情界面
                    if (StringUtils.isNotBlank(datas.get(position).getMessage())) {
                        // The message text holds the location as JSON; if toBean returns null, the
                        // tap is ignored.
                        MLocation mLocation = JSONUtil.toBean(datas.get(position).getMessage(), MLocation.class);
                        if (mLocation != null) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, MapDetailActivity.class);
                            intent.putExtra("location_info", mLocation);
                            startActivity(intent);
                        }
                    }

                    break;
            }
        });
        fl_right.setOnClickListener(v -> {
            if (collectItemBean != null) {
                // Item type 3 only shows the voice-forward tip; any other type opens the forward
                // picker sliding up from the bottom.
                if (collectItemBean.getItemType() == 3) {//语音记录，提示不可转发
                    ToastUtils.show(getString(R.string.voice_forward_tips));
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, SelectRecentChatForwardActivity.class);
                    intent.putExtra("collection_select", collectItemBean.getId());
                    // The forward value is tempKey and userId joined with no separator.
                    intent.putExtra(ChatActivity.BC_FORWARD, collectItemBean.getTempKey() + collectItemBean.getUserId());
                    startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
                }
            }

        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // The id takes precedence; when both id and JSON are blank nothing is loaded and the list
        // stays empty.
        if (StringUtils.isNotBlank(collectionItemId))
            presenter.getCollectionItemById(collectionItemId);
        else if (StringUtils.isNotBlank(collectionJson)) //item转发记录界面过来的
            presenter. parseCollectionJSON(collectionJson);

    }

    /****
     * 收藏页面过来的记录
     * @param collectItemBean
     */
    public void queryResult(CollectItemBean collectItemBean) {
        if (collectItemBean != null) {
            this.collectItemBean = collectItemBean;
            // The source label prefers the remark, then the source name, and otherwise shows the
            // from text followed by a bare space.
            if (StringUtils.isNotBlank(collectItemBean.getSourceRemark())) {
                tvFrom.setText(getString(R.string.from) + " " + collectItemBean.getSourceRemark());
            } else {
                if (StringUtils.isNotBlank(collectItemBean.getSourceName())) {
                    tvFrom.setText(getString(R.string.from) + " " + collectItemBean.getSourceName());
                } else {
                    tvFrom.setText(getString(R.string.from) + " ");
                }
            }
            long timeStamp = collectItemBean.getCreatedAtLong();
            Date date = new Date(timeStamp);
            // The date pattern comes from the year string resource with "yyyy" inserted, and is
            // applied with Locale.US to the item's created-at milliseconds.
            String date_patter = String.format(getString(R.string.year), "yyyy");
            String sd = new SimpleDateFormat(date_patter, Locale.US).format(date);
            tvDate.setText(sd);
            if (collectItemBean.getCollectDetails() != null) {

                // Headers are marked before copying, so the adapter sees the flags on the first
                // notify.
                setHeaderTag(collectItemBean.getCollectDetails());
                datas.clear();
                datas.addAll(collectItemBean.getCollectDetails());
                mAdapter.notifyDataSetChanged();
            }
        }

    }


    @Override
    public void onLoad(Object data) {

    }

    @Override
    public void onLoadFail(String msg) {

    }

    /***
     * 记录详情记录
     * @param result
     */
    public void getDataByJson(CollectionMessageBean result) {
        // Records from JSON show their title in the from field and leave the date untouched.
        tvFrom.setText(result.getTitle());
        if (result.getMessage() != null) {
            setHeaderTag(result.getMessage());
            datas.clear();
            datas.addAll(result.getMessage());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CollectViewHolderController.getInstance().onDestroy();
    }

    private void setHeaderTag(List<CollectionDetailBean> collectionDetails) {
        // Marks a header on each row whose user id differs from the row before; users [a, a, b, a]
        // give headers on rows 0, 2 and 3. The first row gets one unless its user id is empty, and
        // flags that are already true are never cleared.
        if (collectionDetails == null || collectionDetails.isEmpty()) return;

        String lastUserId = "";
        for (CollectionDetailBean bean : collectionDetails) {
            if (!lastUserId.equals(bean.getUserId())) {
                bean.setShowHeader(true);
            }
            lastUserId = bean.getUserId();
        }
    }
}
