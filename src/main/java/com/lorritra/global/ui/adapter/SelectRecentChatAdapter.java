/*
 * Binds each recent conversation to a row of a selectable list: avatar, name, an optional check
 * box and type icons. convert hands every row to initAvatar, which uses the channel type to pick
 * the icons, the source of the name and the source of the avatar. When keyWord is non-empty,
 * initAvatar highlights it in the name. setKeyWord only stores the keyword, so rows already on
 * screen change only after the adapter rebinds them.
 */
package com.lorritra.global.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorritra.framework.base.adpter.BaseQuickAdapter;
import com.lorritra.framework.base.adpter.BaseViewHolder;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.global.R;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.GroupInfoUtil;
import com.lorritra.global.widget.SearchKey;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectRecentChatAdapter extends BaseQuickAdapter<BCConversation, BaseViewHolder> {
    //搜索关键字
    private String keyWord = "";
    public SelectRecentChatAdapter(List<BCConversation> data) {
        super(R.layout.item_select_recent_chat, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BCConversation item) {
        initAvatar(helper, item);
    }
    /**
     * Sets much more than the avatar: the check box, the name (with optional highlight) and the
     * avatar, all chosen by channel type. When getChannel() is null, only the check box and the
     * click listeners are set, and both icon slots stay empty.
     */
    private void initAvatar(BaseViewHolder helper, BCConversation item) {
        RoundedImageView imageView = helper.getView(R.id.riv_avatar);
        CheckBox checkBox = helper.getView(R.id.cb_add);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_chats_secret);
        // setCompoundDrawables draws a drawable only inside its bounds, so both icons are sized to
        // 16dp squares first.
        drawable.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
        Drawable drawable2 = null;
        // Only channel type 5 shows icon_chats_secret to the left of the name; every other type
        // leaves the left slot empty.
        if (item.getChannel() != null && item.getChannel().getType() == 5) {
            drawable2 = drawable;
        }

        Drawable drawable3 = mContext.getResources().getDrawable(R.drawable.icon_chat_group);
        drawable3.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
        TextView textView = helper.getView(R.id.tv_name);
        if ((item.isHasCheckBox())) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(item.isCheckBox());
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // Types 2 and 3 get the group icon on the right; the top and bottom slots stay empty.
        textView.setCompoundDrawables(drawable2, null, (item.getChannel() != null && (item.getChannel().getType() == 2 || item.getChannel().getType() == 3) ? drawable3 : null), null);
        // Registering both ids lets the adapter's child-click callback fire for a tap on the row
        // and for a tap on the check box.
        helper.addOnClickListener(R.id.sml_item);
        helper.addOnClickListener(R.id.cb_add);
        if (item.getChannel() != null) {
            if (item.getChannel().getType() == 2 ) {
                // The member list is read once here because both the fallback name and the
                // composite avatar below are built from it.
                List<ParticipantChannelDB> result = LocalRepository.getInstance().getGroupUserList(item.getChannelId());
                // For type 2 the name comes from the remark name, then the title, then a name
                // built from the members. For example, with no remark and a blank title, the
                // members give groupName, which is shown and highlighted when keyWord is set.
                if (!StringUtils.isEmpty(BCConversation.getRemarkName(item))) {
                    String remarkName = BCConversation.getRemarkName(item);
                    if (TextUtils.isEmpty(keyWord)) {
                        textView.setText(remarkName);
                    } else {
                        textView.setText(SearchKey.matcherSearchTitle(mContext.getResources().getColor(R.color.c_29C449),remarkName, keyWord));
                    }
                } else {
                    if (StringUtils.isNotBlank(item.getTitle())) {
                        if (TextUtils.isEmpty(keyWord)) {
                            textView.setText(item.getTitle());
                        } else {
                            textView.setText(SearchKey.matcherSearchTitle(mContext.getResources().getColor(R.color.c_29C449), item.getTitle(), keyWord));
                        }
                    } else {
                        String groupName = GroupInfoUtil.getGroupName(result);
                        if (TextUtils.isEmpty(keyWord)) {
                            // With no keyword and no usable member name, the group_list string is
                            // shown instead.
                            textView.setText(StringUtils.isNotBlank(groupName) ? groupName : mContext.getString(R.string.group_list));
                        } else {
                            if (StringUtils.isNotBlank(groupName)) {
                                textView.setText(SearchKey.matcherSearchTitle(mContext.getResources().getColor(R.color.c_29C449), groupName, keyWord));
                            }
                        }
                    }
                }

                String thumbnailId = item.getChannel().getThumbnailId();
                // A blank thumbnail with at least one member gives a composite avatar built from
                // member avatars at size 48. Otherwise the thumbnail id is turned into a URL and
                // loaded with icon_group_default as the placeholder; this branch also covers a
                // blank id with no members.
                if (StringUtils.isBlank(thumbnailId) && null != result && result.size() > 0) {
                    List<String> avatarUrl = GroupInfoUtil.getGroupAvatarUrl(result);
                    GroupInfoUtil.loadGroupAvatar(mContext, avatarUrl, imageView, 48);
                } else
                    GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(thumbnailId), imageView, R.drawable.icon_group_default);
            } else {
                // Every type other than 2, including 3 and 5, is shown as a single person: its
                // title, or the visitor string when the title is blank.
                String title = StringUtils.isNotBlank(item.getTitle()) ? item.getTitle() : mContext.getString(R.string.visitor);
                if (TextUtils.isEmpty(keyWord)) {
                    textView.setText(title);
                } else {
                    textView.setText(SearchKey.matcherSearchTitle(mContext.getResources().getColor(R.color.c_29C449), title, keyWord));
                }
                // When there is no image id but there is a public user, the photo background and
                // nickname are packed into a JSON map under the keys PBG and NN. That JSON is then
                // passed to getFileUrl in place of an id.
                String imageUrlId = StringUtils.isNotBlank(item.getImageId()) ? item.getImageId() : "";
                if (TextUtils.isEmpty(imageUrlId)) {
                    if (null != item.getPublicUser()) {
                        Map<String, String> userInfo = new HashMap<>();
                        userInfo.put("PBG", item.getPublicUser().getPhotoBackground());
                        if (null != item.getPublicUser()) {
                            userInfo.put("NN", item.getPublicUser().getNickName());
                        } else {
                            userInfo.put("NN", "");
                        }
                        imageUrlId = JSONUtil.toJSON(userInfo);
                    }

                }
                GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(imageUrlId), imageView, R.drawable.icon_default_avatar);
            }
        }
    }


    /**
     * An empty string turns highlighting off; rows must be rebound before the change shows.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
