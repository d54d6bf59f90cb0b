package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.framework.view.emoji.EmojiTextView;
import com.lorritra.global.R;

public class CollectionForwardActivity_ViewBinding implements Unbinder {
    private CollectionForwardActivity target;

    public CollectionForwardActivity_ViewBinding(CollectionForwardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CollectionForwardActivity_ViewBinding(CollectionForwardActivity target, View source) {
        this.target = target;

        target.tvTiles = Utils.findRequiredViewAsType(source, R.id.tv_tiles, "field 'tvTiles'", TextView.class);
        target.buttonNeg = Utils.findRequiredViewAsType(source, R.id.button_neg, "field 'buttonNeg'", Button.class);
        target.button_pos = Utils.findRequiredViewAsType(source, R.id.button_pos, "field 'button_pos'", Button.class);
        target.rvHeads = Utils.findRequiredViewAsType(source, R.id.rv_heads, "field 'rvHeads'", RecyclerView.class);
        target.ivFileTypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_file_type_icon, "field 'ivFileTypeIcon'", ImageView.class);
        target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.iv_item_image, "field 'ivItemImage'", ImageView.class);
        target.ivPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_play_icon, "field 'ivPlayIcon'", ImageView.class);
        target.llForwardContent = Utils.findRequiredViewAsType(source, R.id.ll_forward_content, "field 'llForwardContent'", LinearLayout.class);
        target.llForwardImage = Utils.findRequiredViewAsType(source, R.id.ll_forward_image, "field 'llForwardImage'", FrameLayout.class);
        target.tvDataType = Utils.findRequiredViewAsType(source, R.id.tv_data_type, "field 'tvDataType'", EmojiTextView.class);
    }

    @Override
    public void unbind() {
        CollectionForwardActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTiles = null;
        target.buttonNeg = null;
        target.button_pos = null;
        target.rvHeads = null;
        target.ivFileTypeIcon = null;
        target.ivItemImage = null;
        target.ivPlayIcon = null;
        target.llForwardContent = null;
        target.llForwardImage = null;
        target.tvDataType = null;
    }
}
