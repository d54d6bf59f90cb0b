package com.lorritra.global.presenter;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.helper.MessageHelper;
import com.lorritra.global.helper.SessionHelper;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.api.message.MessageApiFactory;
import com.lorritra.global.model.api.session.SessionApiFactory;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.model.repository.SessionRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.network.errorcode.HttpCodeResult;
import com.lorritra.global.ui.fragment.chat.BaseChatFragment;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.ResUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.imui.commons.models.MLocation;

import io.reactivex.Observable;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页（单聊、群聊、收藏）共用：历史消息、发送各类消息、撤回、删除、收藏
 */
@SuppressLint("CheckResult")
public class BaseChatPresenter extends BasePresenter<BaseChatFragment> {

    private static final int PAGE_SIZE = 15;

    public BaseChatPresenter(BaseChatFragment view) {
        this.view = view;
    }

    /**
     * 更早的一页消息：先查本地，本地没有再从服务器拉取并存到本地
     *
     * @param oldest 当前列表里最早的消息，为空时取最新的一页
     */
    public void loadHistory(String channelId, MyMessage oldest) {
        long before = oldest != null ? oldest.getCreatedAtLong() : Long.MAX_VALUE;
        Observable.fromCallable(() -> toMessages(LocalRepository.getInstance().getMessageDBListBeforeCreatedAt(channelId, before)))
                .flatMap(local -> {
                    if (!local.isEmpty() || oldest == null || TextUtils.isEmpty(oldest.getId())) {
                        return Observable.just(local);
                    }
                    return MessageApiFactory.getInstance().getMessageListBeforeId(channelId, oldest.getId(), 0, PAGE_SIZE)
                            .map(page -> {
                                List<MyMessage> remote = new ArrayList<>();
                                if (page.getChats() != null && page.getChats().getContent() != null) {
                                    remote.addAll(page.getChats().getContent());
                                }
                                for (MyMessage message : remote) {
                                    MessageHelper.decryptMsg(message);
                                }
                                LocalRepository.getInstance().saveMessageList(remote, SessionHelper.isGroup(channelId));
                                return remote;
                            });
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<List<MyMessage>>() {
                    @Override
                    protected void onSuccess(List<MyMessage> messages) {
                        if (view != null) {
                            view.onLoad(messages);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        if (view != null) {
                            view.onLoadFail(message);
                        }
                    }
                });
    }

    public void sendText(String channelId, String text) {
        send(create(channelId, ChatType.TXT_CHAT, text));
    }

    /**
     * @param seconds 录音时长（秒）
     */
    public void sendVoice(String channelId, String filePath, int seconds) {
        MyMessage message = create(channelId, ChatType.AUDIO_CHAT, filePath);
        message.setDuration(seconds);
        message.setFileSize(new File(filePath).length());
        send(message);
    }

    /**
     * @param original 发送原图
     */
    public void sendPicture(String channelId, String filePath, boolean original) {
        MyMessage message = create(channelId, ChatType.IMAGE_CHAT, filePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        message.setFileWidth(options.outWidth);
        message.setFileHeight(options.outHeight);
        message.setFileSize(new File(filePath).length());
        message.setOriginal(original);
        send(message);
    }

    public void sendVideo(String channelId, String filePath) {
        MyMessage message = create(channelId, ChatType.VIDEO_CHAT, filePath);
        message.setFileSize(new File(filePath).length());
        send(message);
    }

    public void sendFile(String channelId, String filePath) {
        File file = new File(filePath);
        MyMessage message = create(channelId, ChatType.FILE_CHAT, filePath);
        message.setFileName(file.getName());
        message.setFileSize(file.length());
        send(message);
    }

    public void sendLocation(String channelId, MLocation location) {
        send(create(channelId, ChatType.LOCAL_CHAT, JSONUtil.toJson(location)));
    }

    /**
     * 个人名片
     */
    public void sendCard(String channelId, MUserInfo user) {
        send(create(channelId, ChatType.Card_CHAT, JSONUtil.toJson(user)));
    }

    /**
     * 群名片
     */
    public void sendGroupCard(String channelId, ChannelBean group) {
        send(create(channelId, ChatType.GROUP_CARD_CHAT, JSONUtil.toJson(group)));
    }

    /**
     * 撤回自己发的消息，本地状态改为 0（已撤回）
     */
    public void recallMessage(MyMessage message) {
        MessageApiFactory.getInstance().recallMessage(message.getId())
                .doOnNext(result -> {
                    message.setStatus(0);
                    LocalRepository.getInstance().saveOneMessage(message);
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<HttpCodeResult>() {
                    @Override
                    protected void onSuccess(HttpCodeResult result) {
                        if (view != null) {
                            view.onRecallSuccess(message);
                        }
                    }
                });
    }

    /**
     * 没发出去的只删本地，其余先删服务器再删本地
     *
     * @param deleteType 1 只删自己的，2 双方都删
     */
    public void deleteMessages(String channelId, List<MyMessage> messages, int deleteType) {
        List<String> ids = new ArrayList<>();
        List<String> localIds = new ArrayList<>();
        for (MyMessage message : messages) {
            if (!TextUtils.isEmpty(message.getId())) {
                ids.add(message.getId());
            }
            localIds.add(message.getLocalId());
        }
        Observable<Boolean> request = ids.isEmpty()
                ? Observable.just(true)
                : MessageApiFactory.getInstance().deleteMessage(channelId, ids, deleteType).map(result -> true);
        request.doOnNext(result -> LocalRepository.getInstance().deleteMessageDBList(localIds))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean result) {
                        if (view != null) {
                            view.onDeleteSuccess(messages);
                        }
                    }
                });
    }

    /**
     * 收藏到“我的收藏”会话，没有收藏会话时先创建
     */
    public void collectMessages(List<MyMessage> messages) {
        String collectId = SessionHelper.getCollectSessionId();
        Observable.fromCallable(() -> {
            BCConversation conversation = SessionRepository.getInstance().querySessionById(collectId);
            return conversation != null ? conversation : new BCConversation();
        }).flatMap(conversation -> conversation.getChannel() != null
                ? Observable.just(conversation)
                : SessionApiFactory.getInstance().createCollectChat().map(channel -> saveCollectSession(collectId)))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<BCConversation>() {
                    @Override
                    protected void onSuccess(BCConversation conversation) {
                        ChatManger.getInstance().collectMessages(conversation, messages);
                        ToastUtils.show(ResUtil.getString(R.string.collection_success));
                    }
                });
    }

