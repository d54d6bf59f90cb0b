/*
 * Screen for starting a conversation, where one list holds three fixed action rows followed by
 * contacts, and a search box re-queries the presenter on every edit. initData adds the action
 * rows, and initView gives the same sourceData list to the adapter, the index bar and the
 * sticky-header decoration. loadData asks for all contacts with a null keyword. Each result
 * arrives in onContacts, which rebuilds sourceData in place and refreshes every consumer. Tapping
 * a row opens a chat with that contact or starts the action named by the row's label.
 */
package com.lorritra.global.ui.activity.createchat;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.framework.view.IndexBar.suspension.SuspensionDecoration;
import com.lorritra.framework.view.IndexBar.widget.IndexBar;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.common.BaseBinderItem;
import com.lorritra.global.model.bean.common.SettingItem;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.ui.activity.AddFriendActivity;
import com.lorritra.global.ui.activity.CreateGroupChatActivity;
import com.lorritra.global.ui.activity.CreatePrivateChatActivity;
import com.lorritra.global.ui.activity.createchat.adapter.CreateChatAdapter;
import com.lorritra.global.utils.AnalysisEvent;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.ResUtil;
import com.lorritra.global.widget.SearchEditText;
import com.lorritra.global.widget.SearchNoResultView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CreateChatActivity extends BaseMvpActivity<CreateChatPresenter> implements CreateChatContract.View{
    @BindView(R.id.search_view)
    SearchEditText searchEdt;
    @BindView(R.id.rv_create_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.indexBarGroup)
    ViewGroup indexBarGroup;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;

    private SuspensionDecoration mDecoration;

    /**
     * Backing list shared by the adapter, the decoration and the index bar; it is only cleared and
     * refilled in place, so all three keep seeing the same reference.
     */
    private final  List<BaseBinderItem> sourceData = new ArrayList<>();;
    private  CreateChatAdapter mAdapter;



    @Override
    public CreateChatPresenter setPresenter() {
        return new CreateChatPresenter(this);
    }

    @Override
    public void initData() {
        addSettings();
    }

    @Override
    public void loadData() {
        presenter.queryContacts(null);
    }

    @Override
    public void initView() {

        LinearLayoutManager mManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);
        
        mDecoration = new SuspensionDecoration(mContext, sourceData, mIndexBar);
        // With a header count of 0, decoration positions line up with sourceData indices, and the
        // action rows are ordinary items of that list.
        mDecoration.setHeaderViewCount(0);
        mRecyclerView.addItemDecoration(mDecoration);

        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setIndexSpace(AppUtils.dip2px(8));

        mAdapter = new CreateChatAdapter(sourceData);
        SearchNoResultView searchNoResultView = new SearchNoResultView(this);
        searchNoResultView.setType(5);
        mAdapter.setEmptyView(searchNoResultView);

        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Appends the three action rows in a fixed order: add friend, group chat, private chat. Their
     * leftContent text is also the key the click handler compares against, so each label and its
     * check must use the same string resource.
     */
    private void addSettings(){
        SettingItem item1= new SettingItem();
        item1.leftIcon = ResUtil.getDrawable(R.drawable.icon_add_friend);
        item1.rightIcon =  ResUtil.getDrawable(R.drawable.icon_detail_page);
        item1.leftContent = getString(R.string.friend_add);

        SettingItem item2 = new SettingItem();
        item2.leftIcon = ResUtil.getDrawable(R.drawable.icon_group_chat);
        item2.rightIcon =  ResUtil.getDrawable(R.drawable.icon_detail_page);
        item2.leftContent = getString(R.string.create_group_chat);

        SettingItem item3 = new SettingItem();
        item3.leftIcon =  ResUtil.getDrawable( R.drawable.icon_private_chat);
        item3.rightIcon = ResUtil.getDrawable(R.drawable.icon_detail_page);
        item3.leftContent = getString(R.string.create_private_chat);

        sourceData.add(item1);
        sourceData.add(item2);
        sourceData.add(item3);
    }

    @Override
    public void initListener() {
        // The adapter position indexes sourceData directly. A ContentBean opens a chat with that
        // contact, with START_WAY=true in the intent. A SettingItem is matched by its label to one
        // of three screens, and a label matching none of them does nothing.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            BaseBinderItem baseBinderItem = sourceData.get(position);
            if(baseBinderItem instanceof ContentBean){
                ContentBean contact = (ContentBean) baseBinderItem;
                Intent intent = new Intent();
                intent.putExtra("START_WAY",true);
                AppRouterUtil.toChatActivity(mActivity,intent,contact);

            }else if(baseBinderItem instanceof SettingItem){
                SettingItem settingItem = (SettingItem) baseBinderItem;
                String content = settingItem.leftContent;


                if(TextUtils.equals(content,getString(R.string.friend_add))){
                    startActivityWithAnim(new Intent(mContext, AddFriendActivity.class));

                }else if(TextUtils.equals(content,getString(R.string.create_group_chat))){
                    startActivityWithAnim(new Intent(mContext, CreateGroupChatActivity.class));

                }else if(TextUtils.equals(content,getString(R.string.create_private_chat))){
                    // Only the private-chat action posts an event before its screen opens, and it
                    // marks the intent with is_create_private_chat=true.
                    AnalysisEvent.post("enter_moment_page");
                    Intent intent = new Intent(mContext, CreatePrivateChatActivity.class);
                    intent.putExtra("is_create_private_chat",true);
                    startActivityWithAnim(intent);

                }
            }
        });


        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a query. Because whitespace is trimmed, a box holding only
                // spaces sends an empty key, which brings back the action rows and all contacts.
                String key = s.toString().trim();
                presenter.queryContacts(key);
            }
        });
    }


    @Override
    public void onLoad(List<ContentBean> t) {
    }

    @Override
    public void onContacts(String keyWord,List<ContentBean> t) {
        // Rows are added in order, actions first and contacts after. A null or empty keyword, as
        // on the first load or after clearing the search, restores the three action rows. Any
        // other keyword shows contacts only.
        sourceData.clear();
        if(TextUtils.isEmpty(keyWord))
            addSettings();
        
        sourceData.addAll(t);

        // After each rebuild the index bar and decoration are handed the list again, and the index
        // bar group is set visible.
        mIndexBar.setmSourceDatas(sourceData);
        indexBarGroup.setVisibility(View.VISIBLE);

        mDecoration.setmDatas(sourceData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sorts the given contacts in place. Two beans are ordered only when both need pinyin;
     * otherwise the comparator returns 0. A "#" index tag goes after any other tag, so o1Tag "#"
     * against o2Tag "B" returns 1. Equal tags fall through to pinyin, where an empty value goes
     * last and two non-empty values use String.compareTo, so "LI" comes before "ZHANG".
     */
    public void sort(List<ContentBean> contactsList) {
        // 根据pinyin 排序
        Collections.sort(contactsList, (o1, o2) -> {
            if (o1.isNeedToPinyin() && o2.isNeedToPinyin()) {
                // 获取第一个字符的拼音。
                String o1Tag = o1.getBaseIndexTag();
                String o2Tag = o2.getBaseIndexTag();
                if (!TextUtils.equals(o1Tag, o2Tag)) {
                    if (TextUtils.equals(o1Tag, "#")) {
                        return 1;
                    } else if (TextUtils.equals(o2Tag, "#")) {
                        return -1;
                    }
                }
                String o1Pinyin = o1.getBaseIndexPinyin();
                String o2Pinyin = o2.getBaseIndexPinyin();
                if (TextUtils.isEmpty(o1Pinyin) && TextUtils.isEmpty(o2Pinyin)) {
                    return 0;
                } else if (TextUtils.isEmpty(o1Pinyin)) {
                    return 1;
                } else if (TextUtils.isEmpty(o2Pinyin)) {
                    return -1;
                } else {
                    return o1Pinyin.compareTo(o2Pinyin);
                }
            }

            return 0;
        });
    }

    /**
     * Shows the failure text as a toast, and the list keeps its previous contents.
     */
    @Override
    public void onLoadFail(String errMsg) {
        ToastUtils.showTextToast(errMsg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_chat;
    }

}
