package com.lorritra.global.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.lorritra.global.R;

/**
 * 群公告/机器人备注页的标题栏。浏览状态：左边返回，有编辑权限时右边"编辑"；
 * 编辑状态：左边"取消"退出编辑，右边"完成"(有内容时可点)
 */
public class GroupAnnouncementTopBarView extends TopBarView {

    public interface EventListener {
        void onClickBack();

        void onClickDoneEdit();

        void onEditStateChanged(boolean editState);
    }

    private boolean editPermissions;
    private boolean editState;
    private boolean editDataReady;
    private EventListener listener;

    public GroupAnnouncementTopBarView(Context context) {
        this(context, null);
    }

    public GroupAnnouncementTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // While editing with permission, back leaves edit mode and onClickBack is not called.
        getIv_back().setOnClickListener(v -> {
            if (editState && editPermissions) {
                setEditState(false);
            } else if (listener != null) {
                listener.onClickBack();
            }
        });
        // The first tap enters edit mode. Later taps reach onClickDoneEdit only once editDataReady
        // is set. Leaving edit mode afterwards is up to the listener.
        getTv_right().setOnClickListener(v -> {
            if (!editState) {
                setEditState(true);
            } else if (editDataReady && listener != null) {
                listener.onClickDoneEdit();
            }
        });
        // Applies the initial flags, all false, so the right button starts hidden.
        updateUI();
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public void setEditPermissions(boolean editPermissions) {
        this.editPermissions = editPermissions;
        updateUI();
    }

    public void setEditState(boolean editState) {
        // The listener hears only real changes, and only after the bar is redrawn. Setting the
        // same state twice is silent.
        boolean changed = this.editState != editState;
        this.editState = editState;
        updateUI();
        if (changed && listener != null) {
            listener.onEditStateChanged(editState);
        }
    }

    public boolean isEditState() {
        return editState;
    }

    public void setEditDataReady(boolean editDataReady) {
        this.editDataReady = editDataReady;
        updateUI();
    }

    private void updateUI() {
        // Edit state without permission still displays as browse mode.
        boolean editing = editPermissions && editState;
        getIv_goback().setVisibility(editing ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_back).setVisibility(editing ? View.GONE : View.VISIBLE);
        getTv_cancel().setVisibility(editing ? View.VISIBLE : View.GONE);
        getTv_right().setVisibility(editPermissions ? View.VISIBLE : View.GONE);
        getTv_right().setText(editing ? R.string.widget_done : R.string.widget_edit);
        // In browse mode "Edit" is always enabled. editDataReady only gates "Done".
        boolean enabled = !editing || editDataReady;
        getTv_right().setEnabled(enabled);
        getTv_right().setTextColor(enabled ? Color.parseColor("#29C449") : Color.parseColor("#B2B2B2"));
    }
}
