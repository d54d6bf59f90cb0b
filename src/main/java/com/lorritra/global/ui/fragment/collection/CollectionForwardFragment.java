/*
 * Shows a preview of one saved collection item together with the conversation it will be forwarded
 * to, and sends the item into that conversation when the user confirms. initData resolves the
 * item, either from the local repository or from the recorded chat message held by
 * CollectViewHolderController. initView then draws it according to its item type and wires taps
 * that stack preview child fragments into fl_container_fl. initListener wires the cancel and send
 * buttons. Media items are first copied, or downloaded and copied, into the target channel's local
 * folder before the message is sent. initView and initListener read collectItemBean, data and
 * bcConversation, so initData has to run before them.
 */
package com.lorritra.global.ui.fragment.collection;

import android.app.Activity;
import android.graphics.Paint;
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
import com.lorritra.global.R;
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
import com.lorritra.global.ui.activity.ChatActivity;
import com.lorritra.global.ui.activity.forward.SelectRecentChatForwardActivity;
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
 * Uses the dialog_ios_card_forward layout and has no presenter. Its own child fragment manager
 * holds the text, image, video, location and file previews that are opened from the card.
 */
public class CollectionForwardFragment extends BaseMvpFragment  {

    /**
     * Text row made of a type icon and a one-line label. It is used for text, location, file and
     * chat-record items, and initView hides the whole row for image and video items.
     */
    @BindView(R.id.iv_file_type_icon)
    ImageView ivFileTypeIcon;
    @BindView(R.id.tv_data_type)
    TextView tvDataType;
    @BindView(R.id.ll_forward_content)
    LinearLayout llForwardContent;
    /**
     * Thumbnail shown only for item types 2 and 4. The play icon is made visible only for type 4.
     */
    @BindView(R.id.iv_item_image)
    ImageView ivItemImage;
    @BindView(R.id.iv_play_icon)
    ImageView ivPlayIcon;
    @BindView(R.id.ll_forward_image)
    FrameLayout llForwardImage;

    /**
     * Cancel and send buttons. Both report to the listener registered on CollectionManager, and
     * send additionally builds and dispatches the message.
     */
    @BindView(R.id.button_neg)
    Button buttonNeg;
    @BindView(R.id.button_pos)
    Button button_pos;

    /**
     * Header above the avatar grid. It switches between the send_to and send_to_other strings
     * depending on how many conversations are in data.
     */
    @BindView(R.id.tv_tiles)
    TextView tvTiles;
    @BindView(R.id.rv_heads)
    RecyclerView rvHeads;

    /**
     * Conversations shown in the avatar grid. In this code only initData adds to it, taking the
     * conversation passed as BC_LIST when that argument is present.
     */
    private List<BCConversation> data;
    /**
     * Target conversation. Its channel id becomes the new message's channel and selects the local
     * folder that forwarded media is copied into.
     */
    private BCConversation bcConversation;

    /**
     * Item being forwarded. When it stays null, initView draws no content and the send button
     * returns without doing anything.
     */
    private CollectItemBean collectItemBean;
    private String collectionID;
    /**
     * Child preview fragment added most recently. The "close_fragment" event removes this one
     * only, so any earlier child stays attached.
     */
    private BaseMvpFragment baseMvpFragment;

    @Override
    public void initData() {
        data = new ArrayList<>();
        Bundle arguments = getArguments();
        collectionID = arguments.getString("collection_select");
        String collectDetailId = arguments.getString("collection_detail_id");
        bcConversation = (BCConversation) arguments.getSerializable("BC_LIST");
        if (bcConversation != null) {
            data.add(bcConversation);
        }
        // A blank detail id yields the whole collection item. With both ids present, the result is
        // narrowed to that single detail, or is null if the detail is not stored locally.
        collectItemBean = getCBbyID(collectionID, collectDetailId);
        if (collectItemBean == null && CollectViewHolderController.getInstance().mMsgRecord != null){
            //fall back to the detail stored inside the recorded chat message
            CollectChatBean mCollectBean = JSONUtil.toBean(CollectViewHolderController.getInstance().mMsgRecord.getMessage(), CollectChatBean.class);
            if (mCollectBean != null){
                // The message field of the parsed bean is serialised back to JSON and read again
                // as a list of details. This converts whatever shape the first parse produced into
                // typed CollectionDetailBean objects.
                List<CollectionDetailBean> messageList  = JSONUtil.toBean(JSONUtil.toJson(mCollectBean.getMessage()),new TypeToken<List<CollectionDetailBean>>(){}.getType());
                CollectionDetailBean detailBean = null;
                if (messageList!=null){
                    for (CollectionDetailBean detail:messageList){
                        // Matches on the detail id and keeps the first match. If no id matches,
                        // detailBean stays null and collectItemBean remains null.
                        if (detail.getId().equals(collectDetailId)){
                            detailBean = detail;
                            break;
                        }
                    }
                }
                if (detailBean != null) {
                    detailBean.setMessage(detailBean.getMessage());
                    // Builds an item by hand around the single matched detail. It reuses the
                    // collection id, takes the recorded message's title as the source name, and
                    // marks it as not being a chat record, so initView takes the single-content
                    // branch.
                    collectItemBean = new CollectItemBean();
                    List<CollectionDetailBean> beans = new ArrayList<>();
                    beans.add(detailBean);
                    collectItemBean.setId(collectionID);
                    collectItemBean.setChatRecord(false);
                    collectItemBean.setSourceName(mCollectBean.getTitle());
                    collectItemBean.setCollectDetails(beans);
                }

            }
        }


    }

