package com.lorritra.global.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.R;
import com.lorritra.global.helper.GroupHelper;
import com.lorritra.global.helper.SessionHelper;
import com.lorritra.global.model.bean.im.BCConversation;

import java.util.List;

/**
 * 发送确认弹窗：展示接收的会话与要发送的内容
 */
public class IOSSelectConfDialogUtil {

    /**
     * 名片消息类型
     */
    private static final int TYPE_CARD = 10;

    public interface OnSelectListener {
        /**
         * @param confirm true 点了发送，false 点了取消
         */
        void onSelect(DialogInterface dialog, boolean confirm);
    }

    public static void showAlert(Context context, List<BCConversation> conversations, String content, int msgType,
                                 OnSelectListener listener, boolean cancelable) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_conf, null);
        LinearLayout heads = view.findViewById(R.id.select_conf_heads);
        StringBuilder names = new StringBuilder();
        int size = AppUtils.dip2px(40);
        for (BCConversation conversation : conversations) {
            ImageView avatar = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMarginEnd(AppUtils.dip2px(8));
            avatar.setLayoutParams(lp);
            heads.addView(avatar);
            loadAvatar(context, conversation, avatar);
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(TextUtils.isEmpty(conversation.getTitle())
                    ? SessionHelper.getDisplayName(conversation) : conversation.getTitle());
        }
        ((TextView) view.findViewById(R.id.select_conf_names)).setText(names);
        TextView tvContent = view.findViewById(R.id.select_conf_content);
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(msgType == TYPE_CARD ? context.getString(R.string.utils_card_content, content) : content);
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.send_to2)
                .setView(view)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.send, (dialog, which) -> listener.onSelect(dialog, true))
                .setNegativeButton(R.string.cancel, (dialog, which) -> listener.onSelect(dialog, false))
                .show();
    }

    private static void loadAvatar(Context context, BCConversation conversation, ImageView avatar) {
        boolean isGroup = conversation.getType() == 2
                || (conversation.getChannel() != null && conversation.getChannel().getType() == 2);
        if (isGroup) {
            GroupInfoUtil.loadAvatar(context, conversation.getChannelId(),
                    GroupHelper.getGroupAvatar(conversation.getChannelId()), avatar);
        } else {
            String photo = conversation.getImageUrl();
            if (TextUtils.isEmpty(photo) && conversation.getPublicUser() != null) {
                photo = conversation.getPublicUser().getPhotoFileId();
            }
            GlideUtils.load(context, GetFileUrlUtil.getFileUrl(photo), avatar, R.drawable.icon_default_avatar);
        }
    }
}
