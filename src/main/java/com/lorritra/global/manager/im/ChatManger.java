package com.lorritra.global.manager.im;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.lorritra.framework.base.BaseActivity;
import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.event.EventBusUtil;
import com.lorritra.framework.utils.FilePathUtil;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.NetTimeUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ThreadUtil;
import com.lorritra.framework.utils.UIHandler;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.event.model.AllUnReadNumChangedEvent;
import com.lorritra.global.event.model.ConversationEvent;
import com.lorritra.global.helper.MessageHelper;
import com.lorritra.global.manager.S3UploadManager;
import com.lorritra.global.manager.StompWebSocketManger;
import com.lorritra.global.manager.s3.MyResultListener;
import com.lorritra.global.model.api.message.MessageApiFactory;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.bean.im.OnlineBean;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.IdentityRecognitionUtils;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.imui.commons.models.AltInfo;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 聊天：会话列表、当前会话、各会话的最新消息和未读数，消息的发送、收藏、已读和草稿
 * 消息状态：999 发送中，-1 发送失败，10 正常，0 撤回，1 新增，2 删除
 */
public class ChatManger {

    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;
    //客户端能显示的消息类型
    private static final Set<Integer> SUPPORT_TYPES = new HashSet<>(Arrays.asList(
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
            28, 30, 41, 42, 51, 60, 61, 62, 63, 64, 65, 66, 67, 70, 80, 81));

    private static volatile ChatManger instance;

    //未归档的会话（会话页）
    public final List<BCConversation> mUnArchiveChatList = new ArrayList<>();
    //已归档的会话（归档页）
    public final List<BCConversation> mArchiveChatList = new ArrayList<>();
    //正在聊天的会话
    public BCConversation mCurrentConversation;

    //各会话最新的一条消息
    private final Map<String, MyMessageDB> mNewMsgMap = new ConcurrentHashMap<>();
    //各会话最新的一条有服务器 id 的消息，用于按 id 同步
    private final Map<String, MyMessageDB> mFirstSucceedMap = new ConcurrentHashMap<>();
    private final List<ConversationUnReadChangedListener> mUnReadListeners = new CopyOnWriteArrayList<>();

    public static ChatManger getInstance() {
        if (instance == null) {
            synchronized (ChatManger.class) {
                if (instance == null) {
                    instance = new ChatManger();
                }
            }
        }
        return instance;
    }

    public BCConversation getCurrentConversation() {
        return mCurrentConversation;
    }

    public void setCurrentConversation(BCConversation conversation) {
        mCurrentConversation = conversation;
    }

    public BCConversationDB getCurrentConversationDB() {
        BCConversation conversation = mCurrentConversation;
        return conversation == null ? null : LocalRepository.getInstance().getConversationByID(conversation.getChannelId());
    }

    /**
     * 未归档和已归档的全部会话
     */
    public List<BCConversation> getConversationList() {
        List<BCConversation> list = new ArrayList<>(mUnArchiveChatList);
        list.addAll(mArchiveChatList);
        return list;
    }

    public BCConversation getConversationFromList(String channelId) {
        for (BCConversation conversation : getConversationList()) {
            if (conversation.getChannelId() != null && conversation.getChannelId().equals(channelId)) {
                return conversation;
            }
        }
        return null;
    }

    //////////////////////////////////////会话的最新消息//////////////////////////////////////

    public MyMessageDB getNewMsgDBByChannelId(String channelId) {
        MyMessageDB messageDB = mNewMsgMap.get(channelId);
        if (messageDB == null) {
            refreshOneNewMsgDBByChannelId(channelId);
            messageDB = mNewMsgMap.get(channelId);
        }
        return messageDB;
    }

    public void refreshOneNewMsgDBByChannelId(String channelId) {
        MyMessageDB messageDB = LocalRepository.getInstance().getOneNewMessageDB(channelId);
        if (messageDB != null) {
            mNewMsgMap.put(channelId, messageDB);
        } else {
            mNewMsgMap.remove(channelId);
        }
    }

