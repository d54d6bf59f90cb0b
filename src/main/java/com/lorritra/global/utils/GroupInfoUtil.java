package com.lorritra.global.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.R;
import com.lorritra.global.helper.GroupHelper;
import com.lorritra.global.helper.UserHelper;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.dbmodel.channel.ChannelBeanDB;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.repository.LocalRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 群信息：成员身份、禁言、默认群名与九宫格群头像
 */
public class GroupInfoUtil {

    /**
     * 默认群名与合成群头像取前 4 位成员(同 GroupHelper)
     */
    private static final int MAX_MEMBERS = 4;

    public static boolean IsInGroup(String channelId, String userId) {
        return GroupHelper.isInGroup(channelId, userId);
    }

    public static boolean IsOwnerInGroup(String channelId, String userId) {
        return GroupHelper.isGroupOwner(channelId, userId);
    }

    /**
     * 群主或管理员
     */
    public static boolean isAdminInGroup(String channelId, String userId) {
        return GroupHelper.isGroupOwner(channelId, userId) || GroupHelper.isGroupAdmin(channelId, userId);
    }

    public static boolean IsDissolutionGroup(BCConversation conversation) {
        return GroupHelper.isDissolutionGroup(conversation);
    }

    /**
     * 我在该群是否被禁言(不能发消息)
     */
    public static boolean changeDisableSendPermission(BCConversation conversation) {
        return GroupHelper.isDisableSendMsgToMe(conversation.getChannelId());
    }

    public static String getGroupUserName(String channelId, String userId) {
        return GroupHelper.getMemberDisplayName(channelId, userId);
    }

    /**
     * 我与该用户共同所在的群
     */
    public static List<String> getCommonGroupList(String userId) {
        List<String> channelIds = LocalRepository.getInstance()
                .getContainsGroupUserList(Arrays.asList(WeTalkCacheUtil.readPersonID(), userId));
        List<String> groups = new ArrayList<>();
        for (String channelId : channelIds) {
            ChannelBeanDB channel = LocalRepository.getInstance().getChannelByChannelId(channelId);
            if (channel != null && channel.getType() == 2) {
                groups.add(channelId);
            }
        }
        return groups;
    }

    /**
     * 更新成员在群里的禁言状态
     */
    public static void setDisableSendMsg(String channelId, String userId, boolean disable, long time) {
        ParticipantChannelDB member = LocalRepository.getInstance().getGroupUserByChannelIdAndUserId(channelId, userId);
        if (member == null) {
            return;
        }
        member.setDisableSendMsg(disable ? 1 : 0);
        member.setDisableSendMsgTimeLong(disable ? time : 0);
        LocalRepository.getInstance().saveOneGroupUser(member);
    }

    /**
     * 未设置群名时由前几位成员名组成的群名
     */
    public static String getGroupName(List<ParticipantChannelDB> members) {
        if (members == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (ParticipantChannelDB member : members) {
            if (count == MAX_MEMBERS) {
                break;
            }
            String name = UserHelper.getRemarkName(member.getUserId());
            if (TextUtils.isEmpty(name) && member.getReviseFlag() == 1) {
                name = member.getUserName();
            }
            if (TextUtils.isEmpty(name)) {
                name = UserHelper.getUserName(member.getUserId());
            }
            if (!TextUtils.isEmpty(name)) {
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(name);
                count++;
            }
        }
        return sb.toString();
    }

    /**
     * 前几位成员的头像文件 id，用于合成群头像
     */
    public static List<String> getGroupAvatarUrl(List<ParticipantChannelDB> members) {
        List<String> avatars = new ArrayList<>();
        if (members == null) {
            return avatars;
        }
        for (ParticipantChannelDB member : members) {
            if (avatars.size() == MAX_MEMBERS) {
                break;
            }
            String avatar = UserHelper.getAvatar(member.getUserId());
            avatars.add(avatar == null ? "" : avatar);
        }
        return avatars;
    }

    /**
     * @param sizeDp 头像边长(dp)
     */
    public static void loadGroupAvatar(Context context, List<String> avatars, ImageView imageView, int sizeDp) {
        show(context, String.valueOf(avatars), avatars, imageView, AppUtils.dip2px(sizeDp));
    }

    public static void loadAvatar(Context context, String channelId, List<String> avatars, ImageView imageView) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        int size = lp != null && lp.width > 0 ? lp.width : AppUtils.dip2px(48);
        show(context, channelId + avatars, avatars, imageView, size);
    }

    /**
     * @param width  头像宽(px)
     * @param height 头像高(px)
     */
    public static void loadAvatar(Context context, String channelId, List<String> avatars, ImageView imageView, int width, int height) {
        show(context, channelId + avatars, avatars, imageView, Math.min(width, height));
    }

    /**
     * 一张头像直接加载，多张在子线程合成网格图；key 记在视图上，列表复用后不会显示错位
     */
    private static void show(Context context, String key, List<String> avatars, ImageView imageView, int size) {
        Context app = context.getApplicationContext();
        imageView.setTag(R.id.utils_group_avatar_key, key);
        if (avatars == null || avatars.isEmpty()) {
            Glide.with(app).clear(imageView);
            imageView.setImageResource(R.drawable.icon_group_default);
            return;
        }
        if (avatars.size() == 1) {
            GlideUtils.load(app, GetFileUrlUtil.getFileUrl(avatars.get(0)), imageView, R.drawable.icon_group_default);
            return;
        }
        Glide.with(app).clear(imageView);
        imageView.setImageResource(R.drawable.icon_group_default);
        List<String> members = new ArrayList<>(avatars.subList(0, Math.min(MAX_MEMBERS, avatars.size())));
        Single.fromCallable(() -> combine(app, members, size))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    if (key.equals(imageView.getTag(R.id.utils_group_avatar_key))) {
                        imageView.setImageBitmap(bitmap);
                    }
                }, Throwable::printStackTrace);
    }

    private static Bitmap combine(Context context, List<String> avatars, int size) {
        int count = avatars.size();
        int column = 2;
        int rows = (count + column - 1) / column;
        int gap = Math.max(1, size / 30);
        int cell = (size - gap * (column + 1)) / column;
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.parseColor("#DDDEE0"));
        int top = (size - rows * cell - (rows - 1) * gap) / 2;
        for (int i = 0; i < count; i++) {
            int row = i / column;
            int inRow = Math.min(column, count - row * column);
            int left = (size - inRow * cell - (inRow - 1) * gap) / 2 + (i % column) * (cell + gap);
            int y = top + row * (cell + gap);
            canvas.drawBitmap(avatarBitmap(context, avatars.get(i), cell), null,
                    new Rect(left, y, left + cell, y + cell), null);
        }
        return result;
    }

    private static Bitmap avatarBitmap(Context context, String avatar, int cell) {
        try {
            return Glide.with(context).asBitmap().load(GetFileUrlUtil.getFileUrl(avatar))
                    .centerCrop().submit(cell, cell).get();
        } catch (Exception e) {
            Bitmap bitmap = Bitmap.createBitmap(cell, cell, Bitmap.Config.ARGB_8888);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_default_avatar);
            if (drawable != null) {
                drawable.setBounds(0, 0, cell, cell);
                drawable.draw(new Canvas(bitmap));
            }
            return bitmap;
        }
    }
}
