package com.lorritra.global.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.utils.GetFileUrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选人页顶部：已选成员的头像排成一行，后面是搜索输入框。
 * 点头像或在空输入框按删除键移除成员(回调 ViewAdapter.removeItem)，输入变化回调 onChangeSearchWord
 */
public class AvatarSearchView extends HorizontalScrollView {

    public static class ItemData {
        private final String itemUUID;
        private final String avatar;

        ItemData(String itemUUID, String avatar) {
            this.itemUUID = itemUUID;
            this.avatar = avatar;
        }

        public String getItemUUID() {
            return itemUUID;
        }
    }

    public interface ViewAdapter {
        void removeItem(ItemData item);

        void onChangeSearchWord(String searchWord);
    }

    private final LinearLayout container;
    private final EditText etSearch;
    private final List<ItemData> items = new ArrayList<>();
    private ViewAdapter viewAdapter;

    public AvatarSearchView(Context context) {
        this(context, null);
    }

    public AvatarSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setPadding(AppUtils.dip2px(12), AppUtils.dip2px(8), AppUtils.dip2px(12), AppUtils.dip2px(8));
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        etSearch = new EditText(context);
        etSearch.setBackground(null);
        etSearch.setSingleLine();
        etSearch.setMinWidth(AppUtils.dip2px(120));
        etSearch.setHint(android.R.string.search_go);
        container.addView(etSearch, new LinearLayout.LayoutParams(0, AppUtils.dip2px(40), 1f));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (viewAdapter != null) {
                    viewAdapter.onChangeSearchWord(s.toString());
                }
            }
        });
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                    && etSearch.length() == 0 && !items.isEmpty()) {
                removeByUser(items.get(items.size() - 1));
                return true;
            }
            return false;
        });
    }

    public void setViewAdapter(ViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
    }

    public void addItem(ParticipantChannel member) {
        String uuid = member.getParticipantUserId();
        if (indexOf(uuid) >= 0) {
            return;
        }
        ItemData item = new ItemData(uuid, member.getItemAvatar());
        RoundedImageView avatar = new RoundedImageView(getContext());
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatar.setCornerRadius(AppUtils.dip2px(20));
        Glide.with(avatar).load(GetFileUrlUtil.getFileUrl(item.avatar)).into(avatar);
        avatar.setOnClickListener(v -> removeByUser(item));
        int size = AppUtils.dip2px(40);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.rightMargin = AppUtils.dip2px(6);
        items.add(item);
        container.addView(avatar, items.size() - 1, lp);
        post(() -> fullScroll(View.FOCUS_RIGHT));
    }

    public void removeItem(ParticipantChannel member) {
        int index = indexOf(member.getParticipantUserId());
        if (index >= 0) {
            items.remove(index);
            container.removeViewAt(index);
        }
    }

    private void removeByUser(ItemData item) {
        int index = items.indexOf(item);
        items.remove(index);
        container.removeViewAt(index);
        if (viewAdapter != null) {
            viewAdapter.removeItem(item);
        }
    }

    private int indexOf(String uuid) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).itemUUID.equals(uuid)) {
                return i;
            }
        }
        return -1;
    }
}
