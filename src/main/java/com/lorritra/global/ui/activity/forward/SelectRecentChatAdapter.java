/*
 * Binds each BCConversation row of the recent-chat picker: an optional checkbox, a name with
 * chat-type icons and search highlighting, and an avatar. convert passes every row to initAvatar,
 * which does all of the binding. setKeyWord supplies the text to highlight, and an empty keyword
 * shows names as plain text.
 */
package com.lorritra.global.ui.activity.forward;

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
import com.lorritra.global.helper.SessionHelper;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.GroupInfoUtil;
import com.lorritra.global.widget.SearchKey;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectRecentChatAdapter extends BaseQuickAdapter<BCConversation, BaseViewHolder> {

    /**
     * Text to highlight in names. It starts empty, so names show without highlighting until
     * setKeyWord is called.
     */
    private String keyWord = "";

    public SelectRecentChatAdapter(List<BCConversation> data) {
        super(R.layout.item_select_recent_chat, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BCConversation item) {
        initAvatar(helper, item);
    }

    /**
     * Binds the whole row, not only the avatar. When the conversation has no channel, only the
     * checkbox, the icons and the click listeners are set. The name and avatar views then keep
     * whatever a recycled row last showed.
     */
    private void initAvatar(BaseViewHolder helper, BCConversation conversation) {
        RoundedImageView riv_avatar = helper.getView(R.id.riv_avatar);
        CheckBox cbItem = helper.getView(R.id.cb_add);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_chats_secret);

        // setCompoundDrawables draws each icon with the bounds already set on it, so every icon is
        // sized to 16dp here; without bounds it would not appear.
        drawable.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));

        // The left icon marks type 5 chats and the right icon marks types 2 and 3; a null channel
        // gets neither icon.
        Drawable groupDrawable = conversation.getChannel() != null && conversation.getChannel().getType()==5?drawable:null;
        Drawable childRightDrawable = mContext.getResources().getDrawable(R.drawable.icon_chat_group);
        childRightDrawable.setBounds(0, 0, AppUtils.dip2px(16), AppUtils.dip2px(16));
        Drawable groupRightDrawable = conversation.getChannel() != null && (conversation.getChannel().getType()== 2||
                conversation.getChannel().getType()==3)?childRightDrawable:null;
        TextView tv_name = helper.getView(R.id.tv_name);
        // The checkbox is shown, and synced to the item's checked flag, only in rows that allow
        // selection. Each branch sets the state explicitly so that recycled rows do not keep old
        // values.
        if (conversation.isHasCheckBox()) {
            cbItem.setVisibility(View.VISIBLE);
            if (conversation.isCheckBox()) {
                cbItem.setChecked(true);
            } else {
                cbItem.setChecked(false);
            }
        } else {
            cbItem.setVisibility(View.GONE);
        }
        tv_name.setCompoundDrawables(groupDrawable, null, groupRightDrawable, null);
        helper.addOnClickListener(R.id.sml_item);
        helper.addOnClickListener(R.id.cb_add);
        if (conversation.getChannel()!=null) {
            if (conversation.getChannel().getType() == 2) {
                // Group members are loaded once here and used for both the fallback name and the
                // fallback avatar.
                List<ParticipantChannelDB> participantsList = LocalRepository.getInstance().getGroupUser4List(conversation.getChannelId());
                // Group names are chosen in this order: remark name, then title, then a name built
                // from the members. Each is highlighted in c_29C449 when a keyword is set.
                if (!StringUtils.isEmpty(BCConversation.getRemarkName(conversation))){
                    String remark = BCConversation.getRemarkName(conversation);
                    if(TextUtils.isEmpty(keyWord)){
                        tv_name.setText(remark);
                    }else{
                        tv_name.setText(SearchKey.matcherSearchTitle(mContext.getResources().getColor(R.color.c_29C449),
                                remark, keyWord));
                    }
                }
                else if (StringUtils.isNotBlank(conversation.getTitle())) {
                    if (TextUtils.isEmpty(keyWord)) {
                        tv_name.setText(conversation.getTitle());
                    } else {
                        tv_name.setText(SearchKey.matcherSearchTitle(mContext.getResources().getColor(R.color.c_29C449),
                                conversation.getTitle(), keyWord));
                    }
                } else {
                    // With no keyword, a blank member-derived name falls back to the group_list
                    // string. With a keyword, a blank name leaves the text view unchanged.
                    String groupName = GroupInfoUtil.getGroupName(participantsList);
                    if(TextUtils.isEmpty(keyWord)){
                        tv_name.setText(!StringUtils.isNotBlank(groupName)? mContext.getString(R.string.group_list):groupName);
                    }else{
                        if (StringUtils.isNotBlank(groupName)) {
                            tv_name.setText(SearchKey.matcherSearchTitle(mContext.getResources().getColor(R.color.c_29C449),
                                    groupName, keyWord));
                        }
                    }
                }
                String avatarFileId = conversation.getChannel().getThumbnailId();
                // A composite member avatar at size 48 is drawn only when the channel has no
                // thumbnail and at least one member is known. Otherwise GlideUtils loads the
                // thumbnail, with icon_group_default as the fallback drawable.
                if (StringUtils.isBlank(avatarFileId) && participantsList != null && participantsList.size() > 0) {
                    GroupInfoUtil.loadGroupAvatar(mContext, GroupInfoUtil.getGroupAvatarUrl(participantsList),
                            riv_avatar, 48);
                } else {
                    GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(avatarFileId), riv_avatar, R.drawable.icon_group_default);
                }
            } else {
                // One-to-one names use the title, or the visitor string when the title is blank.
                String name = "";
                if (StringUtils.isNotBlank(conversation.getTitle())) {
                    name = conversation.getTitle();
                } else {
                    name = mContext.getString(R.string.visitor);
                }
                if(TextUtils.isEmpty(keyWord)){
                    tv_name.setText(name);
                }else{
                    tv_name.setText(SearchKey.matcherSearchTitle(mContext.getResources().getColor(R.color.c_29C449),
                            name, keyWord));
                }
                String avatar = "";
                if (StringUtils.isNotBlank(conversation.getImageId())) {
                    avatar = conversation.getImageId();
                } else if (conversation.getPublicUser() != null) {
                    // Without an image id, the avatar argument becomes a JSON object holding the
                    // user's photo background under PBG and nickname under NN. It is then passed
                    // to GetFileUrlUtil in the same way as a file id.
                    Map<String, Object> params = new HashMap<>();
                    params.put("PBG", conversation.getPublicUser().getPhotoBackground());

                    if (conversation.getPublicUser() != null)
                        params.put("NN", conversation.getPublicUser().getNickName());
                    else
                        params.put("NN", "");
                    avatar = JSONUtil.toJson(params);
                }
                //是否为收藏聊天
                if (SessionHelper.isCollect(conversation.getChannelId())) {
                    GlideUtils.load(mContext, R.drawable.icon_saved_msg, riv_avatar);
                } else {
                    GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(avatar), riv_avatar, R.drawable.icon_default_avatar);
                }
            }
        }
    }
    /**
     * Only stores the keyword; rows already on screen keep their old highlighting until they are
     * bound again.
     */
    public void setKeyWord(String keyWord){
        this.keyWord= keyWord;
    }
}
