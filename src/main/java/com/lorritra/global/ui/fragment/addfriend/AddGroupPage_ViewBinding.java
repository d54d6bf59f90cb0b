/*
 * Looks up fifteen views in an AddGroupPage layout by resource id and stores them in the page's
 * fields, then clears those fields again on unbind. The constructor has to run with the inflated
 * layout root as source before the page reads any of these fields. unbind may run only once, and
 * after it every bound field is null. No click listeners are attached here, so the page handles
 * its own view events.
 */
package com.lorritra.global.ui.fragment.addfriend;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.global.R;

public class AddGroupPage_ViewBinding implements Unbinder {
    /**
     * The page whose fields are filled. unbind sets this to null, and that null is how a second
     * unbind call is detected.
     */
    private AddGroupPage target;

    public AddGroupPage_ViewBinding(AddGroupPage target, View source) {
        this.target = target;

        // Every lookup is required. If an id is missing from source, the call throws
        // IllegalStateException naming the quoted field, so each id below must exist in the given
        // layout. The AsType variant also casts, so a view of another class fails here rather than
        // at first use.
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        // findRequiredView returns a plain View with no cast, so the fields filled this way
        // (vSearchContainer, vSearchBtn, rvSearchResult, vNoSearchResult) must be typed View on
        // the page.
        target.vSearchContainer = Utils.findRequiredView(source, R.id.ll_search_container, "field 'vSearchContainer'");
        target.vSearchBtn = Utils.findRequiredView(source, R.id.ll_search_btn, "field 'vSearchBtn'");
        target.tvSearchKey = Utils.findRequiredViewAsType(source, R.id.tv_search_key, "field 'tvSearchKey'", TextView.class);
        target.rvSearchResult = Utils.findRequiredView(source, R.id.rv_search_result, "field 'rvSearchResult'");
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
        target.tvGroupNumberHead = Utils.findRequiredViewAsType(source, R.id.tv_group_number_head,
                "field 'tvGroupNumberHead'", TextView.class);
        target.tvGroupNumber = Utils.findRequiredViewAsType(source, R.id.tv_group_number, "field 'tvGroupNumber'", TextView.class);
        // The field name and the id differ here. The error text quotes the field name, so a
        // missing join_group_tv is reported as vAddGroup.
        target.vAddGroup = Utils.findRequiredViewAsType(source, R.id.join_group_tv, "field 'vAddGroup'", TextView.class);
        target.chatTv = Utils.findRequiredViewAsType(source, R.id.tv_btn_chat, "field 'chatTv'", TextView.class);
        target.vNoSearchResult = Utils.findRequiredView(source, R.id.ll_no_search_result, "field 'vNoSearchResult'");
        target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AddGroupPage target = this.target;
        // The field is read into a local first so the page can still be reached after this.target
        // is cleared. A repeated call finds null and throws instead of passing silently.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        // Nulling the fields drops the page's references into the view tree. No listeners were set
        // in the constructor, so nothing else needs detaching.
        target.tvCancel = null;
        target.ivClear = null;
        target.etSearch = null;
        target.vSearchContainer = null;
        target.vSearchBtn = null;
        target.tvSearchKey = null;
        target.rvSearchResult = null;
        target.ivAvatar = null;
        target.tvGroupName = null;
        target.tvGroupNumberHead = null;
        target.tvGroupNumber = null;
        target.vAddGroup = null;
        target.chatTv = null;
        target.vNoSearchResult = null;
        target.llScan = null;
    }
}
