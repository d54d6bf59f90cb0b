/*
 * Shows every message one member sent in one channel, grouped under month headers. The channel and
 * member ids come from the launching intent and go to the presenter in loadData. The presenter
 * answers through the LoadCallBack methods, and onLoad turns the returned messages into a mixed
 * list of ParticipantChatHead and ParticipantChatContent rows. That list is copied into the list
 * the adapter was built with. initData must run before initView, which hands the list to the
 * adapter, and initView must run before initListener, which sets the adapter's click listener.
 * Tapping a row opens ChatActivity on that message's conversation.
 */
package com.lorritra.global.ui.activity.search.groupinner;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.presenter.ParticipantChatListPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.activity.ChatActivity;
import com.lorritra.global.ui.adapter.search.ParticipantChatListAdapter;
import com.lorritra.global.ui.adapter.search.bean.ParticipantChatContent;
import com.lorritra.global.ui.adapter.search.bean.ParticipantChatHead;
import com.lorritra.global.utils.ObjUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

//群成员所有的消息列表
public class ParticipantChatListActivity extends BaseMvpActivity<ParticipantChatListPresenter> implements LoadCallBack {

    @BindView(R.id.list_page)
    View listPage;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_data_page)
    View noDataPage;

    private LinearLayoutManager mLayoutManager;
    private ParticipantChatListAdapter participantChatListAdapter;
    /**
     * Holds header and content rows; onLoad refills it with clear and addAll instead of
     * reassigning it, so the field always points at the same list the adapter was constructed
     * with.
     */
    private List<Object> displayData;

    /**
     * Read from the "ChannelId" and "UserId" extras and passed unchanged to the presenter; each is
     * null if the launching intent lacks that extra.
     */
    private String mChannelId;
    private String mUserId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_participant_chat_list;
    }

    @Override
    public ParticipantChatListPresenter setPresenter() {
        return new ParticipantChatListPresenter(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mChannelId = intent.getStringExtra("ChannelId");
        mUserId = intent.getStringExtra("UserId");
        displayData = new ArrayList<>();
    }

    @Override
    public void initView() {
        mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL,false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        participantChatListAdapter = new ParticipantChatListAdapter(displayData);
        mRecyclerView.setAdapter(participantChatListAdapter);
    }

    @Override
    public void initListener() {
        // The conversation is looked up by the tapped message's own channel id, not by mChannelId.
        participantChatListAdapter.setAdapterListener(new ParticipantChatListAdapter.AdapterListener() {
            @Override
            public void onClickParticipantChatContent(ParticipantChatContent participantChatContent) {
                super.onClickParticipantChatContent(participantChatContent);
                BCConversationDB conversation = LocalRepository.getInstance().getConversationByID(participantChatContent.getMyMessage().getChannelId());
                // When the local repository has no such conversation the tap does nothing, with no
                // error shown.
                if (null != conversation) {
                    BCConversation conversation1 = ObjUtil.convert(conversation);
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("BCConversation", conversation1);
                    // The message's local id goes along so ChatActivity can scroll to that message
                    // instead of opening at its default position.
                    intent.putExtra("SCROLL_TO_POSITION_BY_ID",participantChatContent.getMyMessage().getLocalId());
                    startActivityWithAnim(intent);
                }
            }
        });
    }

    @Override
    public void loadData(){
        super.loadData();
        // Results return asynchronously through onLoad or onLoadFail, because the presenter was
        // created with this activity as its callback.
        presenter.loadMessageData(mChannelId,mUserId);
    }

    @Override
    public void onLoadFail(String msg) {

    }

    @Override
    public void onLoad(Object o) {
        // The presenter is expected to deliver a List of MyMessage; any other type fails at the
        // loop below.
        List<MyMessage> myMessages = (List<MyMessage>) o;
        // A null or empty result shows the no-data page and empties the list, so rows from an
        // earlier load do not linger.
        if (null == myMessages || myMessages.isEmpty()) {
            listPage.setVisibility(View.INVISIBLE);
            noDataPage.setVisibility(View.VISIBLE);
            displayData.clear();
            participantChatListAdapter.notifyDataSetChanged();
        } else {
            listPage.setVisibility(View.VISIBLE);
            noDataPage.setVisibility(View.INVISIBLE);
            // Rows are built in a separate list first, so the adapter's list is only touched once
            // the grouping is complete.
            List<Object> chatListData = new ArrayList<Object>();
            String timeHead = "";
            // Only year and month are kept, and the locale is fixed to Locale.US so the header
            // text does not depend on the device locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.US);
            for (MyMessage myMessage : myMessages) {
                String currentTimeHead = simpleDateFormat.format(myMessage.getCreatedAt());
                // A header is added only when the month differs from the previous message's month.
                // Messages A and B in one month and C in the next give Head, A, B, Head, C. Input
                // is not sorted here, so months X, Y, X would produce three headers.
                if (timeHead.equals(currentTimeHead)) {
                    chatListData.add(new ParticipantChatContent(myMessage));
                } else {
                    timeHead = currentTimeHead;
                    chatListData.add(new ParticipantChatHead(timeHead));
                    chatListData.add(new ParticipantChatContent(myMessage));
                }
            }

            // Clearing and refilling instead of replacing keeps the adapter's list and this field
            // the same object.
            displayData.clear();
            displayData.addAll(chatListData);
            participantChatListAdapter.notifyDataSetChanged();
        }
    }
}