    @Override
    public void initView() {
        if (collectItemBean != null) {
            if (!collectItemBean.isChatRecord()) {
                // Only item types 1, 2, 4, 5 and 6 draw content. Any other value, for example the
                // 3 that getCBbyID assigns to detail type 7, leaves the layout's default views
                // untouched.
                switch (collectItemBean.getItemType()) {
                    case 1:
                           if (collectItemBean!=null) {
                               ivFileTypeIcon.setVisibility(View.GONE);
                               // Mention markers are replaced before display. The same replaced
                               // text is later handed to ForwardTextFragment.
                               String text =  replaceAit(collectItemBean.getCollectDetails().get(0).getMessage(),collectItemBean.getCollectDetails().get(0));
                               setText(tvDataType,text);
                               // Adds a 20dp detail-page icon on the right of the label to show
                               // that the row can be tapped.
                               Drawable drawable = getResources().getDrawable(R.drawable.icon_detail_page);
                               drawable.setBounds(0, 0,AppUtils.dip2px(20),AppUtils.dip2px(20));
                               tvDataType.setCompoundDrawables(null, null, drawable,null);

                               // Each tap adds a new ForwardTextFragment on top with add rather
                               // than replace. It also records that fragment as baseMvpFragment so
                               // the close event can remove it.
                               tvDataType.setOnClickListener(v -> {
                                   ForwardTextFragment forwardTextFragment =  new ForwardTextFragment();
                                   baseMvpFragment = forwardTextFragment;
                                   Bundle bundle = new Bundle();
                                   bundle.putString("TEXT_CONTEXT",  text);
                                   forwardTextFragment.setArguments(bundle);
                                   getChildFragmentManager().beginTransaction()
                                           .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                           .add(R.id.fl_container_fl, forwardTextFragment)
                                           .commit();
                               });
                           }

                        break;
                    case 2:
                        llForwardContent.setVisibility(View.GONE);
                        llForwardImage.setVisibility(View.VISIBLE);
                        ivPlayIcon.setVisibility(View.GONE);
                        // The detail's message is passed to Glide as the image source, with a
                        // c_ADAFB3 colour placeholder.
                        GlideUtils.loadRoundTransformAddPH(mContext, collectItemBean.getCollectDetails().get(0).getMessage(), ivItemImage, 0, R.color.c_ADAFB3);
                        ivItemImage.setOnClickListener(v -> {
                            ForwardImageFragment forwardImageFragment =  new ForwardImageFragment();
                            baseMvpFragment = forwardImageFragment;
                            Bundle bundle = new Bundle();
                            bundle.putString("IMAGE_URL",  collectItemBean.getCollectDetails().get(0).getMessage());
                            forwardImageFragment.setArguments(bundle);
                            getChildFragmentManager().beginTransaction()
                                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                    .add(R.id.fl_container_fl, forwardImageFragment)
                                    .commit();
                        });
                        break;
                    case 4:
                        llForwardContent.setVisibility(View.GONE);
                        llForwardImage.setVisibility(View.VISIBLE);
                        ivPlayIcon.setVisibility(View.VISIBLE);
                        GlideUtils.loadRoundTransformAddPH(mContext, collectItemBean.getCollectDetails().get(0).getMessage(), ivItemImage, 0, R.color.c_ADAFB3);
                        ivItemImage.setOnClickListener(v -> {
                            // Looks for an already cached copy of the video under the collection
                            // id. File.length returns 0 both for a missing file and an empty one,
                            // so either case goes to the download path.
                            String localCollectUrl = CollectionManager.getCollectVideoPath(collectionID,collectItemBean.getCollectDetails().get(0).getMessage());
                            if (StringUtils.isNotBlank(localCollectUrl)){
                                if (new File(localCollectUrl).length()>0){
                                    ForwardVideoFragment forwardVideoFragment =  new ForwardVideoFragment();
                                    baseMvpFragment = forwardVideoFragment;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("COLLECTION_ID",  collectItemBean.getId());
                                    bundle.putString("VIDEO_URL",  collectItemBean.getCollectDetails().get(0).getMessage());
                                    forwardVideoFragment.setArguments(bundle);
                                    getChildFragmentManager().beginTransaction()
                                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                            .add(R.id.fl_container_fl, forwardVideoFragment)
                                            .commit();
                                }else {
                                    // Storage key of the original upload, built as
                                    // chatFile/channels/<channelId>/users/<userId>/video/<id taken
                                    // from the message by getS3uuid>.
                                    String url = "chatFile"
                                            + "/" + "channels"
                                            + "/" + collectItemBean.getCollectDetails().get(0).getChannelId()
                                            + "/" + "users"
                                            + "/" + collectItemBean.getCollectDetails().get(0).getUserId()
                                            + "/" + "video"
                                            + "/" + GetFileUrlUtil.getS3uuid(collectItemBean.getCollectDetails().get(0).getMessage());
                                    // localUrl is the collection cache path that the download is
                                    // copied into. mSound is a throwaway download target named
                                    // with a random UUID plus ".jpg" in the video folder keyed by
                                    // the detail's collection id.
                                    String localUrl =  CollectionManager.getCollectVideoPath(collectItemBean.getCollectDetails().get(0).getCollectionId(), collectItemBean.getCollectDetails().get(0).getMessage());
                                    String mSound = ChatManger.getMsgVideoPath(collectItemBean.getCollectDetails().get(0).getCollectionId(), UUID.randomUUID().toString() + ".jpg");

                                    // The preview opens only when downMedia reports true, which
                                    // happens after the downloaded file has been copied into the
                                    // collection cache.
                                    downMedia(url, localUrl, mSound, result -> {
                                        if (result) {
                                            ForwardVideoFragment forwardVideoFragment =  new ForwardVideoFragment();
                                            baseMvpFragment = forwardVideoFragment;
                                            Bundle bundle = new Bundle();
                                            bundle.putString("COLLECTION_ID",  collectItemBean.getId());
                                            bundle.putString("VIDEO_URL",  collectItemBean.getCollectDetails().get(0).getMessage());
                                            forwardVideoFragment.setArguments(bundle);
                                            getChildFragmentManager().beginTransaction()
                                                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                                    .add(R.id.fl_container_fl, forwardVideoFragment)
                                                    .commit();
                                        }
                                    });
                                }
                            }

                        });
                        break;
                    case 5:
                        ivFileTypeIcon.setVisibility(View.VISIBLE);
                        ivFileTypeIcon.setImageResource(R.drawable.icon_type_location);
                        // The message holds location JSON. Only its name is shown on the card,
                        // while the full JSON string is passed to ForwardLocationFragment.
                        MLocation mLocation = JSONUtil.toBean(collectItemBean.getCollectDetails().get(0).getMessage(), MLocation.class);
                        setText(tvDataType,mLocation.getName());
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_detail_page);
                        drawable.setBounds(0, 0,AppUtils.dip2px(20),AppUtils.dip2px(20));
                        tvDataType.setCompoundDrawables(null, null, drawable,null);
                        tvDataType.setOnClickListener(v -> {
                            ForwardLocationFragment forwardLocationFragment =  new ForwardLocationFragment();
                            baseMvpFragment = forwardLocationFragment;
                            Bundle bundle = new Bundle();
                            bundle.putString("LOCATION_STR",  collectItemBean.getCollectDetails().get(0).getMessage());
                            forwardLocationFragment.setArguments(bundle);
                            getChildFragmentManager().beginTransaction()
                                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                    .add(R.id.fl_container_fl, forwardLocationFragment)
                                    .commit();
                        });
                        break;
                    case 6:
                        ivFileTypeIcon.setVisibility(View.VISIBLE);
                        ivFileTypeIcon.setImageResource(R.drawable.icon_type_file);
                        CollectionDetailBean collectionDetailBean =  collectItemBean.getCollectDetails().get(0);
                        String fileName = collectionDetailBean.getFileName();
                        setText(tvDataType,fileName);

                        Drawable filedrawable = getResources().getDrawable(R.drawable.icon_detail_page);
                        filedrawable.setBounds(0, 0,AppUtils.dip2px(20),AppUtils.dip2px(20));
                        tvDataType.setCompoundDrawables(null, null, filedrawable,null);

                        tvDataType.setOnClickListener(v->{
                            // When the file type helper returns 8, the file goes through the same
                            // cache-or-download video flow, but with a "file" folder segment in
                            // the storage key. Every other file type opens in ForwardWebFragment.
                            if(FileMsgTypeUtil.getFileMsgType(collectionDetailBean.getFileName()) == 8){
                                String localCollectUrl = CollectionManager.getCollectVideoPath(collectionID,collectItemBean.getCollectDetails().get(0).getMessage());
                                if (StringUtils.isNotBlank(localCollectUrl)){
                                    if (new File(localCollectUrl).length()>0){
                                        ForwardVideoFragment forwardVideoFragment =  new ForwardVideoFragment();
                                        baseMvpFragment = forwardVideoFragment;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("COLLECTION_ID",  collectItemBean.getId());
                                        bundle.putString("VIDEO_URL",  collectItemBean.getCollectDetails().get(0).getMessage());
                                        forwardVideoFragment.setArguments(bundle);
                                        getChildFragmentManager().beginTransaction()
                                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                                .add(R.id.fl_container_fl, forwardVideoFragment)
                                                .commit();
                                    }else {
                                        String url = "chatFile"
                                                + "/" + "channels"
                                                + "/" + collectItemBean.getCollectDetails().get(0).getChannelId()
                                                + "/" + "users"
                                                + "/" + collectItemBean.getCollectDetails().get(0).getUserId()
                                                + "/" + "file"
                                                + "/" + GetFileUrlUtil.getS3uuid(collectItemBean.getCollectDetails().get(0).getMessage());
                                        String localUrl =  CollectionManager.getCollectVideoPath(collectItemBean.getCollectDetails().get(0).getCollectionId(), collectItemBean.getCollectDetails().get(0).getMessage());
                                        String mSound = ChatManger.getMsgVideoPath(collectItemBean.getCollectDetails().get(0).getCollectionId(), UUID.randomUUID().toString() + ".jpg");

                                        downMedia(url, localUrl, mSound, result -> {
                                            if (result) {
                                                ForwardVideoFragment forwardVideoFragment =  new ForwardVideoFragment();
                                                baseMvpFragment = forwardVideoFragment;
                                                Bundle bundle = new Bundle();
                                                bundle.putString("COLLECTION_ID",  collectItemBean.getId());
                                                bundle.putString("VIDEO_URL",  collectItemBean.getCollectDetails().get(0).getMessage());
                                                forwardVideoFragment.setArguments(bundle);
                                                getChildFragmentManager().beginTransaction()
                                                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                                        .add(R.id.fl_container_fl, forwardVideoFragment)
                                                        .commit();
                                            }
                                        });
                                    }
                                }
                            }else {
                                ForwardWebFragment forwardWebFragment =  ForwardWebFragment.getForwardFileFragment(collectionDetailBean);
                                baseMvpFragment = forwardWebFragment;
                                getChildFragmentManager().beginTransaction()
                                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                        .add(R.id.fl_container_fl, forwardWebFragment)
                                        .commit();
                            }

                        });
                        break;
                }

            } else {
                // Chat-record items always show the record icon. Type 2 uses the
                // group_chat_records label; any other type formats and_chat with the current
                // user's nickname and the item's source name.
                ivFileTypeIcon.setVisibility(View.VISIBLE);
                llForwardContent.setVisibility(View.VISIBLE);
                llForwardImage.setVisibility(View.GONE);
                ivFileTypeIcon.setImageResource(R.drawable.icon_chats_record);
                if (collectItemBean.getType() == 2) {
                    tvDataType.setText(R.string.group_chat_records);
                } else {
                    String myNickName = WeTalkCacheUtil.readUserInfo().getNickName();
                    String createNickName = collectItemBean.getSourceName();
                    String recordP2P =  String.format(getString(R.string.and_chat),myNickName,createNickName);
                    tvDataType.setText(recordP2P);
                }
            }
        }
        // With more than one target, the send button gets the count appended in parentheses, for
        // example "<send>(3)", and the grid uses 5 columns. A single target gets a one-column
        // grid, where the adapter also shows its name.
        if (!data.isEmpty()) {
            if (data.size() > 1) {
                tvTiles.setText(R.string.send_to_other);
                String send = getString(R.string.send);
                button_pos.setText(send + "(" + data.size() + ")");
            } else {
                tvTiles.setText(R.string.send_to);
            }
            HeaderAdapter adapter = new HeaderAdapter(data);
            GridLayoutManager gridLayoutManager = data.size() == 1 ? new GridLayoutManager(mContext, 1) : new GridLayoutManager(mContext, 5);
            rvHeads.setLayoutManager(gridLayoutManager);
            rvHeads.setAdapter(adapter);
        }
    }

    @Override
    public void initListener() {
        /**
         * 收到关闭事件时移除当前子 fragment
         */
        addDisposable(RxBus.getInstance()
                .toObservable(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Any String posted on RxBus arrives here on the main thread. Only the exact
                    // value "close_fragment" removes the child fragment.
                    if ( "close_fragment".equals(event)) {
                        getChildFragmentManager().beginTransaction().remove(baseMvpFragment).commit();
                    }
                }));

        buttonNeg.setOnClickListener(v->{
            if (CollectionManager.getInstance().getListener() != null) {
                CollectionManager.getInstance().getListener().onCancel();
            }
        });

        button_pos.setOnClickListener(v -> {
            if (collectItemBean == null) {
                return;
            }
            // Chat records are always sent as a COLLECTION message. Otherwise the first detail's
            // own message type decides how the message is built.
            int newType = 0;
            if (collectItemBean.isChatRecord()) {
                newType = ChatType.COLLECTION.getValue();
            } else {
                newType = collectItemBean.getCollectDetails().get(0).getType();
            }
            MyMessage myMessage =  new MyMessage();
            myMessage.setOriginal(false);
            MUserInfo userInfo = WeTalkCacheUtil.readUserInfo();
            myMessage.setUser(userInfo);
            myMessage.setUserId(WeTalkCacheUtil.readPersonID());
            // The outgoing message is built for bcConversation's channel only, even though the
            // header may count several entries in data.
            myMessage.setChannelId(bcConversation.getChannelId());
            myMessage.setCreatedAt(new Timestamp(System.currentTimeMillis()));
            myMessage.setTempKeyByNetTime();
            if (newType == ChatType.COLLECTION.getValue()) {
                // Mutates the stored detail beans in place. Details with a non-blank message get
                // their mention markers rewritten, a copy of the text stored as the decrypted
                // message, and the sender's nickname filled from getUser.
                for (CollectionDetailBean bean : collectItemBean.getCollectDetails()) {
                    if (StringUtils.isNotBlank(bean.getMessage())) {
                        setCollectionDetailBeanAltUserName(bean);
                        bean.setDecryptMsg(bean.getMessage());
                        bean.setNickName(bean.getUser().getNickname());
                    }
                }
                CollectionMessageBean message = new CollectionMessageBean();
                // The title uses a fixed group label when the item type is 2. Otherwise it formats
                // the and string with the current user's nickname and the source name.
                message.setTitle((collectItemBean.getType() == 2 ? "群组的聊天记录" : String.format(getString(R.string.and), userInfo.getNickname(), collectItemBean.getSourceName())));
                message.setMessage(collectItemBean.getCollectDetails());
                message.setCollectId(collectionID);
                // The whole CollectionMessageBean, including every detail, is serialised to JSON
                // as the message body.
                myMessage.setMessage(JSONUtil.toJson(message));
                myMessage.setType(ChatType.COLLECTION.getValue());
                send(myMessage);
            } else {
                CollectionDetailBean bean = collectItemBean.getCollectDetails().get(0);
                // A non-blank added message takes priority over everything else. The item is then
                // sent as plain GENERAL_CHAT text and any attached media is not forwarded.
                if (StringUtils.isNotBlank(bean.getAddedMessage())) {
                    myMessage.setType(ChatType.GENERAL_CHAT.getValue());
                    myMessage.setMessage(bean.getAddedMessage());
                    send(myMessage);
                } else {
                    if (newType == ChatType.IMAGE_CHAT.getValue() || newType == ChatType.VIDEO_CHAT.getValue() || newType == ChatType.FILE_CHAT.getValue() || newType == ChatType.AUDIO_CHAT.getValue()) {
                        myMessage.setType(newType);
                        myMessage.setFileName(bean.getFileName());
                        myMessage.setFileSize(bean.getFileSize());
                        myMessage.setFileWidth(bean.getFileWidth());
                        myMessage.setFileHeight(bean.getFileHeight());
                        // Every forwarded media file gets a new random name ending in ".jpg",
                        // whatever its real kind. That name decides where the copy lands in the
                        // target channel's folder.
                        myMessage.setLocalMediaId(UUID.randomUUID().toString() + ".jpg");

                        if (newType == ChatType.IMAGE_CHAT.getValue()) {
                            // The source is the cached picture under the detail's collection id,
                            // and the destination is the target channel's picture folder. The
                            // message body is set to the destination path before sendMedia runs.
                            String localCollectUrl = CollectionManager.getCollectPicturePath(bean.getCollectionId(), bean.getMessage());
                            String mPicture = ChatManger.getMsgPicturePath(bcConversation.getChannelId(), myMessage.getLocalMediaId());
                            myMessage.setMessage(mPicture);
                            // This temporary message exists only to compute the original storage
                            // folder from the detail's channel id and type. The id taken from the
                            // detail's message is then appended to that folder.
                            MyMessage collectMessage = new MyMessage();
                            collectMessage.setChannelId(bean.getChannelId());
                            collectMessage.setType(bean.getType());

                            sendMedia(myMessage, S3UploadManager.getInstance().getMessageS3Path(collectMessage, bean.getUserId()) + "/" + GetFileUrlUtil.getS3uuid(bean.getMessage()), localCollectUrl, mPicture);
                        } else if (newType == ChatType.VIDEO_CHAT.getValue()) {
                            // Same steps as the image case, using the collection and chat video
                            // folders.
                            String localCollectUrl = CollectionManager.getCollectVideoPath(bean.getCollectionId(), bean.getMessage());
                            String mSound = ChatManger.getMsgVideoPath(bcConversation.getChannelId(), myMessage.getLocalMediaId());
                            myMessage.setMessage(mSound);
                            MyMessage collectMessage = new MyMessage();
                            collectMessage.setChannelId(bean.getChannelId());
                            collectMessage.setType(bean.getType());
                            sendMedia(myMessage, S3UploadManager.getInstance().getMessageS3Path(collectMessage, bean.getUserId()) + "/" + GetFileUrlUtil.getS3uuid(bean.getMessage()), localCollectUrl, mSound);
                        } else if (newType == ChatType.AUDIO_CHAT.getValue()) {
                            // Same steps, using the sound folders.
                            String localCollectUrl = CollectionManager.getCollectSoundPath(bean.getCollectionId(), bean.getMessage());
                            String mSound = ChatManger.getMsgSoundPath(bcConversation.getChannelId(), myMessage.getLocalMediaId());
                            myMessage.setMessage(mSound);
                            MyMessage collectMessage = new MyMessage();
                            collectMessage.setChannelId(bean.getChannelId());
                            collectMessage.setType(bean.getType());
                            sendMedia(myMessage, S3UploadManager.getInstance().getMessageS3Path(collectMessage, bean.getUserId()) + "/" + GetFileUrlUtil.getS3uuid(bean.getMessage()), localCollectUrl, mSound);
                        } else if (newType == ChatType.FILE_CHAT.getValue()) {
                            // Same steps, using the attachment folders.
                            String localCollectUrl = CollectionManager.getCollectAttachPath(bean.getCollectionId(), bean.getMessage());
                            String mFile = ChatManger.getMsgAttachPath(bcConversation.getChannelId(), myMessage.getLocalMediaId());
                            myMessage.setMessage(mFile);
                            MyMessage collectMessage = new MyMessage();
                            collectMessage.setChannelId(bean.getChannelId());
                            collectMessage.setType(bean.getType());
                            sendMedia(myMessage, S3UploadManager.getInstance().getMessageS3Path(collectMessage, bean.getUserId()) + "/" + GetFileUrlUtil.getS3uuid(bean.getMessage()), localCollectUrl, mFile);
                        }

                    } else {
                        // Types that carry no file, such as text or location, are sent with their
                        // mention markers turned into readable names.
                        myMessage.setType(newType);
                        myMessage.setMessage(replaceAit(bean.getMessage(),bean));
                        send(myMessage);
                    }

                }

            }


        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ios_card_forward;
    }

    @Override
    public void loadData() {

    }

    @Override
    public BasePresenter setPresenter() {
        // This fragment has no presenter, so the base class receives null here.
        return null;
    }

    /**
     * Binds each target conversation to an avatar cell. The layout changes depending on whether
     * the grid holds one entry or several.
     */
    class HeaderAdapter extends BaseQuickAdapter<BCConversation, BaseViewHolder> {

        public HeaderAdapter(List<BCConversation> data) {
            super(R.layout.item_heads_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BCConversation bcConversation) {
            RoundImageView roundImageView = helper.getView(R.id.riv_avatar);
            TextView tv_name = helper.getView(R.id.tv_name);

            // With a single target, the name is shown at the default avatar size. With several
            // targets, the name is hidden and the avatar is resized to 38dp.
            if (getData().size() == 1) {
                // Conversation type 2 is handled as a group. Its name is the title if set,
                // otherwise a name built from the locally stored members, otherwise the group_list
                // string.
                if (bcConversation.getType() == 2) {
                    List<ParticipantChannelDB> mList = LocalRepository.getInstance().getGroupUserList(bcConversation.getChannelId());
                    if (StringUtils.isNotBlank(bcConversation.getTitle())) {
                        tv_name.setText(bcConversation.getTitle());
                    } else {
                        String content = GroupInfoUtil.getGroupName(mList);
                        tv_name.setText(StringUtils.isNotBlank(content) ? content : mContext.getString(R.string.group_list));
                    }
                    String thumbnailId = bcConversation.getChannel().getThumbnailId();
                    // A composite avatar is built from member avatars only when the channel has no
                    // thumbnail id and at least one member is stored. Otherwise Glide loads the
                    // thumbnail URL, falling back to the default group icon.
                    if (StringUtils.isBlank(thumbnailId) && mList != null && mList.size() > 0) {
                        GroupInfoUtil.loadGroupAvatar(mContext, GroupInfoUtil.getGroupAvatarUrl(mList), roundImageView, 24);
                    } else {
                        GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(thumbnailId), roundImageView, R.drawable.icon_group_default);
                    }
                } else {
                    // Non-group conversations show their title, or the visitor string when it is
                    // blank. The avatar comes from the public user's photo file id.
                    tv_name.setText(StringUtils.isNotBlank(bcConversation.getTitle()) ? bcConversation.getTitle() : mContext.getString(R.string.visitor));
                    GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(bcConversation.getPublicUser().getPhotoFileId()), roundImageView, R.drawable.icon_default_avatar);
                }
            } else {
                tv_name.setVisibility(View.GONE);
                // Shrinks the avatar to 38dp for the multi-target grid; the group composite is
                // drawn at the same 38 size.
                ViewGroup.LayoutParams layoutParams = roundImageView.getLayoutParams();
                layoutParams.width = AppUtils.dip2px(38);
                layoutParams.height = AppUtils.dip2px(38);
                roundImageView.setLayoutParams(layoutParams);

                if (bcConversation.getType() == 2) {
                    List<ParticipantChannelDB> mList = LocalRepository.getInstance().getGroupUserList(bcConversation.getChannelId());
                    String thumbnailId = bcConversation.getChannel().getThumbnailId();
                    if (StringUtils.isBlank(thumbnailId) && mList != null && mList.size() > 0) {
                        GroupInfoUtil.loadGroupAvatar(mContext, GroupInfoUtil.getGroupAvatarUrl(mList), roundImageView, 38);
                    } else {
                        GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(thumbnailId), roundImageView, R.drawable.icon_group_default);
                    }
                } else {
                    GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(bcConversation.getPublicUser().getPhotoFileId()), roundImageView, R.drawable.icon_default_avatar);
                }
            }
        }
    }

    private void send(MyMessage myMessage) {
        // Shows the "sent" toast before dispatching. It then stamps the message with needPlay,
        // status 999 and the current person id, and hands it to the socket manager and to
        // ChatManger in that order.
        ToastUtils.show(mContext.getString(R.string.sended));
        myMessage.setNeedPlay(true);
        myMessage.setStatus(999);
        myMessage.setUserId(WeTalkCacheUtil.readPersonID());
        StompWebSocketManger.getInstance().handleMessage(myMessage);
        ChatManger.getInstance().sendMsg(myMessage);
        if (CollectionManager.getInstance().getListener() != null) {
            CollectionManager.getInstance().getListener().onPostClick();
        }
        // Walks the app's tracked activity list. If a ChatActivity is open, the stack unwinds to
        // it; otherwise it unwinds to the activity before the recent-chat forward picker.
        List<Activity> activities = AppUtils.getApplication().activitys;
        boolean isChatOpen= false;
        for (Activity activity:activities){
            if (activity instanceof ChatActivity){
                isChatOpen =true;
                break;
            }
        }
        if (isChatOpen){
            AppUtils.getApplication().exitToActivity(ChatActivity.class.getSimpleName());
        }else {
            AppUtils.getApplication().exitToActivityBefore(SelectRecentChatForwardActivity.class.getSimpleName());
        }


    }

    /**
     * 发送本地媒体资源文件
     */
    private void sendMedia(MyMessage message, String mediaId, String oldPath, String newPath) {
        KProgressHUD hud = ProgressHUD.show(mActivity);
        File file = new File(oldPath);
        if (!file.exists() || file.length() <= 0) {
            S3UploadManager.getInstance().s3DownloadFile(mediaId, new File(newPath), new MyResultListener<StorageDownloadFileResult>() {
                @Override
                public void onResult(StorageDownloadFileResult result) {
                    // The progress dialog is closed as soon as the download returns, before the
                    // copy-back runs.
                    hud.dismiss();
                    if (new File(newPath).length() > 0) {
                        Disposable disposable = Single.create((SingleOnSubscribe<String>) emitter -> {
                            // Fills the collection cache from the fresh download, so later
                            // forwards of this item can skip the download.
                            FileUtil.copyFile(newPath, oldPath);
                            emitter.onSuccess("");
                        }).compose(RxSchedulerUtils::toSimpleSingle).subscribe(result1 -> {
                            send(message);
                        }, Throwable::printStackTrace);
                        addDisposable(disposable);
                    } else {
                        ToastUtils.show(mContext.getString(R.string.chat_msg_failed));
                    }
                }

                @Override
                public void onError(StorageException exception) {
                    // A download error only closes the progress dialog. No toast is shown and
                    // nothing is sent.
                    hud.dismiss();
                }

                @Override
                public void onProgressChanged(long byteCount, long totalSize, int transferPercentage) {
                }
            });
        } else {
            // The copy runs through RxSchedulerUtils.toSimpleSingle, and the size check and send
            // happen in the subscriber once it completes.
            Disposable disposable = Single.create((SingleOnSubscribe<String>) emitter -> {
                FileUtil.copyFile(oldPath, newPath);
                emitter.onSuccess("");
            }).compose(RxSchedulerUtils::toSimpleSingle).subscribe(result -> {
                        hud.dismiss();
                        if (new File(newPath).length() > 0) {
                            send(message);

                        } else {
                            ToastUtils.show(mContext.getString(R.string.chat_msg_failed));
                        }

                    }
                    , e -> {
                        ToastUtils.show(mContext.getString(R.string.chat_msg_failed));
                        hud.dismiss();
                        e.printStackTrace();
                    });
            addDisposable(disposable);
        }

    }

    /**
     * 下载媒体资源文件并回调结果
     */
    private void downMedia(String mediaId, String oldPath, String newPath, DownFileListener fileListener) {
        KProgressHUD hud = ProgressHUD.show(mActivity);
        S3UploadManager.getInstance().s3DownloadFile(mediaId, new File(newPath), new MyResultListener<StorageDownloadFileResult>() {
            @Override
            public void onResult(StorageDownloadFileResult result) {
                hud.dismiss();
                if (new File(newPath).length() > 0) {
                    Disposable disposable = Single.create((SingleOnSubscribe<String>) emitter -> {
                        FileUtil.copyFile(newPath, oldPath);
                        emitter.onSuccess("");
                    }).compose(RxSchedulerUtils::toSimpleSingle).subscribe(result1 -> {
                        fileListener.downFile(true);
                    }, Throwable::printStackTrace);
                    addDisposable(disposable);

                } else {
                    ToastUtils.show(mContext.getString(R.string.chat_msg_failed));
                    fileListener.downFile(false);
                }
            }

            @Override
            public void onError(StorageException exception) {
                hud.dismiss();
                fileListener.downFile(false);
            }

            @Override
            public void onProgressChanged(long byteCount, long totalSize, int transferPercentage) {
            }
        });
    }

    /**
     * Returns null when collectionId is blank. With collectionId "c1" and a blank detail id it
     * converts the stored item. With detail id "d7" it also looks up the detail under the local
     * key "d7c1" and reduces the item to that single detail.
     */
    private CollectItemBean getCBbyID(String collectionId, String collectDetailId) {
        CollectItemBean collectItemBean = null;
        if (StringUtils.isNotBlank(collectionId) && StringUtils.isBlank(collectDetailId)) {
            collectItemBean = ObjUtil.convert(LocalRepository.getInstance().getCollectionItemById(collectionId));
        } else if (StringUtils.isNotBlank(collectionId) && StringUtils.isNotBlank(collectDetailId)) {
            collectItemBean = ObjUtil.convert(LocalRepository.getInstance().getCollectionItemById(collectionId));
            CollectionDetailBean collectionDetailBean = LocalRepository.getInstance().getCollectDetailByLocalId(collectDetailId + collectionId);
            if (collectionDetailBean != null && collectItemBean != null) {
                    // detail message type -> item type
                    switch (collectionDetailBean.getType()) {
                        case 1:
                            collectItemBean.setItemType(1);
                            break;
                        case 9:
                            collectItemBean.setItemType(6);
                            break;
                        case 4:
                            collectItemBean.setItemType(2);
                            break;
                        case 5:
                            collectItemBean.setItemType(5);
                            break;
                        case 6:
                            collectItemBean.setItemType(4);
                            break;
                        case 7:
                            collectItemBean.setItemType(3);
                            break;
                    }
                }

            // A missing detail discards the whole item, so callers fall back to the recorded chat
            // message. When the detail is found, it replaces all stored details, which makes the
            // item a single-content card.
            if (collectionDetailBean == null) {
                collectItemBean = null;
            } else if (collectItemBean != null) {
                collectItemBean.getCollectDetails().clear();
                collectItemBean.getCollectDetails().add(collectionDetailBean);
                collectItemBean.setChatRecord(false);
            }
        }


        return collectItemBean;
    }

    /**
     * Runs in post so that line count and width are measured after layout. Text is left unchanged
     * when it fits on one line, fits within twice the view width, or has its last dot before index
     * 3. Otherwise the middle of the text is cut and replaced by "..".
     */
    private void setText(TextView textView ,String text){
        tvDataType.setText(text);
        tvDataType.post(() -> {
            if (tvDataType.getLineCount()>1){
                Paint paint = tvDataType.getPaint();
                float arabiaWidth = paint.measureText(text);
                float textWidth = tvDataType.getWidth()*2;
                if (textWidth>=arabiaWidth){
                    tvDataType.setText(text);
                }else {
                    int start = text.lastIndexOf(".");
                    if (start<3){
                        tvDataType.setText(text);
                    }else {
                        int end =  text.length();
                        // For "report_final_version.pdf" the last dot is at 20, so the head is
                        // "report_final_vers" and the kept tail is "..ion.pdf". The three
                        // characters before the extension always stay visible.
                        String nameStart = text.substring(0,start-3);
                        String nameEnd = ".."+text.substring(start-3,end);
                        float start2  = tvDataType.getPaint().measureText(nameStart);
                        float end2  = tvDataType.getPaint().measureText(nameEnd);
                        if (end2 > textWidth){
                            tvDataType.setText(text);
                        }else {
                            // Drops one character from the head at a time until head width plus a
                            // quarter of the tail width is no more than the two-line width minus
                            // the tail width. It stops at an empty head.
                            while (nameStart.length() > 0 && start2+end2/4.0F>textWidth-end2){
                                nameStart = nameStart.substring(0,nameStart.length()-1);
                                start2  = tvDataType.getPaint().measureText(nameStart);
                            }
                            tvDataType.setText(nameStart+nameEnd);
                        }
                    }

                }
            }else {
                tvDataType.setText(text);
            }

        });

    }

    /**
     * Callback for downMedia, reporting whether the file is ready in the collection cache.
     */
    public interface DownFileListener {
        void downFile(boolean result);
    }

    private String replaceAit(String message,CollectionDetailBean bean){
        if (StringUtils.isNotBlank(message)) {
            message = message.replace("[@*]", AppUtils.getApplication().getString(R.string.all)).replace("(@*)",AppUtils.getApplication().getString(R.string.all));
            if (bean != null) {
                AitInfo aitInfo = bean.getAitInfo();
                if (aitInfo != null && aitInfo.getAitMembers() != null && aitInfo.getAitMembers().size() > 0) {
                    List<AitGroupUser> aitMembers = aitInfo.getAitMembers();
                    for (AitGroupUser aitGroupUser : aitMembers) {
                        String aitKey = aitGroupUser.getUserId();
                        String aitName = aitGroupUser.getUserName();
                        message = message.replace("[@" + aitKey + "]", " @" + aitName + " ").replace("(@" + aitKey + ")", " @" + aitName + " ");
                    }
                }
            }
        }
        return message;
    }

    /**
     * Same rewrite as replaceAit, but only for the square-bracket markers, and the result is
     * written back into the bean's message. Parenthesis markers are left unchanged.
     */
    public void setCollectionDetailBeanAltUserName(CollectionDetailBean bean){
        if (bean!=null){
            AitInfo aitInfo = bean.getAitInfo();
            String message = bean.getMessage();
            if (StringUtils.isNotBlank(message)) {
                message = message.replace("[@*]", AppUtils.getApplication().getString(R.string.all));
                if (aitInfo != null && aitInfo.getAitMembers() != null && aitInfo.getAitMembers().size() > 0) {
                    List<AitGroupUser> aitMembers = aitInfo.getAitMembers();
                    for (AitGroupUser aitGroupUser : aitMembers) {
                        String aitKey = aitGroupUser.getUserId();
                        String aitName = aitGroupUser.getUserName();
                        message =  message.replace("[@" + aitKey + "]", " @" + aitName + " ");
                    }
                }
                bean.setMessage(message);
            }
        }
    }

}
