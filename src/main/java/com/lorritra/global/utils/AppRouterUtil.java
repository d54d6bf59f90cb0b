package com.lorritra.global.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.lorritra.framework.base.BaseActivity;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.bean.im.TokboxBean;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.ui.activity.ChatActivity;
import com.lorritra.global.ui.activity.FileUnExistOrUnKnowActivity;
import com.lorritra.global.ui.activity.MainActivity;
import com.lorritra.global.ui.activity.MapDetailActivity;
import com.lorritra.global.ui.activity.VideoCallActivity;
import com.lorritra.global.ui.activity.WebActivity;
import com.lorritra.global.ui.activity.forward.SelectRecentChatForwardActivity;
import com.lorritra.global.ui.fragment.collection.CollectionDialog;
import com.lorritra.imui.commons.models.MLocation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面跳转
 */
public class AppRouterUtil {

    /**
     * VideoCallActivity 读取的通话信息(TokboxBean 的 json)
     */
    public static final String TOKBOX_BEAN = "TokboxBean";

    /**
     * 在线预览 office 文件
     */
    private static final String OFFICE_VIEWER = "https://view.officeapps.live.com/op/view.aspx?src=";

    public static void toMainActivity(Context context) {
        toMainActivity(context, false);
    }

    /**
     * 回到主界面(关闭其上的页面)
     *
     * @param finishCurrent 同时关闭当前页面
     */
    public static void toMainActivity(Context context, boolean finishCurrent) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
        if (finishCurrent && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void toChatActivity(Context context, BCConversation conversation) {
        toChatActivity(context, new Intent(), conversation);
    }

    /**
     * 打开会话并定位到消息
     */
    public static void toChatActivity(Context context, BCConversation conversation, String msgLocalId) {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(msgLocalId)) {
            intent.putExtra(ChatActivity.SCROLL_TO_POSITION_BY_ID, msgLocalId);
        }
        toChatActivity(context, intent, conversation);
    }

    /**
     * 打开与好友的单聊
     */
    public static void toChatActivity(Context context, ContentBean contact) {
        toChatActivity(context, new Intent(), contact);
    }

    /**
     * 打开与好友的单聊，intent 带上其余参数(转发消息等)
     */
    public static void toChatActivity(Context context, Intent intent, ContentBean contact) {
        toChatActivity(context, intent, contactConversation(contact));
    }

    public static void toChatActivity(Context context, Intent intent, BCConversation conversation) {
        intent.setClass(context, ChatActivity.class);
        intent.putExtra(ChatActivity.BC_CONVERSATION, conversation);
        start(context, intent);
    }

    /**
     * 打开收藏会话(我的收藏)
     */
    public static void toCollectChatActivity(Context context, BCConversation conversation) {
        toChatActivity(context, conversation);
    }

    public static void toWebActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        start(context, intent);
    }

    /**
     * 小游戏：没有专门的游戏页面，在 WebActivity 中打开游戏地址
     */
    public static void toGameActivity(Context context, String title, String url) {
        toWebActivity(context, title, url);
    }

    /**
     * 用网页预览 office 文件，可从页面转发该文件消息
     */
    public static void toOfficeWebActivity(Context context, MyMessage message) {
        toOfficeWebActivity(context, message.getFileName(), message.getMessage(), message.getMsgLocalId());
    }

    public static void toOfficeWebActivity(Context context, MyMessageDB message) {
        toOfficeWebActivity(context, message.getFileName(), message.getMessage(), message.getLocalId());
    }

    private static void toOfficeWebActivity(Context context, String fileName, String file, String localId) {
        String url = file.startsWith("/")
                ? Uri.fromFile(new File(file)).toString()
                : OFFICE_VIEWER + Uri.encode(GetFileUrlUtil.getFileUrl(file));
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", fileName);
        intent.putExtra("url", url);
        intent.putExtra(WebActivity.MESSAGE_LOCALID, localId);
        start(context, intent);
    }

    /**
     * 打开文件消息：聊天里的消息按消息 localId，收藏里的文件另带收藏 localId(详情 id + 收藏 id)
     */
    public static void toFileActivity(Context context, MyMessage message) {
        Intent intent = new Intent(context, FileUnExistOrUnKnowActivity.class);
        intent.putExtra(FileUnExistOrUnKnowActivity.MESSAGE_LOCALID, message.getMsgLocalId());
        if (message.hasCollectId()
                && LocalRepository.getInstance().getOneMessageDBByLocalId(message.getMsgLocalId()) == null) {
            intent.putExtra(FileUnExistOrUnKnowActivity.COLLECTION_LOCALID, message.getId() + message.getCollectId());
        }
        start(context, intent);
    }

    /**
     * 选择会话转发消息
     */
    public static void toForwardActivity(Context context, List<String> msgLocalIds) {
        Intent intent = new Intent(context, SelectRecentChatForwardActivity.class);
        intent.putExtra("BC_forward", msgLocalIds.get(0));
        if (msgLocalIds.size() > 1) {
            intent.putExtra("BC_FORWARD_LIST", new ArrayList<>(msgLocalIds));
        }
        start(context, intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        }
    }

    /**
     * 转发收藏到会话的确认弹窗
     */
    public static void toForwardCollectionFragment(FragmentActivity activity, BCConversation conversation,
                                                   String collectionId, String collectionDetailId) {
        CollectionDialog dialog = new CollectionDialog();
        dialog.setBcConversation(conversation);
        dialog.setCollectionId(collectionId);
        dialog.setCollectionDetailId(collectionDetailId);
        dialog.show(activity.getSupportFragmentManager(), CollectionDialog.class.getSimpleName());
    }

    public static void toMapDetailActivity(Context context, MLocation location) {
        Intent intent = new Intent(context, MapDetailActivity.class);
        intent.putExtra(MapDetailActivity.LOCATION_POINT, location);
        start(context, intent);
    }

    /**
     * 通话页面
     */
    public static void toVideoCallActivity(Context context, TokboxBean bean) {
        Intent intent = new Intent(context, VideoCallActivity.class);
        intent.putExtra(TOKBOX_BEAN, new Gson().toJson(bean));
        start(context, intent);
    }

    /**
     * 好友对应的单聊会话：本地已有会话时用本地的，否则用好友的单聊通道新建
     */
    private static BCConversation contactConversation(ContentBean contact) {
        ChannelBean channel = contact.getPrivateChannel();
        BCConversationDB local = channel == null ? null : LocalRepository.getInstance().getConversationByID(channel.getId());
        BCConversation conversation;
        if (local != null) {
            conversation = ObjUtil.convert(local);
            if (conversation.getChannel() == null) {
                conversation.setChannel(channel);
            }
        } else {
            conversation = new BCConversation();
            String imageUrl = contact.getTargetUser() == null ? "" : GetFileUrlUtil.getFileUrl(contact.getTargetUser().getPhotoFileId());
            conversation.setImageId(imageUrl);
            conversation.setImageUrl(imageUrl);
            conversation.setPublicUser(contact.getTargetUser());
            conversation.setUserId(WeTalkCacheUtil.readPersonID());
            if (channel != null) {
                conversation.setChannelId(channel.getId());
                conversation.setChannel(channel);
            }
        }
        if (!TextUtils.isEmpty(contact.getTargetUserName())) {
            conversation.setTitle(contact.getTargetUserName());
        }
        return conversation;
    }

    private static void start(Context context, Intent intent) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivityWithAnim(intent);
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
