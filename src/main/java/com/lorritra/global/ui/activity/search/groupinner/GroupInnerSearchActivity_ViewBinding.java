/*
 * Connects GroupInnerSearchActivity's annotated view fields and its onViewClicked handler to the
 * views of a layout, and undoes both in unbind. The one-argument constructor searches the window's
 * decor view, while the two-argument one searches any given source. Six views get click listeners
 * that forward the clicked view to onViewClicked, which then switches on its id. Those views are
 * kept in private fields so unbind can detach the listeners later.
 */
package com.lorritra.global.ui.activity.search.groupinner;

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

public class GroupInnerSearchActivity_ViewBinding implements Unbinder {

    private GroupInnerSearchActivity target;

    public GroupInnerSearchActivity_ViewBinding(GroupInnerSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GroupInnerSearchActivity_ViewBinding(GroupInnerSearchActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from source, quoting the field name in
        // the message.
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.etSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'etSearchText'", EditText.class);
        View view;
        // iv_clear is both a field and a click target, so it is found once as a plain View, cast
        // to ImageView for the field, and kept as ivClearView for unbinding.
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        ivClearView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick; the clicked
        // view p0 is passed on so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llSearchType = Utils.findRequiredViewAsType(source, R.id.ll_search_type, "field 'llSearchType'", LinearLayout.class);
        target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rvSearchList'", RecyclerView.class);
        target.tvNoMatchResult = Utils.findRequiredViewAsType(source, R.id.tv_no_match_result, "field 'tvNoMatchResult'", TextView.class);
        // The other five ids are click targets only and have no field in the activity, so each
        // view is held only by this binding.
        view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onViewClicked'");
        btCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_participant, "method 'onViewClicked'");
        btParticipantView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_date, "method 'onViewClicked'");
        btDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_media, "method 'onViewClicked'");
        btnMediaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_file, "method 'onViewClicked'");
        btnFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field first makes any second unbind throw
        // IllegalStateException instead of clearing again.
        GroupInnerSearchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llTop = null;
        target.etSearchText = null;
        target.ivClear = null;
        target.llSearchType = null;
        target.rvSearchList = null;
        target.tvNoMatchResult = null;

        // Removing each listener releases the reference to the activity that the anonymous
        // listener captured through target.
        ivClearView.setOnClickListener(null);
        ivClearView = null;
        btCancelView.setOnClickListener(null);
        btCancelView = null;
        btParticipantView.setOnClickListener(null);
        btParticipantView = null;
        btDateView.setOnClickListener(null);
        btDateView = null;
        btnMediaView.setOnClickListener(null);
        btnMediaView = null;
        btnFileView.setOnClickListener(null);
        btnFileView = null;
    }

    /**
     * Held only so unbind can remove the click listeners the constructor attached.
     */
    private android.view.View ivClearView;
    private android.view.View btCancelView;
    private android.view.View btParticipantView;
    private android.view.View btDateView;
    private android.view.View btnMediaView;
    private android.view.View btnFileView;


}
