/*
 * Connects InviteBySMSActivity's view fields to the layout views found under a source view, which
 * defaults to the window's decor view. It also routes clicks on the cancel text and the bottom bar
 * to onViewClicked. Each required lookup throws if the id is missing or the view has the wrong
 * type, so construction fails rather than leaving a null field. unbind may run once; a second call
 * throws.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.framework.view.IndexBar.widget.IndexBar;
import com.lorritra.global.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InviteBySMSActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which uses the null to detect a repeated call.
     */
    private InviteBySMSActivity target;

    /**
     * These two clickable views are kept only so unbind can remove their click listeners.
     */
    private View view2131297830;
    private View view2131297111;

    public InviteBySMSActivity_ViewBinding(InviteBySMSActivity target) {
        // Binds against the activity's decor view, so every id must be somewhere in its window.
        this(target, target.getWindow().getDecorView());
    }

    public InviteBySMSActivity_ViewBinding(InviteBySMSActivity target, View source) {
        this.target = target;

        View view;
        target.mRefreshChatContent = Utils.findRequiredViewAsType(source, R.id.refresh_chatContent, "field 'mRefreshChatContent'", SmartRefreshLayout.class);
        // The description string names both the field and the method, so a lookup failure message
        // says what depended on this view.
        view = Utils.findRequiredView(source, R.id.tv_cancels, "field 'mTvCancels' and method 'onViewClicked'");
        target.mTvCancels = Utils.castView(view, R.id.tv_cancels, "field 'mTvCancels'", TextView.class);
        view2131297830 = view;
        // The debouncing listener suppresses a repeated click in quick succession, so a double tap
        // does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom' and method 'onViewClicked'");
        target.mLlBottom = Utils.castView(view, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        view2131297111 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.indexBarGroup = Utils.findRequiredViewAsType(source, R.id.indexBarGroup, "field 'indexBarGroup'", ViewGroup.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
        target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_create_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mAddNumber = Utils.findRequiredViewAsType(source, R.id.add_number, "field 'mAddNumber'", TextView.class);
        target.rlRounds = Utils.findRequiredViewAsType(source, R.id.rl_roundview, "field 'rlRounds'", RecyclerView.class);
        // This view is stored as a plain View, so its lookup has no type check.
        target.mLvSearch = Utils.findRequiredView(source, R.id.iv_search, "field 'mLvSearch'");
        target.mLl_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLl_search'", LinearLayout.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
        target.llChatSearch = Utils.findRequiredViewAsType(source, R.id.ll_chat_search, "field 'llChatSearch'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        InviteBySMSActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshChatContent = null;
        target.mTvCancels = null;
        target.mLlBottom = null;
        target.indexBarGroup = null;
        target.mIndexBar = null;
        target.mTvSideBarHint = null;
        target.mRecyclerView = null;
        target.mAddNumber = null;
        target.rlRounds = null;
        target.mLvSearch = null;
        target.mLl_search = null;
        target.tvSearch = null;
        target.llChatSearch = null;

        view2131297830.setOnClickListener(null);
        view2131297830 = null;
        view2131297111.setOnClickListener(null);
        view2131297111 = null;
    }
}
