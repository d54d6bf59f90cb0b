/*
 * Applies the group-chat selection returned by another screen to the owning
 * CreateGroupChatActivity. On success it reads a list of BCConversation from the returned intent
 * and copies it into the activity's selectGroup. It then rebuilds the type-2 entries of mSelected
 * so each selected group appears exactly once, and asks the activity to recount and redraw; result
 * and cancel do nothing.
 */
package com.lorritra.global.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.lorritra.framework.onActivityForResult.OnActivityForResultCallback;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;

import java.util.Iterator;
import java.util.List;

/**
 * 创建群聊 选择群聊的回调
 */
class CreateGroupChatActivityClosure implements OnActivityForResultCallback {

    /**
     * The activity whose selectGroup, mSelected and hAdapter this callback changes.
     */
    final CreateGroupChatActivity activity;

    CreateGroupChatActivityClosure(CreateGroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(Integer requestCode, Intent data) {

    }

    @Override
    public void success(Integer requestCode, Intent data) {
        if (requestCode != Activity.RESULT_OK) {
            return;
        }
        List<BCConversation> conversations = (List<BCConversation>) data.getSerializableExtra("shared_card_include_group");
        // A null or empty list leaves the earlier selectGroup untouched, so the groups picked
        // before are kept.
        if (conversations != null && !conversations.isEmpty()) {
            activity.selectGroup.clear();
            activity.selectGroup.addAll(conversations);
        }
        // Drops every type-2 entry before re-adding them, so repeated callbacks never duplicate
        // groups; e.g. 3 contacts plus 2 old groups, with 1 group now selected, ends as 3 contacts
        // plus 1 group.
        Iterator<ContentBean> iterator = activity.mSelected.iterator();
        while (iterator.hasNext()) {
            ContentBean bean = iterator.next();
            if (bean.getType() == 2) {
                iterator.remove();
            }
        }
        // Each group becomes a type-2 ContentBean whose private channel carries only the channel
        // id and thumbnail id.
        for (BCConversation bean : activity.selectGroup) {
            ContentBean contentBean = new ContentBean();
            contentBean.setType(2);
            ChannelBean channelBean = new ChannelBean();
            channelBean.setId(bean.getChannelId());
            channelBean.setThumbnailId(bean.getImageId());
            contentBean.setPrivateChannel(channelBean);
            activity.mSelected.add(contentBean);
        }
        // The count is refreshed before the adapter redraws mSelected.
        activity.numbers();
        activity.hAdapter.notifyDataSetChanged();
    }

    @Override
    public void cancel(Intent data) {

    }
}
