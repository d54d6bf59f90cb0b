package com.lorritra.global.manager.im;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.ThreadUtil;
import com.lorritra.framework.utils.UIHandler;
import com.lorritra.global.event.model.AllUnReadNumChangedEvent;
import com.lorritra.global.event.model.ConversationEvent;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.dbmodel.channel.SokectDeleteConversationDB;
import com.lorritra.global.model.repository.LocalRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 会话的删除和清空（socket 206/207）：任务先存库，删除本地的消息、在线状态、文件和会话后，
 * 通知打开着的页面和会话列表，处理完删除任务
 */
public class ConversationManager {

    private static final ConversationManager instance = new ConversationManager();

    private final List<EventListener> mListeners = new CopyOnWriteArrayList<>();

    public static ConversationManager getInstance() {
        return instance;
    }

    public void registerListener(EventListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(EventListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 保存任务后执行所有未完成的任务（包括上次没处理完的）
     */
    public void addDeleteTask(SokectDeleteConversationDB task) {
        ThreadUtil.request(() -> {
            LocalRepository repository = LocalRepository.getInstance();
            repository.saveSokectDeleteConversationDB(task);
            for (SokectDeleteConversationDB pending : repository.getAllSokectDeleteConversationDB()) {
                String channelId = pending.getChannelId();
                repository.deleteAllMessageDBByChannelId(channelId);
                repository.deleteOnlineBean(channelId);
                FileUtil.deleteChatFileByChannelId(channelId);
                repository.deleteChat(channelId);
                ChatManger.getInstance().refreshOneNewMsgDBByChannelId(channelId);
                ChatManger.getInstance().refreshUnReadByChannelId(channelId);
                UIHandler.run(() -> dispatch(pending));
                repository.deleteSokectDeleteConversationDB(channelId);
            }
        });
    }

    private void dispatch(SokectDeleteConversationDB task) {
        for (EventListener listener : mListeners) {
            if (listener.onDeleteTask(task)) {
                break;
            }
        }
        ConversationEvent conversationEvent = new ConversationEvent(new BCConversation());
        conversationEvent.isDelete = true;
        conversationEvent.deletedChannelIds = new ArrayList<>();
        conversationEvent.deletedChannelIds.add(task.getChannelId());
        RxBus.getInstance().post(conversationEvent);
        RxBus.getInstance().post(new AllUnReadNumChangedEvent());
    }

    public interface EventListener {

        /**
         * 一个会话已被删除或清空，页面更新自己的列表
         *
         * @return true 表示已处理完，不再通知后面的页面
         */
        boolean onDeleteTask(SokectDeleteConversationDB task);
    }
}
