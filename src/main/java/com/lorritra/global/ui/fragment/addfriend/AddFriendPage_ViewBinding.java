/*
 * Binds the views of an add-friend layout to fields of an AddFriendPage and later clears them. The
 * constructor looks up thirteen views by id in a source view and stores each in a matching field
 * on the page; unbind releases them all. Construction must come before unbind, and unbind works
 * only once.
 */
package com.lorritra.global.ui.fragment.addfriend;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class AddFriendPage_ViewBinding implements Unbinder {
    /**
     * Holds the bound page until unbind; null here marks the bindings as already cleared.
     */
    private AddFriendPage target;

    /**
     * Source must be the inflated view containing every listed id; each lookup throws, naming the
     * field, when its view is missing or of another class, so a finished constructor leaves no
     * field unset.
     */
    public AddFriendPage_ViewBinding(AddFriendPage target, View source) {
        this.target = target;

        target.clSearch = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'clSearch'", LinearLayout.class);
        target.mIvClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.tvAddTips = Utils.findRequiredViewAsType(source, R.id.tv_add_tips, "field 'tvAddTips'", TextView.class);
        target.llSearchContainer = Utils.findRequiredViewAsType(source, R.id.ll_search_container, "field 'llSearchContainer'", LinearLayout.class);
        target.rvChatList = Utils.findRequiredViewAsType(source, R.id.rv_chatList, "field 'rvChatList'", RecyclerView.class);
        target.llNotSearch = Utils.findRequiredViewAsType(source, R.id.ll_not_search, "field 'llNotSearch'", LinearLayout.class);
        target.tvNotUser = Utils.findRequiredViewAsType(source, R.id.tv_not_user, "field 'tvNotUser'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvShowSearch = Utils.findRequiredViewAsType(source, R.id.tv_show_search, "field 'tvShowSearch'", TextView.class);
        target.llSearchBtn = Utils.findRequiredViewAsType(source, R.id.ll_search_btn, "field 'llSearchBtn'", LinearLayout.class);
        target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    }

    @Override
    public void unbind() {
        AddFriendPage target = this.target;
        // The field is cleared before the views, so a second call finds null and throws instead of
        // unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view stops the page from keeping the old view tree reachable after it is
        // torn down.
        target.clSearch = null;
        target.mIvClear = null;
        target.etSearch = null;
        target.tvAddTips = null;
        target.llSearchContainer = null;
        target.rvChatList = null;
        target.llNotSearch = null;
        target.tvNotUser = null;
        target.tvName = null;
        target.tvShowSearch = null;
        target.llSearchBtn = null;
        target.llScan = null;
        target.tvCancel = null;
    }
}