    private BCConversation saveCollectSession(String collectId) {
        ChannelBean channel = new ChannelBean();
        channel.setType(3);
        channel.setSubtype(3);
        channel.setId(collectId);
        channel.setName(ResUtil.getString(R.string.me_favorite));
        BCConversation conversation = new BCConversation();
        conversation.setTitle(channel.getName());
        conversation.setType(channel.getType());
        conversation.setChannelId(collectId);
        conversation.setChannel(channel);
        conversation.setStatus(10);
        conversation.setUserId(WeTalkCacheUtil.readPersonID());
        SessionRepository.getInstance().saveOrUpdate(ObjUtil.convert(conversation));
        return conversation;
    }

    private MyMessage create(String channelId, ChatType type, String content) {
        MyMessage message = new MyMessage();
        message.setChannelId(channelId);
        message.setType(type.getValue());
        message.setMessage(content);
        message.setOriginal(false);
        message.setUser(WeTalkCacheUtil.readUserInfo());
        message.setUserId(WeTalkCacheUtil.readPersonID());
        message.setCreatedAt(new Timestamp(System.currentTimeMillis()));
        message.setTempKeyByNetTime();
        return message;
    }

    /**
     * 交给 ChatManger 发送（存本地、上传、发接口），页面先把消息显示为发送中
     */
    private void send(MyMessage message) {
        ChatManger.getInstance().sendMsg(message);
        if (view != null) {
            view.onSendMessage(message);
        }
    }

    private static List<MyMessage> toMessages(List<MyMessageDB> dbs) {
        List<MyMessage> messages = new ArrayList<>();
        for (MyMessageDB db : dbs) {
            messages.add(ObjUtil.convert(db));
        }
        return messages;
    }
}
