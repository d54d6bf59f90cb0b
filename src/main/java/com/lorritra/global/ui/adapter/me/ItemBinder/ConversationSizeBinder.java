/*
 * Renders one ConversationSize as a storage-usage row with an avatar, a title and a formatted
 * size, and reports row clicks to a single listener. convert first picks the placeholder from
 * chatsType. It then loads one image, a composite of several, or only the placeholder, depending
 * on how many avatar entries the item holds. MeStorageSpaceAdapter registers this binder and sets
 * its listener.
 */
package com.lorritra.global.ui.adapter.me.ItemBinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorritra.global.R;
import com.lorritra.global.ui.adapter.me.bean.ConversationSize;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.GroupInfoUtil;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ConversationSizeBinder extends BaseItemBinder<ConversationSize, BaseViewHolder> {
    private EventListener eventListener;

    @Override
    public void convert(BaseViewHolder baseViewHolder, ConversationSize conversationSize) {
        Context context = baseViewHolder.itemView.getContext().getApplicationContext();
        ImageView imageView = baseViewHolder.getView(R.id.rv_head);
        int groupDefaultAvatar;
        // chatsType 2 gets the group placeholder; any other value, including 1, gets the personal
        // one.
        if (conversationSize.chatsType == 2) {
            groupDefaultAvatar = R.drawable.icon_group_default;
        } else {
            groupDefaultAvatar = R.drawable.icon_default_avatar;
        }

        List<String> avatarUrlList = conversationSize.avatarUrlList;
        // One entry is loaded on its own with the placeholder, and three entries are combined by
        // loadGroupAvatar at size 48. A null or empty list still calls load, with an empty id, so
        // the placeholder is applied.
        if (avatarUrlList != null && !avatarUrlList.isEmpty()) {
            if (avatarUrlList.size() == 1) {
                String avatarUrl = avatarUrlList.get(0);
                GlideUtils.load(context, GetFileUrlUtil.getFileUrl(avatarUrl), imageView, groupDefaultAvatar);
            } else {
                GroupInfoUtil.loadGroupAvatar(context, avatarUrlList, imageView, 48);
            }
        } else {
            GlideUtils.load(context, GetFileUrlUtil.getFileUrl(""), imageView, groupDefaultAvatar);
        }
        baseViewHolder.setText(R.id.tv_title, conversationSize.title);
        // getSizeText sums all five counters, including messageSize.
        baseViewHolder.setText(R.id.tv_size, conversationSize.getSizeText());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only for layout parameters.
        BaseViewHolder vh = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation_size, parent, false));
        return vh;
    }


    @Override
    public void onClick(BaseViewHolder holder, View view, ConversationSize data, int position) {
        // The base click handling runs before the listener, and the listener call is skipped when
        // none is set.
        super.onClick(holder, view, data, position);
        if (eventListener != null) {
            eventListener.onClickItem(data);
        }

    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public interface EventListener {
        void onClickItem(ConversationSize item);
    }
}