    public MyMessageDB getFirstSucceedByChannelId(String channelId) {
        MyMessageDB messageDB = mFirstSucceedMap.get(channelId);
        if (messageDB == null) {
            messageDB = LocalRepository.getInstance().getMessageDBFirstSucceed(channelId);
            if (messageDB != null) {
                mFirstSucceedMap.put(channelId, messageDB);
            }
        }
        return messageDB;
    }

    public void setFirstSucceedToList2(MyMessage message) {
        setFirstSucceedToList3(ObjUtil.convert(message));
    }

    public void setFirstSucceedToList3(MyMessageDB messageDB) {
        if (messageDB != null && messageDB.getChannelId() != null) {
            mFirstSucceedMap.put(messageDB.getChannelId(), messageDB);
        }
    }

    //////////////////////////////////////未读数//////////////////////////////////////

    /**
     * 重新统计一个会话的未读数，在主线程通知监听（总未读数也随之刷新）
     */
    public void refreshUnReadByChannelId(String channelId) {
        int unReadNum = LocalRepository.getInstance().getOneConversationUnReadNum(channelId);
        UIHandler.run(() -> {
            for (ConversationUnReadChangedListener listener : mUnReadListeners) {
                listener.onUnReadNumberChanged(channelId, unReadNum);
            }
            RxBus.getInstance().post(new AllUnReadNumChangedEvent());
        });
    }

