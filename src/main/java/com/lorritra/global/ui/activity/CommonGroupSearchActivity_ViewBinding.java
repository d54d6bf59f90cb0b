/*
 * Wires CommonGroupSearchActivity's search screen: six view fields are filled from ids under a
 * root view, and the clear and cancel buttons get click listeners that forward to the activity's
 * onViewClicked. The button views are kept in fields only so unbind can detach their listeners.
 * unbind nulls the view fields, removes both listeners and clears the target, after which another
 * call throws IllegalStateException.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;

public class CommonGroupSearchActivity_ViewBinding implements Unbinder {
    private CommonGroupSearchActivity target;

    /**
     * Held so unbind can remove the click listeners; the cancel button has no field in the
     * activity.
     */
    private View ivClearView;
    private View btCancelView;

    @UiThread
    public CommonGroupSearchActivity_ViewBinding(CommonGroupSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonGroupSearchActivity_ViewBinding(CommonGroupSearchActivity target, View source) {
        this.target = target;

        target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
        target.mClSearch = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'mClSearch'", LinearLayout.class);
        target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
        target.mEtSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'mEtSearchText'", EditText.class);
        // The clear button is found once and used twice, cast into the mIvClear field and given a
        // click handler; the description names both uses for the failure message.
        View iv_clear = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
        target.mIvClear = Utils.castView(iv_clear, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
        ivClearView = iv_clear;
        iv_clear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mRvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'mRvSearchList'", RecyclerView.class);

        View bt_cancel = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onViewClicked'");
        btCancelView = bt_cancel;
        // The cancel button is bound for its click only, with no activity field.
        bt_cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CommonGroupSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlTop = null;
        target.mClSearch = null;
        target.mIvSearch = null;
        target.mEtSearchText = null;
        target.mIvClear = null;
        target.mRvSearchList = null;

        // Listeners are detached before the view references are dropped, so the buttons no longer
        // reach the activity through the anonymous listeners that capture it.
        ivClearView.setOnClickListener(null);
        ivClearView = null;
        btCancelView.setOnClickListener(null);
        btCancelView = null;
    }
}
