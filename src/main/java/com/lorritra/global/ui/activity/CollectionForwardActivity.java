/*
 * Shows a confirmation card for forwarding one saved item to a chosen conversation, then sends it.
 * initData finds the item in the local repository, or rebuilds it from the message record held by
 * CollectViewHolderController, and reads the target conversation from the intent. initView draws a
 * preview that depends on the item type, plus a grid of recipient heads. The positive button
 * builds a MyMessage and sends it. For a file, image, video or audio item, sendMedia first copies
 * the file into the chat directory, or downloads it there, and only then calls send. The fields
 * collectItemBean, bcConversation and baseMvpFragment carry state between the setup methods and
 * the click handlers.
 */
package com.lorritra.global.ui.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.result.StorageDownloadFileResult;
import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.base.adpter.BaseQuickAdapter;
import com.lorritra.framework.base.adpter.BaseViewHolder;
import com.lorritra.framework.model.AitGroupUser;
import com.lorritra.framework.model.AitInfo;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.FileMsgTypeUtil;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.framework.view.emoji.EmojiTextView;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BaseMvpFragment;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.manager.CollectionManager;
import com.lorritra.global.manager.S3UploadManager;
import com.lorritra.global.manager.StompWebSocketManger;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.manager.s3.MyResultListener;
import com.lorritra.global.model.bean.CollectItemBean;
import com.lorritra.global.model.bean.CollectionDetailBean;
import com.lorritra.global.model.bean.CollectionMessageBean;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.ViewHolder.CollectViewHolderController;
import com.lorritra.global.ui.activity.forward.SelectRecentChatForwardActivity;
import com.lorritra.global.ui.fragment.collection.ForwardFileFragment;
import com.lorritra.global.ui.fragment.collection.ForwardImageFragment;
import com.lorritra.global.ui.fragment.collection.ForwardLocationFragment;
import com.lorritra.global.ui.fragment.collection.ForwardTextFragment;
import com.lorritra.global.ui.fragment.collection.ForwardVideoFragment;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.GroupInfoUtil;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.lorritra.imui.commons.models.CollectChatBean;
import com.lorritra.imui.commons.models.MLocation;
import com.lorritra.imui.view.RoundImageView;
import com.google.gson.reflect.TypeToken;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * initView reads collectItemBean and data, which initData fills, so initData has to run before
 * initView for the preview and header grid to appear.
 */
public class CollectionForwardActivity extends BaseMvpActivity {

    @BindView(R.id.tv_tiles)
    TextView tvTiles;
    @BindView(R.id.button_neg)
    Button buttonNeg;
    @BindView(R.id.button_pos)
    Button button_pos;
    @BindView(R.id.rv_heads)
    RecyclerView rvHeads;
    @BindView(R.id.iv_file_type_icon)
    ImageView ivFileTypeIcon;
    @BindView(R.id.iv_item_image)
    ImageView ivItemImage;
    @BindView(R.id.iv_play_icon)
    ImageView ivPlayIcon;
    /**
     * Text row holding the type icon and tvDataType. It is hidden for image and video previews and
     * shown for chat records.
     */
    @BindView(R.id.ll_forward_content)
    LinearLayout llForwardContent;
    /**
     * Frame holding the image thumbnail and play icon. It is shown only for image and video items.
     */
    @BindView(R.id.ll_forward_image)
    FrameLayout llForwardImage;
    /**
     * Shows the text, location name, file name or chat-record caption. For text, location and file
     * items it also carries a 20dp detail icon at its right end and opens a detail fragment on
     * tap.
     */
    @BindView(R.id.tv_data_type)
    EmojiTextView tvDataType;

