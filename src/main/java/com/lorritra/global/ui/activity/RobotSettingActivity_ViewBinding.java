/*
 * Connects RobotSettingActivity's fields to the views in its layout and sends clicks on ten of
 * those views to the activity's one handler, onViewClicked, which gets the clicked view as its
 * argument. The constructor looks up each view by id under the source view and casts it to the
 * field's type. Each clickable view is also kept in a private field so that unbind can later take
 * its listener off. unbind clears every field and listener, and can run only once per binding.
 */
package com.lorritra.global.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.framework.view.roundedimageview.RoundedImageView;
import com.lorritra.global.R;
import com.lorritra.global.widget.BriefInfoBar;
import com.lorritra.global.widget.SettingList;
import com.lorritra.global.widget.SettingSwitch;

public class RobotSettingActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    private RobotSettingActivity target;

    /**
     * Holds the clickable views so unbind can remove their listeners; ll_remove_robot has no
     * activity field, so view3c3 is the only reference to that view.
     */
    private View viewd2e;
    private View view27e;
    private View viewf51;
    private View view098;
    private View view1a6;
    private View view5d3;
    private View viewd8d;
    private View viewe89;
    private View view67a;
    private View view3c3;

    public RobotSettingActivity_ViewBinding(RobotSettingActivity target) {
        // Uses the window's decor view as the search root, so this must run after the activity's
        // layout is set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public RobotSettingActivity_ViewBinding(final RobotSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing under source, and the quoted description
        // names the field and method in that error; castView throws if the view is not a
        // RoundedImageView.
        view = Utils.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar' and method 'onViewClicked'");
        target.rivAvatar = Utils.castView(view, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
        viewd2e = view;
        // The debouncing listener drops rapid repeat clicks before calling the shared handler, so
        // one tap cannot start the same action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit_avatar, "field 'ivEditAvatar' and method 'onViewClicked'");
        target.ivEditAvatar = Utils.castView(view, R.id.iv_edit_avatar, "field 'ivEditAvatar'", ImageView.class);
        view27e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvRobotName has no click handler, so it is found and cast in one call, with no listener
        // and no saved view.
        target.tvRobotName = Utils.findRequiredViewAsType(source, R.id.tv_robot_name, "field 'tvRobotName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bib_remark, "field 'bibRemark' and method 'onViewClicked'");
        target.bibRemark = Utils.castView(view, R.id.bib_remark, "field 'bibRemark'", BriefInfoBar.class);
        viewf51 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sl_robot_name, "field 'slRobotName' and method 'onViewClicked'");
        target.slRobotName = Utils.castView(view, R.id.sl_robot_name, "field 'slRobotName'", SettingList.class);
        view098 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ss_push_notification, "field 'ssPushNotification' and method 'onViewClicked'");
        target.ssPushNotification = Utils.castView(view, R.id.ss_push_notification, "field 'ssPushNotification'", SettingSwitch.class);
        view1a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ss_conf_spec, "field 'ssConfSpec' and method 'onViewClicked'");
        target.ssConfSpec = Utils.castView(view, R.id.ss_conf_spec, "field 'ssConfSpec'", SettingList.class);
        view5d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ss_signature, "field 'ssSignature' and method 'onViewClicked'");
        target.ssSignature = Utils.castView(view, R.id.ss_signature, "field 'ssSignature'", SettingSwitch.class);
        viewd8d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bib_webhook_address, "field 'bibWebhookAddress' and method 'onViewClicked'");
        target.bibWebhookAddress = Utils.castView(view, R.id.bib_webhook_address, "field 'bibWebhookAddress'", BriefInfoBar.class);
        viewe89 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bib_apiKey, "field 'bibApiKey' and method 'onViewClicked'");
        target.bibApiKey = Utils.castView(view, R.id.bib_apiKey, "field 'bibApiKey'", BriefInfoBar.class);
        view67a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view has a handler but no field, so it is looked up without a cast and only kept
        // for unbind.
        view = Utils.findRequiredView(source, R.id.ll_remove_robot, "method 'onViewClicked'");
        view3c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RobotSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest means a failure partway through still leaves the binding
        // marked as cleared.
        this.target = null;

        target.rivAvatar = null;
        target.ivEditAvatar = null;
        target.tvRobotName = null;
        target.bibRemark = null;
        target.slRobotName = null;
        target.ssPushNotification = null;
        target.ssConfSpec = null;
        target.ssSignature = null;
        target.bibWebhookAddress = null;
        target.bibApiKey = null;

        // Each listener holds the final target from the constructor, so removing them stops these
        // views from keeping the activity reachable.
        viewd2e.setOnClickListener(null);
        viewd2e = null;
        view27e.setOnClickListener(null);
        view27e = null;
        viewf51.setOnClickListener(null);
        viewf51 = null;
        view098.setOnClickListener(null);
        view098 = null;
        view1a6.setOnClickListener(null);
        view1a6 = null;
        view5d3.setOnClickListener(null);
        view5d3 = null;
        viewd8d.setOnClickListener(null);
        viewd8d = null;
        viewe89.setOnClickListener(null);
        viewe89 = null;
        view67a.setOnClickListener(null);
        view67a = null;
        view3c3.setOnClickListener(null);
        view3c3 = null;
    }
}
