package com.lorritra.global.manager;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.NetTimeUtil;
import com.lorritra.framework.utils.ThreadUtil;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.R;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.bean.im.SendingMediaInfo;
import com.lorritra.global.ui.activity.forward.SelectRecentChatForwardActivity;
import com.lorritra.global.utils.WeTalkCacheUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 其他应用分享进来的文件（ACTION_SEND / ACTION_SEND_MULTIPLE）：记下待发送的文件，选好会话后逐个发送
 */
public class ShareManager {

    private static final ShareManager instance = new ShareManager();

    private final List<SendingMediaInfo> mShareUris = new ArrayList<>();

    public static ShareManager getInstance() {
        return instance;
    }

    public List<SendingMediaInfo> getShareUris() {
        return mShareUris;
    }

    public void handleIntent(Intent intent) {
        String action = intent.getAction();
        List<Uri> uris = new ArrayList<>();
        if (Intent.ACTION_SEND.equals(action)) {
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri != null) {
                uris.add(uri);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            List<Uri> list = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (list != null) {
                uris.addAll(list);
            }
        } else {
            return;
        }
        mShareUris.clear();
        for (Uri uri : uris) {
            String mimeType = AppUtils.getApplication().getContentResolver().getType(uri);
            mShareUris.add(new SendingMediaInfo(uri, mimeType != null ? mimeType : intent.getType()));
        }
    }

    /**
     * 把分享的文件逐个作为图片、视频或文件消息发到会话，然后关闭分享的页面
     */
    public void sendShareMessage(String channelId) {
        List<SendingMediaInfo> infos = new ArrayList<>(mShareUris);
        mShareUris.clear();
        ThreadUtil.request(() -> {
            long tempKey = NetTimeUtil.currentTimeMillis() * 1000;
            for (SendingMediaInfo info : infos) {
                try {
                    ChatManger.getInstance().sendMsg(createMessage(channelId, info, String.valueOf(tempKey++)));
                } catch (IOException e) {
                    LogUtil.e("ShareManager", "cannot read " + info.getUri() + ": " + e.getMessage());
                }
            }
        });
        ToastUtils.show(AppUtils.getApplication().getString(R.string.sended));
        AppUtils.getApplication().exitToActivityBefore(SelectRecentChatForwardActivity.class.getSimpleName());
    }

    //把分享的文件复制到会话的文件目录，生成待发送的消息
    private static MyMessage createMessage(String channelId, SendingMediaInfo info, String tempKey) throws IOException {
        String mimeType = info.getMimeType() != null ? info.getMimeType() : "";
        String name = FileUtil.getFilePathFromURI(info.getUri());
        name = name == null ? "" : name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot + 1) : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        String localMediaId = UUID.randomUUID().toString() + (extension != null ? "." + extension : "");
        MyMessage message = new MyMessage();
        String path;
        if (mimeType.startsWith("image/")) {
            message.setType(ChatType.IMAGE_CHAT.getValue());
            path = ChatManger.getMsgPicturePath(channelId, localMediaId);
        } else if (mimeType.startsWith("video/")) {
            message.setType(ChatType.VIDEO_CHAT.getValue());
            path = ChatManger.getMsgVideoPath(channelId, localMediaId);
        } else {
            message.setType(ChatType.FILE_CHAT.getValue());
            path = ChatManger.getMsgAttachPath(channelId, localMediaId);
        }
        FileUtil.copyFile(info.getUri(), path);
        if (message.getType() == ChatType.IMAGE_CHAT.getValue()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            message.setFileWidth(options.outWidth);
            message.setFileHeight(options.outHeight);
        }
        message.setChannelId(channelId);
        message.setMessage(path);
        message.setLocalMediaId(localMediaId);
        message.setFileName(name.isEmpty() ? localMediaId : name);
        message.setFileSize(new File(path).length());
        message.setUser(WeTalkCacheUtil.readUserInfo());
        message.setTempKey(tempKey);
        return message;
    }

    public void onDestroy() {
        mShareUris.clear();
    }
}