    /**
     * Target conversation from the "BC_LIST" extra. Its channel id becomes the message channel and
     * part of the chat-side file path, so it must be non-null when the positive button sends.
     */
    private BCConversation bcConversation;
    /**
     * Recipients shown in the header grid. As filled in initData it holds the extra's
     * conversation, or nothing when that extra is absent.
     */
    private List<BCConversation> data;
    private String collectionID;
    private String collectionDetailId;
    /**
     * Last detail fragment added by a preview tap. The RxBus "close_fragment" event removes this
     * instance from the fragment manager.
     */
    private BaseMvpFragment baseMvpFragment;
    /**
     * Item to forward. When it is null nothing is previewed and the positive button returns
     * without sending.
     */
    private CollectItemBean collectItemBean;

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        // The layout holds the card views and the fl_container_fl container that detail fragments
        // are added into.
        return R.layout.dialog_ios_card_forward;
    }

    @Override
    public void initData() {
        data = new ArrayList<>();
        collectionID = getIntent().getStringExtra("collection_select");
        collectionDetailId = getIntent().getStringExtra("collection_detail_id");
        BCConversation bcConversation = (BCConversation) getIntent().getSerializableExtra("BC_LIST");
        this.bcConversation = bcConversation;
        // A missing extra leaves data empty, and initView then skips the header grid entirely.
        if (bcConversation != null) {
            data.add(bcConversation);
        }
        // Null when the collection id is blank, or when a detail id was given but no matching
        // detail is stored.
        collectItemBean = getCBbyID(collectionID, collectionDetailId);
        // Fallback when the repository has no match: the controller's record message is JSON for a
        // CollectChatBean, whose inner message is a list of detail beans.
        if (collectItemBean == null && CollectViewHolderController.getInstance().mMsgRecord != null) {
            CollectChatBean chatBean = JSONUtil.toBean(CollectViewHolderController.getInstance().mMsgRecord.getMessage(), CollectChatBean.class);
            if (chatBean != null) {
                // The inner message is serialized and parsed again to turn the loosely typed value
                // into a typed list of CollectionDetailBean.
                List<CollectionDetailBean> collectionDetailBeans = JSONUtil.toBean(JSONUtil.toJson(chatBean.getMessage()), new TypeToken<List<CollectionDetailBean>>() {
                }.getType());
                CollectionDetailBean collectionDetailBean = null;
                if (collectionDetailBeans != null) {
                    // Linear search. The first detail whose id equals the requested detail id is
                    // used.
                    for (CollectionDetailBean detailBean : collectionDetailBeans) {
                        if (detailBean.getId().equals(collectionDetailId)) {
                            collectionDetailBean = detailBean;
                            break;
                        }
                    }
                }
                if (collectionDetailBean != null) {
                    collectionDetailBean.setMessage(collectionDetailBean.getMessage());
                    // Wraps the single matching detail as a non-chat-record item. The chat title
                    // becomes the source name, which feeds the chat-record caption and the
                    // forwarded title.
                    collectItemBean = new CollectItemBean();
                    List<CollectionDetailBean> collectionDetailBeans1 = new ArrayList<>();
                    collectionDetailBeans1.add(collectionDetailBean);
                    collectItemBean.setId(collectionID);
                    collectItemBean.setChatRecord(false);
                    collectItemBean.setSourceName(chatBean.getTitle());
                    collectItemBean.setCollectDetails(collectionDetailBeans1);
                }
            }
        }
    }

    @Override
    public void initView() {
        if (collectItemBean != null) {
            // 单条收藏内容
            if (!collectItemBean.isChatRecord()) {
                // Maps item type to preview: 1 text, 2 image, 4 video, 5 location, 6 file. Any
                // other value, such as 3 (which getCBbyID assigns to voice), changes no views and
                // sets no tap handler.
                switch (collectItemBean.getItemType()) {
                    case 1:
                        ivFileTypeIcon.setVisibility(View.GONE);
                        if (collectItemBean != null) {
                            // Mention tokens are rewritten before display. The lambda below
                            // captures the same rewritten msg, so the text fragment shows what the
                            // card shows.
                            String msg = replaceAit(collectItemBean.getCollectDetails().get(0).getMessage(),
                                    collectItemBean.getCollectDetails().get(0));
                            setText(tvDataType, msg);
                            Drawable dr = getResources().getDrawable(R.drawable.icon_detail_page);
                            dr.setBounds(0, 0, AppUtils.dip2px(20), AppUtils.dip2px(20));
                            tvDataType.setCompoundDrawables(null, null, dr, null);
                            // The fragment is added on top of the card in fl_container_fl rather
                            // than replacing it. It is also kept in baseMvpFragment so the close
                            // event can remove exactly this one.
                            tvDataType.setOnClickListener(v -> {
                                ForwardTextFragment forwardTextFragment = new ForwardTextFragment();
                                baseMvpFragment = forwardTextFragment;
                                Bundle args = new Bundle();
                                args.putString("TEXT_CONTEXT", msg);
                                forwardTextFragment.setArguments(args);
                                getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                        .add(R.id.fl_container_fl, forwardTextFragment)
                                        .commit();

                            });
                        }
                        break;
                    // For image items the detail message is used directly as the Glide source for
                    // a rounded thumbnail with a gray placeholder.
                    case 2: //图片
                        llForwardContent.setVisibility(View.GONE);
                        llForwardImage.setVisibility(View.VISIBLE);
                        ivPlayIcon.setVisibility(View.GONE);
                        GlideUtils.loadRoundTransformAddPH(mContext, collectItemBean.getCollectDetails().get(0).getMessage(),
                                ivItemImage, 0, R.color.c_ADAFB3);
                        ivItemImage.setOnClickListener(v -> {
                            ForwardImageFragment forwardImageFragment = new ForwardImageFragment();
                            baseMvpFragment = forwardImageFragment;
                            Bundle args = new Bundle();
                            args.putString("IMAGE_URL", collectItemBean.getCollectDetails().get(0).getMessage());
                            forwardImageFragment.setArguments(args);
                            getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                    .add(R.id.fl_container_fl, forwardImageFragment)
                                    .commit();
                        });
                        break;
                    // Same layout as an image but with the play icon visible. The video fragment
                    // also receives the collection id alongside the video source.
                    case 4://视频
                        llForwardContent.setVisibility(View.GONE);
                        llForwardImage.setVisibility(View.VISIBLE);
                        ivPlayIcon.setVisibility(View.VISIBLE);
                        GlideUtils.loadRoundTransformAddPH(mContext, collectItemBean.getCollectDetails().get(0).getMessage(),
                                ivItemImage, 0, R.color.c_ADAFB3);
                        ivItemImage.setOnClickListener(v -> {
                            ForwardVideoFragment videoFragment = new ForwardVideoFragment();
                            baseMvpFragment = videoFragment;
                            Bundle args = new Bundle();
                            args.putString("COLLECTION_ID", collectItemBean.getId());
                            args.putString("VIDEO_URL", collectItemBean.getCollectDetails().get(0).getMessage());
                            videoFragment.setArguments(args);
                            getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                    .add(R.id.fl_container_fl, videoFragment)
                                    .commit();
                        });
                        break;
                    case 5: //位置
                        ivFileTypeIcon.setVisibility(View.VISIBLE);
                        ivFileTypeIcon.setImageResource(R.drawable.icon_type_location);
                        // A location detail's message is JSON for MLocation. Only its name is
                        // shown here, while the full JSON string is handed to the fragment.
                        MLocation location = JSONUtil.toBean(collectItemBean.getCollectDetails().get(0).getMessage(), MLocation.class);
                        setText(tvDataType, location.getName());
                        Drawable dr = getResources().getDrawable(R.drawable.icon_detail_page);
                        dr.setBounds(0, 0, AppUtils.dip2px(20), AppUtils.dip2px(20));
                        tvDataType.setCompoundDrawables(null, null, dr, null);
                        tvDataType.setOnClickListener(v -> {
                            ForwardLocationFragment forwardLocationFragment = new ForwardLocationFragment();
                            baseMvpFragment = forwardLocationFragment;
                            Bundle args = new Bundle();
                            args.putString("LOCATION_STR", collectItemBean.getCollectDetails().get(0).getMessage());
                            forwardLocationFragment.setArguments(args);
                            getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                    .add(R.id.fl_container_fl, forwardLocationFragment)
                                    .commit();
                        });

                        break;
                    case 6: //文件
                        ivFileTypeIcon.setVisibility(View.VISIBLE);
                        ivFileTypeIcon.setImageResource(R.drawable.icon_type_file);
                        String fileName = collectItemBean.getCollectDetails().get(0).getFileName();
                        setText(tvDataType, fileName);
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_detail_page);
                        drawable.setBounds(0, 0, AppUtils.dip2px(20), AppUtils.dip2px(20));
                        tvDataType.setCompoundDrawables(null, null, drawable, null);
                        // The file type is worked out once from the file name while the view is
                        // built, and passed to the fragment as FILE_TYPE.
                        int fileMsgType = FileMsgTypeUtil.getFileMsgType(fileName);
                        tvDataType.setOnClickListener(v -> {
                            ForwardFileFragment forwardFileFragment = new ForwardFileFragment();
                            baseMvpFragment = forwardFileFragment;
                            Bundle args = new Bundle();
                            args.putString("FILE_NAME", fileName);
                            args.putInt("FILE_TYPE", fileMsgType);
                            forwardFileFragment.setArguments(args);
                            getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                    .add(R.id.fl_container_fl, forwardFileFragment)
                                    .commit();
                        });
                        break;

                }
            } else { //转发为聊天记录
                ivFileTypeIcon.setVisibility(View.VISIBLE);
                llForwardContent.setVisibility(View.VISIBLE);
                llForwardImage.setVisibility(View.GONE);
                ivFileTypeIcon.setImageResource(R.drawable.icon_chats_record);
                // Type 2 gets a fixed group caption. Any other type formats and_chat with the
                // current user's nickname and the item's source name.
                if (collectItemBean.getType() == 2) { //群
                    tvDataType.setText(R.string.group_chat_records);
                } else {
                    String userName = WeTalkCacheUtil.readUserInfo().getNickName();
                    String targetName = collectItemBean.getSourceName();
                    String text = String.format(getString(R.string.and_chat), userName, targetName);
                    tvDataType.setText(text);
                }

            }

        }

        if (!data.isEmpty()) {
            // With more than one recipient the title changes and the send button shows the count,
            // for example three recipients give the send label followed by "(3)".
            if (data.size() > 1) {
                tvTiles.setText(R.string.send_to_other);
                String btnT = getString(R.string.send);
                button_pos.setText(btnT + "(" + data.size() + ")");
            } else {
                tvTiles.setText(R.string.send_to);
            }
            HeaderAdapter headerAdapter = new HeaderAdapter(data);
            GridLayoutManager gridLayoutManager;
            // A single recipient gets one column so its avatar and name fill the row. Several
            // recipients share a five-column grid of avatars only.
            if (data.size() == 1) {
                gridLayoutManager = new GridLayoutManager(this, 1);
            } else {
                gridLayoutManager = new GridLayoutManager(this, 5);
            }
            rvHeads.setLayoutManager(gridLayoutManager);
            rvHeads.setAdapter(headerAdapter);
        }

    }

    private String replaceAit(String text, CollectionDetailBean collectionDetailBean) {
        if (StringUtils.isNotBlank(text)) {
            String toText = text
                    .replace("[@*]", AppUtils.getApplication().getString(R.string.all))
                    .replace("(@*)", AppUtils.getApplication().getString(R.string.all));
            if (collectionDetailBean != null) {
                AitInfo aitInfo = collectionDetailBean.getAitInfo();
                if (aitInfo != null && aitInfo.getAitMembers() != null && aitInfo.getAitMembers().size() > 0) {
                    for (AitGroupUser atUser : aitInfo.getAitMembers()) {
                        String atUserId = atUser.getUserId();
                        String atUserName = atUser.getUserName();
                        toText = toText.replace("[@" + atUserId + "]", " @" + atUserName + " ")
                                .replace("(@" + atUserId + ")", " @" + atUserName + " ");
                    }
                }
            }

            return toText;
        }
        return text;
    }

    /**
     * With only an id it loads the whole item. With an id and an item id it loads the item, then
     * narrows it to that one detail and derives the item type from the detail type. It returns
     * null when the id is blank or the detail is not found.
     */
    private CollectItemBean getCBbyID(String id, String itemId) {
        CollectItemBean collectItemBean = null;
        if (StringUtils.isNotBlank(id) && StringUtils.isBlank(itemId)) {
            collectItemBean = ObjUtil.convert(LocalRepository.getInstance().getCollectionItemById(id));
        } else if (StringUtils.isNotBlank(id) && StringUtils.isNotBlank(itemId)) {
            collectItemBean = ObjUtil.convert(LocalRepository.getInstance().getCollectionItemById(id));
            // The local detail key is the item id followed by the collection id, so item "d1" in
            // collection "c9" is looked up as "d1c9".
            CollectionDetailBean detailBean = LocalRepository.getInstance().getCollectDetailByLocalId(itemId + id);
            if (detailBean != null) {
                // Translates detail types to the preview codes used in initView: 1→1 text, 4→2
                // image, 6→4 video, 5→5 location, 9→6 file, 7→3 voice. Unlisted types keep the
                // stored item type.
                switch (detailBean.getType()) {
                    case 1: //文本
                        collectItemBean.setItemType(1);
                        break;
                    case 4: //图片
                        collectItemBean.setItemType(2);
                        break;
                    case 6: //视频
                        collectItemBean.setItemType(4);
                        break;
                    case 5: //位置
                        collectItemBean.setItemType(5);
                        break;
                    case 9: //文件
                        collectItemBean.setItemType(6);
                        break;
                    case 7: //语音
                        collectItemBean.setItemType(3);
                        break;
                }
            }
            if (detailBean == null) {
                collectItemBean = null;
            } else if (collectItemBean != null) {
                // Leaving only this detail makes every later get(0) read it. Clearing the
                // chat-record flag makes the send path treat it as a single message.
                collectItemBean.getCollectDetails().clear();
                collectItemBean.getCollectDetails().add(detailBean);
                collectItemBean.setChatRecord(false);
            }

        }
        return collectItemBean;


    }

    /**
     * Sets the text, then posts a check that runs after layout, when line count and width are
     * known. If the text needs more than two lines' width, it is shortened in the middle. The last
     * three characters before the final dot and the extension are kept after "..", so
     * "quarterly_report_final.pdf" splits into "quarterly_report_fi" and "..nal.pdf".
     */
    private void setText(TextView textView, String content) {
        tvDataType.setText(content);
        tvDataType.post(() -> {
            if (tvDataType.getLineCount() > 1) { //存在于2行
                float displayWidth = tvDataType.getPaint().measureText(content);
                float maxWidth = tvDataType.getWidth() * 2;
                if (maxWidth >= displayWidth) { //宽度不超过最大显示2行宽度直接显示
                    tvDataType.setText(content);
                } else {
                    int index = content.lastIndexOf(".");
                    // lastIndexOf gives -1 when there is no dot, which also falls under this
                    // check, so such text is shown in full.
                    if (index < 3) { //无后缀或点前不足3个字符时直接显示
                        tvDataType.setText(content);
                        return;
                    }
                    index -= 3;
                    String prefix = content.substring(0, index);
                    String suffix = ".." + content.substring(index, content.length());
                    float prefixWidth = tvDataType.getPaint().measureText(prefix);
                    float suffixWidth = tvDataType.getPaint().measureText(suffix);
                    // If even the kept tail cannot fit in two lines, shortening cannot help, so
                    // the full text is shown.
                    if (suffixWidth > maxWidth) { //后缀大于最大宽度
                        tvDataType.setText(content);
                        return;
                    }
                    //截短前缀直到前缀与后缀能在2行内显示
                    while (prefix.length() > 0 && prefixWidth + suffixWidth / 4 > maxWidth - suffixWidth) {
                        prefix = prefix.substring(0, prefix.length() - 1);
                        prefixWidth = tvDataType.getPaint().measureText(prefix);
                    }
                    tvDataType.setText(prefix + suffix);

                }

            } else {
                tvDataType.setText(content);
            }

        });

    }

    @Override
    public void initListener() {
        // Listens on the main thread for string events. "close_fragment", which detail fragments
        // can post, removes the fragment last opened from the card.
        addDisposable(RxBus
                .getInstance()
                .toObservable(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contents -> {
                    if ("close_fragment".equals(contents)) {
                        getSupportFragmentManager().beginTransaction().remove(baseMvpFragment).commit();
                    }
                }));

        buttonNeg.setOnClickListener(v -> finish());
        // Chat records are sent as one COLLECTION message. Single items take the message type
        // stored on their only detail.
        button_pos.setOnClickListener(v -> {
            if (collectItemBean == null) {
                return;
            }
            int msgType;
            if (collectItemBean.isChatRecord()) {
                msgType = ChatType.COLLECTION.getValue();
            } else {
                CollectionDetailBean detailBean = collectItemBean.getCollectDetails().get(0);
                msgType = detailBean.getType();
            }
            // Common skeleton: the sender is the cached current user, the channel is the target
            // conversation, and the creation time is the current wall clock before the temp key is
            // set.
            MyMessage myMessage = new MyMessage();
            myMessage.setOriginal(false);
            MUserInfo userInfo = WeTalkCacheUtil.readUserInfo();
            myMessage.setUser(userInfo);
            myMessage.setUserId(WeTalkCacheUtil.readPersonID());
            myMessage.setChannelId(bcConversation.getChannelId());
            myMessage.setCreatedAt(new Timestamp(System.currentTimeMillis()));
            myMessage.setTempKeyByNetTime();

            if (msgType == ChatType.COLLECTION.getValue()) { //聊天记录
                // Each non-blank detail has its square-bracket mentions rewritten in place. It
                // also gets a decrypted-message copy and its sender's nickname, so the receiver
                // can render the record without further lookups.
                for (CollectionDetailBean detailBean : collectItemBean.getCollectDetails()) {
                    if (StringUtils.isNotBlank(detailBean.getMessage())) {
                        setCollectionDetailBeanAltUserName(detailBean);
                        detailBean.setDecryptMsg(detailBean.getMessage());
                        detailBean.setNickName(detailBean.getUser().getNickname());
                    }
                }
                // The whole detail list, a title and the collection id are serialized as JSON into
                // the body of a single COLLECTION message.
                CollectionMessageBean collectionMessageBean = new CollectionMessageBean();
                String title;
                if (collectItemBean.getType() == 2) { //群
                    title = "群组的聊天记录";
                } else {
                    title = String.format(getString(R.string.and), userInfo.getNickname(), collectItemBean.getSourceName());
                }
                collectionMessageBean.setTitle(title);
                collectionMessageBean.setMessage(collectItemBean.getCollectDetails());
                collectionMessageBean.setCollectId(collectionID);
                myMessage.setMessage(JSONUtil.toJson(collectionMessageBean));
                myMessage.setType(ChatType.COLLECTION.getValue());
                send(myMessage);
            } else { //单条消息转发
                CollectionDetailBean collectionDetailBean = collectItemBean.getCollectDetails().get(0);
                String addedMessage = collectionDetailBean.getAddedMessage();
                // A non-blank added message takes priority: it is sent as plain GENERAL_CHAT text
                // whatever the detail's own type is.
                if (StringUtils.isNotBlank(addedMessage)) {
                    myMessage.setType(ChatType.GENERAL_CHAT.getValue());
                    myMessage.setMessage(addedMessage);
                    send(myMessage);
                } else if (msgType == ChatType.IMAGE_CHAT.getValue() //多媒体文件需先拷贝或下载到聊天目录
                        || msgType == ChatType.VIDEO_CHAT.getValue()
                        || msgType == ChatType.FILE_CHAT.getValue()
                        || msgType == ChatType.AUDIO_CHAT.getValue()) {
                    // Media messages carry the file name, size and dimensions of the collected
                    // file. The body is set below to the chat-side path that the file is copied or
                    // downloaded to.
                    myMessage.setType(msgType);
                    myMessage.setFileName(collectionDetailBean.getFileName());
                    myMessage.setFileSize(collectionDetailBean.getFileSize());
                    myMessage.setFileWidth(collectionDetailBean.getFileWidth());
                    myMessage.setFileHeight(collectionDetailBean.getFileHeight());
                    // A random UUID with a .jpg suffix names the chat-side file for this message.
                    String localId = UUID.randomUUID().toString();
                    localId += ".jpg";
                    myMessage.setLocalMediaId(localId);
                    if (msgType == ChatType.IMAGE_CHAT.getValue()) { //图片
                        // localPath is where the collected copy lives and chatPath is where the
                        // chat expects it. originMessage carries only the source channel and type,
                        // which getS3Path needs to build the remote key.
                        String localPath = CollectionManager.getCollectPicturePath(collectionDetailBean.getCollectionId(), collectionDetailBean.getMessage());
                        String chatPath = ChatManger.getMsgPicturePath(bcConversation.getChannelId(), myMessage.getLocalMediaId());
                        myMessage.setMessage(chatPath);
                        MyMessage originMessage = new MyMessage();
                        originMessage.setChannelId(collectionDetailBean.getChannelId());
                        originMessage.setType(collectionDetailBean.getType());
                        String s3Path = getS3Path(collectionDetailBean, originMessage);
                        sendMedia(myMessage, s3Path, localPath, chatPath);
                    } else if (msgType == ChatType.VIDEO_CHAT.getValue()) { //视频
                        String localPath = CollectionManager.getCollectVideoPath(collectionDetailBean.getCollectionId(), collectionDetailBean.getMessage());
                        String chatPath = ChatManger.getMsgVideoPath(bcConversation.getChannelId(), myMessage.getLocalMediaId());
                        myMessage.setMessage(chatPath);
                        MyMessage originMessage = new MyMessage();
                        originMessage.setChannelId(collectionDetailBean.getChannelId());
                        originMessage.setType(collectionDetailBean.getType());
                        String s3Path = getS3Path(collectionDetailBean, originMessage);
                        sendMedia(myMessage, s3Path, localPath, chatPath);
                    } else if (msgType == ChatType.AUDIO_CHAT.getValue()) { //声音
                        String localPath = CollectionManager.getCollectSoundPath(collectionDetailBean.getCollectionId(), collectionDetailBean.getMessage());
                        String chatPath = ChatManger.getMsgSoundPath(bcConversation.getChannelId(), myMessage.getLocalMediaId());
                        myMessage.setMessage(chatPath);
                        MyMessage originMessage = new MyMessage();
                        originMessage.setChannelId(collectionDetailBean.getChannelId());
                        originMessage.setType(collectionDetailBean.getType());
                        String s3Path = getS3Path(collectionDetailBean, originMessage);
                        sendMedia(myMessage, s3Path, localPath, chatPath);
                    } else if (msgType == ChatType.FILE_CHAT.getValue()) { //文件
                        String localPath = CollectionManager.getCollectAttachPath(collectionDetailBean.getCollectionId(), collectionDetailBean.getMessage());
                        String chatPath = ChatManger.getMsgAttachPath(bcConversation.getChannelId(), myMessage.getLocalMediaId());
                        myMessage.setMessage(chatPath);
                        MyMessage originMessage = new MyMessage();
                        originMessage.setChannelId(collectionDetailBean.getChannelId());
                        originMessage.setType(collectionDetailBean.getType());
                        String s3Path = getS3Path(collectionDetailBean, originMessage);
                        sendMedia(myMessage, s3Path, localPath, chatPath);
                    }
                } else {
                    // Text, location and other non-media types send the stored message directly,
                    // with mention tokens rewritten by replaceAit.
                    myMessage.setType(msgType);
                    myMessage.setMessage(replaceAit(collectionDetailBean.getMessage(), collectionDetailBean));
                    send(myMessage);
                }
            }


        });

    }

    /**
     * Extracts the file uuid from the detail's message and asks S3UploadManager for the transfer
     * key. The key is built from the original sender's user id and a message carrying the source
     * channel and type.
     */
    private String getS3Path(CollectionDetailBean collectionDetailBean, MyMessage myMessage) {
        String originFileId = GetFileUrlUtil.getS3uuid(collectionDetailBean.getMessage());
        String s3Path = S3UploadManager.getInstance().getTransferKey(myMessage, collectionDetailBean.getUserId(), originFileId);
        return s3Path;
    }

    /**
     * Marks the message for playback and hands it to both the websocket manager and the chat
     * manager, then closes this screen.
     */
    private void send(MyMessage myMessage) {
        ToastUtils.show(mContext.getString(R.string.sended));
        myMessage.setNeedPlay(true);
        myMessage.setStatus(999);
        myMessage.setUserId(WeTalkCacheUtil.readPersonID());
        StompWebSocketManger.getInstance().handleMessage(myMessage);
        ChatManger.getInstance().sendMsg(myMessage);
        finish();
        boolean inActivity = false;
        //是否在聊天页面
        for (Activity activity : AppUtils.getApplication().activitys) {
            if (activity instanceof ChatActivity) {
                inActivity = true;
                break;
            }
        }

        if (inActivity) { //在内
            AppUtils.getApplication().exitToActivity(ChatActivity.class.getSimpleName());
        } else { //不在
            AppUtils.getApplication().exitToActivityBefore(SelectRecentChatForwardActivity.class.getSimpleName());
        }

    }

    /**
     * Puts the media file at chatPath before sending. If a non-empty collected copy exists, it is
     * copied there off the main thread. Otherwise the file is downloaded from remote storage into
     * chatPath and then copied back to localPath, so a later forward of the same item takes the
     * local branch. The progress HUD is dismissed in every callback.
     */
    private void sendMedia(MyMessage myMessage, String s3Path, String localPath, String chatPath) {
        KProgressHUD hud = ProgressHUD.show(mActivity);
        File file = new File(localPath);
        if (file.exists() && file.length() > 0) {
            addDisposable(Single.create((SingleOnSubscribe<String>) emitter -> {
                FileUtil.copyFile(localPath, chatPath);
                emitter.onSuccess("");
            }).compose(RxSchedulerUtils::toSimpleSingle).subscribe(r -> {
                hud.dismiss();
                File file1 = new File(chatPath);
                // File.length returns 0 for a missing file, so this one check rejects both a
                // missing and an empty copy before sending.
                if (file1.length() > 0) { //本地存在
                    send(myMessage);
                } else {
                    ToastUtils.show(mContext.getString(R.string.chat_msg_failed));
                }

            }, e -> {
                ToastUtils.show(mContext.getString(R.string.chat_msg_failed));
                hud.dismiss();
                e.printStackTrace();
            }));

        } else {
            S3UploadManager.getInstance().s3DownloadFile(s3Path, new File(chatPath), new MyResultListener<StorageDownloadFileResult>() {
                @Override
                public void onProgressChanged(long bytesCurrent, long bytesTotal, int id) {
                }

                @Override
                public void onResult(StorageDownloadFileResult result) {
                    hud.dismiss();
                    File file1 = new File(chatPath);
                    // A successful download callback alone does not send anything; the downloaded
                    // file must be non-empty, and the message is sent only after the copy back to
                    // the collection path succeeds.
                    if (file1.length() > 0) { //本地存在
                        Disposable disposable = Single.create((SingleOnSubscribe<String>) emitter -> {
                            FileUtil.copyFile(chatPath, localPath);
                            emitter.onSuccess("");
                        }).compose(RxSchedulerUtils::toSimpleSingle).subscribe(r -> {
                            send(myMessage);
                        }, Throwable::printStackTrace);
                        addDisposable(disposable);

                    } else {
                        ToastUtils.show(mContext.getString(R.string.chat_msg_failed));
                    }

                }

                @Override
                public void onError(StorageException storageError) {
                    hud.dismiss();
                }
            });
        }

    }


    /**
     * Rewrites mentions like replaceAit, but only the square-bracket forms. The result is written
     * back into the bean's message, changing the bean itself rather than returning a copy.
     */
    public void setCollectionDetailBeanAltUserName(CollectionDetailBean collectionDetailBean) {
        if (collectionDetailBean != null) {
            AitInfo aitInfo = collectionDetailBean.getAitInfo();
            String text = collectionDetailBean.getMessage();
            if (StringUtils.isNotBlank(text)) {
                String toText = text
                        .replace("[@*]", AppUtils.getApplication().getString(R.string.all));
                if (aitInfo != null && aitInfo.getAitMembers() != null && aitInfo.getAitMembers().size() > 0) {
                    for (AitGroupUser atUser : aitInfo.getAitMembers()) {
                        String atUserId = atUser.getUserId();
                        String atUserName = atUser.getUserName();
                        toText = toText.replace("[@" + atUserId + "]", " @" + atUserName + " ");
                    }
                }
                collectionDetailBean.setMessage(toText);
            }
        }
    }


    /**
     * Binds each recipient conversation to an avatar and name from item_heads_layout. The layout
     * depends on whether the list holds one entry or several.
     */
    class HeaderAdapter extends BaseQuickAdapter<BCConversation, BaseViewHolder> {

        public HeaderAdapter(List<BCConversation> data) {
            super(R.layout.item_heads_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BCConversation item) {

            RoundImageView headView = helper.getView(R.id.riv_avatar);
            TextView userName = helper.getView(R.id.tv_name);

            if (getData().size() == 1) {
                if (item.getType() == 2) { //群
                    List<ParticipantChannelDB> participants = LocalRepository.getInstance().getGroupUserList(item.getChannelId());
                    // A group's name falls back from its title, to a name built from its
                    // participants, to the generic group_list string.
                    if (StringUtils.isNotBlank(item.getTitle())) {
                        userName.setText(item.getTitle());
                    } else {
                        String groupName = GroupInfoUtil.getGroupName(participants);
                        if (StringUtils.isNotBlank(groupName)) {
                            userName.setText(groupName);
                        } else {
                            userName.setText(mContext.getString(R.string.group_list));
                        }
                    }

                    String channelAvatar = item.getChannel().getThumbnailId();

                    // A composite avatar built from member photos is used only when the channel
                    // has no thumbnail and there are participants. Otherwise Glide loads the
                    // thumbnail with the group placeholder, and getChannel must be non-null for
                    // group items.
                    if (StringUtils.isBlank(channelAvatar) && participants != null && participants.size() > 0) { //无头像时显示成员头像
                        List<String> groupUrl = GroupInfoUtil.getGroupAvatarUrl(participants);
                        GroupInfoUtil.loadGroupAvatar(mContext, groupUrl, headView, 24);
                    } else {
                        GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(channelAvatar), headView, R.drawable.icon_group_default);
                    }
                } else { //个人聊天
                    if (StringUtils.isNotBlank(item.getTitle())) {
                        userName.setText(item.getTitle());
                    } else {
                        // A personal chat without a title falls back to the visitor label.
                        // getPublicUser must be non-null to read the photo id below.
                        userName.setText(mContext.getString(R.string.visitor));
                    }

                    String photoFileId = item.getPublicUser().getPhotoFileId();
                    GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(photoFileId), headView, R.drawable.icon_default_avatar);

                }

            } else {
                // Size changes are made on the reused view's own layout params, so every grid cell
                // gets the same 38dp avatar.
                userName.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = headView.getLayoutParams();
                layoutParams.width = AppUtils.dip2px(38);
                layoutParams.height = AppUtils.dip2px(38);
                headView.setLayoutParams(layoutParams);
                if (item.getType() == 2) { //群
                    List<ParticipantChannelDB> participants = LocalRepository.getInstance().getGroupUserList(item.getChannelId());
                    String channelAvatar = item.getChannel().getThumbnailId();
                    if (StringUtils.isBlank(channelAvatar) && participants != null && participants.size() > 0) { //无头像时显示成员头像
                        List<String> groupUrl = GroupInfoUtil.getGroupAvatarUrl(participants);
                        GroupInfoUtil.loadGroupAvatar(mContext, groupUrl, headView, 38);
                    } else {
                        GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(channelAvatar), headView, R.drawable.icon_group_default);
                    }
                } else { //个人聊天
                    String photoFileId = item.getPublicUser().getPhotoFileId();
                    GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(photoFileId), headView, R.drawable.icon_default_avatar);
                }
            }

        }
    }
}
