/*
 * Lists the stored contacts with an alphabetical index bar and lets the user pick one, either to
 * open a one-to-one chat or to hand the contact back to the caller. The presenter loads contacts
 * from the database into onLoad, which refills the single list shared by the adapter, the
 * suspension decoration and the index bar. A tapped row or a result from the search screen goes
 * one of two ways. In create mode it goes to presenter.createPrivateChat, and onCreatePrivateChat
 * then builds the conversation and opens ChatActivity. Otherwise it is returned through setResult.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.view.IndexBar.suspension.SuspensionDecoration;
import com.lorritra.framework.view.IndexBar.widget.IndexBar;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.presenter.CreatePrivatePresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.SelectContactAdapter;
import com.lorritra.global.utils.WeTalkCacheUtil;

import java.util.ArrayList;
import java.util.List;

public class CreatePrivateChatActivity extends BaseMvpActivity<CreatePrivatePresenter> implements LoadCallBack<List<ContentBean>> {

    /**
     * Boolean extra: true makes a picked contact start a private chat, false returns it to the
     * caller.
     */
    public static final String IS_CREATE_PRIVATE_CHAT = "is_create_private_chat";
    /**
     * Extra key for the picked ContentBean; it is both written in this screen's result and read
     * from the search screen's result.
     */
    public static final String SELECTED_CONTACT = "selected_contact";

    /**
     * Request code for the search screen, matched in onActivityResult.
     */
    public static final int CONTACT_SEARCH = 1;//联系人搜索

    @BindView(R.id.tv_cancels)
    TextView tvCancels;
    @BindView(R.id.tv_titles)
    TextView tvTitles;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;//IndexBar
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;//HintTextView

    @BindView(R.id.rv_create_list)
    RecyclerView mRecyclerView;
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;

    private SelectContactAdapter mAdapter;

    /**
     * The same list object is shared by the decoration, adapter and index bar, so it is only ever
     * changed in place and never reassigned after initData.
     */
    private List<ContentBean> mMUsers;

    private boolean mIs_create_private_chat;
    private String channelID="";

    @Override
    public CreatePrivatePresenter setPresenter() {
        return new CreatePrivatePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_private;
    }

    @Override
    public void initData() {
        // initView hands this list to the decoration and adapter, so it must be created first.
        mMUsers=new ArrayList<>();
        // Absent extra means select-and-return mode.
        mIs_create_private_chat=getIntent().getBooleanExtra(IS_CREATE_PRIVATE_CHAT,false);
    }

    @Override
    public void initView() {
        tvTitles.setText(getResources().getString(R.string.select_contacts));

        mManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);
        mDecoration = new SuspensionDecoration(mContext,mMUsers,mIndexBar);
        // No header rows, so decoration positions map straight onto list positions.
        mDecoration.setHeaderViewCount(0);
        //如果add两个，那么按照先后顺序，依次渲染。
        mRecyclerView.addItemDecoration(mDecoration);

        // Real index mode: the bar uses the layout manager to scroll to the first row of a pressed
        // letter and shows that letter in mTvSideBarHint.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)
                .setIndexSpace(AppUtils.dip2px(8));

        mAdapter = new SelectContactAdapter(mMUsers);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void initListener() {
        tvCancels.setOnClickListener(view -> back());

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.ll_item:
                    // position indexes mMUsers directly because the adapter was built on that same
                    // list.
                    ContentBean contentBean=mMUsers.get(position);

                    if(mIs_create_private_chat){//创建私聊时直接走创建过程
                        presenter.createPrivateChat(contentBean);
                    }else {//直接将user以intent的附加信息的形式返回
                        Intent intent=new Intent();
                        intent.putExtra(SELECTED_CONTACT,contentBean);
                        setResult(RESULT_OK,intent);
                        back();
                    }
                    break;
                // The search screen is always told IS_CREATE_PRIVATE_CHAT true and opened with an
                // empty keyword and the keyboard open; its pick comes back through
                // onActivityResult.
                case R.id.ll_search:
                    Intent searchIntent=new Intent();
                    searchIntent.setClass(mContext, ComprehensiveSearchSubdivideActivity.class);
                    searchIntent.putExtra("ComprehensiveSearchType", 1);
                    searchIntent.putExtra("KeyWord", "");
                    searchIntent.putExtra("OPEN_KEY_BOARD", true);
                    searchIntent.putExtra("OPEN_TYPE_SEARCH", false);
                    searchIntent.putExtra(IS_CREATE_PRIVATE_CHAT, true);
                    // Shared-element transitions need API 21; the row, icon and text are paired
                    // with the names "ll_Search", "iv_Search" and "tv_Search", and older devices
                    // fall back to startActivityWithAnim.
                    if (Build.VERSION.SDK_INT >= 21) {//这里使用动画需做版本适配
                        Pair<View, String> pair = Pair.create(view, "ll_Search");
                        View iv_view = view.findViewById(R.id.iv_search);
                        View tv_view = view.findViewById(R.id.tv_search);
                        Pair<View, String> pair2 = Pair.create(iv_view, "iv_Search");
                        Pair<View, String> pair3 = Pair.create(tv_view, "tv_Search");
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, pair, pair2, pair3);
                        startActivityForResult(searchIntent,CONTACT_SEARCH,options.toBundle());
                    } else {
                        startActivityWithAnim(searchIntent);
                    }
                    break;
            }
        });

    }

    @Override
    public void loadData() {
        // Results arrive asynchronously through onLoad or onLoadFail.
        presenter.getContactsFromDB();
    }

    @Override
    public void onLoad(List<ContentBean> contentBeans) {
        // Replaces the contents rather than the list object, so all three holders see the new
        // data.
        mMUsers.clear();
        mMUsers.addAll(contentBeans);
        mIndexBar.setmSourceDatas(mMUsers);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFail(String message) {

    }

    /*创建一对一的私聊会话*/
    public void onCreatePrivateChat(ChannelBean channel,ContentBean user){
        channel.setName(user.getTargetUserName());
        channel.setThumbnailId(user.getTargetUser().getPhotoFileId());

        BCConversation conversation=new BCConversation();
        conversation.setTitle(channel.getName());
        conversation.setImageId(channel.getThumbnailId());
        conversation.setChannelId(channel.getId());
        conversation.setChannel(channel);
        conversation.setPublicUser(user.getTargetUser());
        conversation.setType(channel.getType());
        conversation.setStatus(10);
        conversation.setUserId(WeTalkCacheUtil.readPersonID());

        Intent intent = new Intent();
        intent.setClass(mContext, ChatActivity.class);
        intent.putExtra("BCConversation", conversation);
        startActivityWithAnim(intent);
        back();
    }

    /**
     * Routes the system back button through the same animated finish as the cancel button.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Only a RESULT_OK search result is handled; a cancelled search leaves this screen
            // open.
            case CONTACT_SEARCH:
                if(resultCode==RESULT_OK) {
                    ContentBean contentBean=(ContentBean)data.getSerializableExtra(CreatePrivateChatActivity.SELECTED_CONTACT);
                    // In create mode with a contact present the chat is created here; in any other
                    // case, even when the contact is null, the whole intent is passed up
                    // unchanged.
                    if(mIs_create_private_chat&&contentBean!=null){//创建私聊时直接走创建过程
                        presenter.createPrivateChat(contentBean);
                    }else {
                        setResult(RESULT_OK,data);//继续返回给上级界面
                        back();
                    }
                }
                break;
        }
    }

    public void back(){
        finishActivityWithAnim();
    }
}
