/*
 * Fills SearchFriendActivity's view fields from views looked up by id under a root view. It also
 * sends clicks on the logo, the clear icon and the search button to the activity's onViewClicked.
 * The one-argument constructor uses the window's decor view as that root. unbind clears every
 * field and detaches the three click listeners, and calling it a second time throws.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class SearchFriendActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; null means the bindings are already cleared.
     */
    private SearchFriendActivity target;

    /**
     * The three clickable views are kept so unbind can remove the listeners attached to them.
     */
    private View ivLogoView;
    private View ivClearView;
    private View llSearchBtnView;

    public SearchFriendActivity_ViewBinding(SearchFriendActivity target) {
        // The activity's whole window decor view is the root in which every id is looked up.
        this(target, target.getWindow().getDecorView());
    }

    public SearchFriendActivity_ViewBinding(final SearchFriendActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws when the id is absent, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo' and method 'onViewClicked'");
        target.mIvLogo = Utils.castView(view, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
        ivLogoView = view;
        // DebouncingOnClickListener drops a click that arrives right after another one it
        // accepted, so only the first of the two reaches onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The search field is bound without a click listener; its text and editor listeners are
        // added by the activity itself.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
        target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
        ivClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mClSearch = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'mClSearch'", LinearLayout.class);
        target.mRvChatList = Utils.findRequiredViewAsType(source, R.id.rv_chatList, "field 'mRvChatList'", RecyclerView.class);
        target.mTvShowSearch = Utils.findRequiredViewAsType(source, R.id.tv_show_search, "field 'mTvShowSearch'", TextView.class);
        target.mLlNotSearch = Utils.findRequiredViewAsType(source, R.id.ll_not_search, "field 'mLlNotSearch'", LinearLayout.class);
        target.mTvNotUser = Utils.findRequiredViewAsType(source, R.id.tv_not_user, "field 'mTvNotUser'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_search_btn, "field 'mLlSearchBtn' and method 'onViewClicked'");
        target.mLlSearchBtn = Utils.castView(view, R.id.ll_search_btn, "field 'mLlSearchBtn'", LinearLayout.class);
        llSearchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SearchFriendActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated call fails at the check above
        // instead of clearing again.
        this.target = null;

        target.mIvLogo = null;
        target.mEtSearch = null;
        target.mIvClear = null;
        target.mClSearch = null;
        target.mRvChatList = null;
        target.mTvShowSearch = null;
        target.mLlNotSearch = null;
        target.mTvNotUser = null;
        target.mTvName = null;
        target.mLlSearchBtn = null;

        // Listeners are detached so the views no longer hold callbacks into the activity after
        // unbinding.
        ivLogoView.setOnClickListener(null);
        ivLogoView = null;
        ivClearView.setOnClickListener(null);
        ivClearView = null;
        llSearchBtnView.setOnClickListener(null);
        llSearchBtnView = null;
    }
}