    /**
     * 注册未读数监听，页面销毁时自动移除
     */
    public void addConversationUnReadChangedListener(ConversationUnReadChangedListener listener, BaseActivity baseActivity) {
        if (!mUnReadListeners.contains(listener)) {
            mUnReadListeners.add(listener);
        }
        if (baseActivity != null) {
            baseActivity.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    mUnReadListeners.remove(listener);
                }
            });
        }
    }

    //////////////////////////////////////消息过滤//////////////////////////////////////

    /**
     * 丢弃的消息：没有频道的，或早于会话清空时间的
     */
    public boolean isDiscardedMessage(MyMessage message) {
        if (message == null || StringUtils.isBlank(message.getChannelId())) {
            return true;
        }
        BCConversation conversation = getConversationFromList(message.getChannelId());
        return conversation != null && message.getCreatedAtLong() > 0
                && message.getCreatedAtLong() < conversation.getStartReadAtLong();
    }

    public boolean IsNoHandle(MyMessage message) {
        return IsNoHandle(message, false);
    }

    /**
     * 不保存不显示的消息：没有频道的、已过焚毁时间的阅后即焚消息，以及同步的历史消息中已删除的
     *
     * @param isHistory 是否为拉取的历史消息
     */
    public boolean IsNoHandle(MyMessage message, boolean isHistory) {
        if (message == null || StringUtils.isBlank(message.getChannelId())) {
            return true;
        }
        if (message.isDestruct() && message.getMsgReadTime() > 0 && message.getMsgReadTime() < System.currentTimeMillis()) {
            return true;
        }
        return isHistory && message.getStatus() == 2;
    }

    /**
     * 客户端能否显示这类消息（按消息类型判断，各类型的样式都能显示）
     */
    public boolean IsSupportMassage(int type, int style) {
        return SUPPORT_TYPES.contains(type);
    }

    public boolean IsOffLine24Hours(String channelId) {
        return IsOffLine24Hours(ObjUtil.convert(LocalRepository.getInstance().getOnlineBeanByChannelId(channelId)));
    }

    /**
     * 对方离线超过 24 小时（临时会话失效）
     */
    public boolean IsOffLine24Hours(OnlineBean onlineBean) {
        return onlineBean != null && !onlineBean.isOnline() && onlineBean.getLastOnlineTime() > 0
                && System.currentTimeMillis() - onlineBean.getLastOnlineTime() > ONE_DAY;
    }

    //////////////////////////////////////发送//////////////////////////////////////

    /**
     * 发送消息：先存为发送中，媒体消息先把本地文件传到 S3，再经接口发送，成功或失败后更新本地消息
     * 并发出 update_message_state 事件
     */
    public void sendMsg(MyMessage message) {
        if (StringUtils.isBlank(message.getUserId())) {
            message.setUserId(WeTalkCacheUtil.readPersonID());
        }
        if (StringUtils.isBlank(message.getTempKey())) {
            message.setTempKeyByNetTime();
        }
        if (message.getCreatedAtLong() == 0) {
            message.setCreatedAt(new Timestamp(System.currentTimeMillis()));
        }
        message.setStatus(999);
        ThreadUtil.request(() -> {
            LocalRepository.getInstance().saveOneMessage(message);
            refreshOneNewMsgDBByChannelId(message.getChannelId());
            File file = getLocalMediaFile(message);
            if (file == null) {
                postMessage(message);
                return;
            }
            S3UploadManager s3 = S3UploadManager.getInstance();
            s3.s3UploadFile(file.getName(), s3.getMessageS3Path(message, message.getUserId()), file, new MyResultListener<StorageUploadFileResult>() {
                @Override
                public void onResult(StorageUploadFileResult result) {
                    message.setMessage(GetFileUrlUtil.getFileUrl(result.getKey()));
                    if (StringUtils.isBlank(message.getLocalMediaId())) {
                        message.setLocalMediaId(file.getName());
                    }
                    ThreadUtil.request(() -> postMessage(message));
                }

                @Override
                public void onError(StorageException error) {
                    LogUtil.e("ChatManger", "upload " + file + " failed: " + error.getMessage());
                    ThreadUtil.request(() -> onSendFinish(message, null));
                }
            });
        });
    }

    //图片、视频、语音、文件消息里还是本地路径时，返回待上传的文件
    private static File getLocalMediaFile(MyMessage message) {
        int type = message.getType();
        boolean media = type == ChatType.IMAGE_CHAT.getValue() || type == ChatType.VIDEO_CHAT.getValue()
                || type == ChatType.AUDIO_CHAT.getValue() || type == ChatType.FILE_CHAT.getValue();
        if (!media || StringUtils.isBlank(message.getMessage())) {
            return null;
        }
        File file = new File(message.getMessage());
        return file.isFile() ? file : null;
    }

    //文字内容按频道密钥加密后经接口发送
    private void postMessage(MyMessage message) {
        String channelId = message.getChannelId();
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        map.put("tempKey", message.getTempKey());
        map.put("type", message.getType());
        map.put("style", message.getStyle());
        map.put("message", encrypt(message.getMessage(), channelId));
        map.put("addedMessage", encrypt(message.getAddedMessage(), channelId));
        map.put("altMessage", encrypt(message.getAltMessage(), channelId));
        map.put("altInfo", encryptAltInfo(message.getAltInfo()));
        map.put("fileName", message.getFileName());
        map.put("fileSize", message.getFileSize());
        map.put("fileWidth", message.getFileWidth());
        map.put("fileHeight", message.getFileHeight());
        map.put("thumbnail", message.getThumbnail());
        map.put("original", message.isOriginal());
        map.put("localMediaId", message.getLocalMediaId());
        map.put("sourceId", message.getSourceId());
        map.put("forwardedUserId", message.getForwardedUserId());
        MessageApiFactory.getInstance().sendMessage(map).subscribe(result -> onSendFinish(message, result), e -> {
            LogUtil.e("ChatManger", "send message failed: " + e.getMessage());
            onSendFinish(message, null);
        });
    }

    private static String encrypt(String content, String channelId) {
        return StringUtils.isBlank(content) ? content : MessageHelper.encryptMsg(content, channelId);
    }

    //回复、转发信息里的内容按原消息频道的密钥加密
    private static String encryptAltInfo(String altInfo) {
        AltInfo bean = StringUtils.isBlank(altInfo) ? null : JSONUtil.toBean(altInfo, AltInfo.class);
        if (bean == null || StringUtils.isBlank(bean.getChannelId())) {
            return altInfo;
        }
        bean.setMessage(encrypt(bean.getMessage(), bean.getChannelId()));
        bean.setAltMessage(encrypt(bean.getAltMessage(), bean.getChannelId()));
        bean.setAddedMessage(encrypt(bean.getAddedMessage(), bean.getChannelId()));
        return JSONUtil.toJson(bean);
    }

    /**
     * @param result 服务器返回的消息，为空表示发送失败
     */
    private void onSendFinish(MyMessage message, MyMessage result) {
        String channelId = message.getChannelId();
        if (result == null) {
            message.setStatus(-1);
        } else {
            MessageHelper.decryptMsg(result);
            String tempKey = message.getTempKey();
            String localMediaId = message.getLocalMediaId();
            ObjUtil.NewMsgCopyToOldMsg(message, result);
            message.setChannelId(channelId);
            message.setTempKey(StringUtils.isNotBlank(result.getTempKey()) ? result.getTempKey() : tempKey);
            if (StringUtils.isBlank(message.getLocalMediaId())) {
                message.setLocalMediaId(localMediaId);
            }
            message.setStatus(10);
            message.setHttpSend(true);
        }
        LocalRepository.getInstance().saveOneMessage(message);
        if (result != null) {
            MyMessageDB firstSucceed = getFirstSucceedByChannelId(channelId);
            if (firstSucceed == null || firstSucceed.getId() < StringUtils.parseLong(message.getId())) {
                setFirstSucceedToList2(message);
            }
            BCConversationDB conversationDB = LocalRepository.getInstance().getConversationByID(channelId);
            if (conversationDB != null) {
                conversationDB.setSendAtLong(message.getCreatedAtLong());
                conversationDB.setSendAt(String.valueOf(message.getCreatedAtLong()));
                LocalRepository.getInstance().updateConversation(conversationDB);
            }
        }
        refreshOneNewMsgDBByChannelId(channelId);
        ConversationEvent conversationEvent = new ConversationEvent(null);
        conversationEvent.refreshOneByChannelId = channelId;
        RxBus.getInstance().post(conversationEvent);
        UIHandler.run(() -> EventBusUtil.post("update_message_state", message));
    }

    /**
     * 把消息转存到"我的收藏"会话
     */
    public void collectMessages(BCConversation collectConversation, List<MyMessage> messages) {
        long tempKey = NetTimeUtil.currentTimeMillis() * 1000;
        for (MyMessage source : messages) {
            if (source == null) {
                continue;
            }
            MyMessage message = new MyMessage();
            message.setChannelId(collectConversation.getChannelId());
            message.setType(source.getType());
            message.setStyle(source.getStyle());
            message.setMessage(source.getMessage());
            message.setAddedMessage(source.getAddedMessage());
            message.setFileName(source.getFileName());
            message.setFileSize(source.getFileSize());
            message.setFileWidth(source.getFileWidth());
            message.setFileHeight(source.getFileHeight());
            message.setThumbnail(source.getThumbnail());
            message.setOriginal(source.isOriginal());
            message.setForwardedUserId(source.getUserId());
            message.setForwardedUser(source.getUser());
            message.setSourceId(source.getId());
            message.setUser(WeTalkCacheUtil.readUserInfo());
            message.setTempKey(String.valueOf(tempKey++));
            sendMsg(message);
        }
    }

    /**
     * 告诉服务器消息已收到
     */
    public void sendMsgReceived(String chatId) {
        if (StringUtils.isBlank(chatId)) {
            return;
        }
        MessageApiFactory.getInstance().setMsgReceived(chatId).subscribe(result -> {
        }, e -> LogUtil.w("received-ack " + chatId + " failed: " + e.getMessage()));
    }

    /**
     * 经长连接告诉当前会话的对方自己的输入状态
     */
    public void sendKeyboardInputting(int type) {
        BCConversation conversation = mCurrentConversation;
        if (conversation == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("channelId", conversation.getChannelId());
        data.put("type", type);
        StompWebSocketManger.getInstance().sendStompMsg("/message/keyboard", JSONUtil.toJson(data));
    }

    //////////////////////////////////////已读和草稿//////////////////////////////////////

    /**
     * 会话消息全部设为已读并上报已读位置，清除@提醒
     */
    public void setConversationsIsRead(BCConversationDB conversationDB) {
        String channelId = conversationDB.getChannelId();
        ThreadUtil.request(() -> {
            LocalRepository repository = LocalRepository.getInstance();
            MyMessageDB last = repository.getMessageDBFirstSucceed(channelId);
            if (last != null) {
                String chatId = String.valueOf(last.getId());
                boolean hasUnRead = repository.getOneConversationUnReadNum(channelId) > 0;
                repository.setOtherMsgIsReadBeforeByChatId(channelId, chatId);
                if (hasUnRead) {
                    boolean notify = IdentityRecognitionUtils.isChatRobot(ObjUtil.convert(conversationDB));
                    MessageApiFactory.getInstance().setReadBeforeMsgId(channelId, chatId, notify).subscribe(result -> {
                    }, e -> LogUtil.w("read-before-id " + channelId + " failed: " + e.getMessage()));
                }
            }
            if (conversationDB.getHasAitUnRead() == 1) {
                conversationDB.setHasAitUnRead(0);
                repository.saveBCConversation(conversationDB);
            }
            refreshUnReadByChannelId(channelId);
            RxBus.getInstance().post(new AllUnReadNumChangedEvent());
        });
    }

    /**
     * 保存会话草稿（连同会话的其他改动），draft 为空或没有文字时清除草稿。
     * draft 为输入框里未发送的消息：message 显示文字，sendMessage 原文（含@占位），
     * altMessage 关联（回复/编辑）消息的 localId，style 关联类型
     */
    public void setCurrentConversationDraftMessage(BCConversationDB conversationDB, MyMessage draft) {
        if (conversationDB == null) {
            return;
        }
        boolean hasDraft = draft != null && StringUtils.isNotBlank(draft.getMessage());
        conversationDB.setDraftText(hasDraft ? draft.getMessage() : null);
        conversationDB.setDraftOrgText(hasDraft ? draft.getSendMessage() : null);
        conversationDB.setDraftRelevancyLocalId(hasDraft ? draft.getAltMessage() : null);
        conversationDB.setDraftRelevancyType(hasDraft ? draft.getStyle() : 0);
        BCConversation conversation = getConversationFromList(conversationDB.getChannelId());
        if (conversation != null) {
            conversation.setDraftText(conversationDB.getDraftText());
            conversation.setDraftOrgText(conversationDB.getDraftOrgText());
            conversation.setDraftRelevancyLocalId(conversationDB.getDraftRelevancyLocalId());
            conversation.setDraftRelevancyType(conversationDB.getDraftRelevancyType());
        }
        ThreadUtil.request(() -> LocalRepository.getInstance().saveBCConversation(conversationDB));
        RxBus.getInstance().post(new ConversationEvent(conversation != null ? conversation : ObjUtil.convert(conversationDB), true));
    }

    //////////////////////////////////////本地文件//////////////////////////////////////

    public static String getMsgPicturePath(String channelId, String message) {
        return getMsgPath(FilePathUtil.getDownloadPictureFolder(), channelId, message);
    }

    public static String getMsgVideoPath(String channelId, String message) {
        return getMsgPath(FilePathUtil.getDownloadVideoFolder(), channelId, message);
    }

    public static String getMsgSoundPath(String channelId, String message) {
        return getMsgPath(FilePathUtil.getDownloadSoundFolder(), channelId, message);
    }

    public static String getMsgAttachPath(String channelId, String message) {
        return getMsgPath(FilePathUtil.getDownloadAttachFolder(), channelId, message);
    }

    //下载目录/频道/文件名（与 FileUtil.deleteChatFileByChannelId 一致）
    private static String getMsgPath(File folder, String channelId, String message) {
        File dir = new File(folder, channelId);
        dir.mkdirs();
        return new File(dir, GetFileUrlUtil.getS3uuid(message)).getPath();
    }

    /**
     * 退出登录时清空
     */
    public void onDestroy() {
        mUnArchiveChatList.clear();
        mArchiveChatList.clear();
        mCurrentConversation = null;
        mNewMsgMap.clear();
        mFirstSucceedMap.clear();
        mUnReadListeners.clear();
    }

    public interface ConversationUnReadChangedListener {
        void onUnReadNumberChanged(String channelId, int unReadNum);
    }
}
