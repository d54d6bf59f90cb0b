/*
 * Connects a BaseChatFragment to its chat-screen layout. The constructor finds each required view
 * by id and casts and stores most of them in the fragment's fields. It gives eighteen views a
 * debounced click listener, and every listener forwards to the fragment's single
 * onViewClicked(View), which has to tell sources apart by the view it receives. Each clickable
 * view is also kept in a private field of this binding so unbind can detach its listener. The
 * constructor must get the inflated root before the fragment touches any bound field, and unbind
 * must be called exactly once: it nulls the fragment's fields first, then removes every listener.
 */
package com.lorritra.global.ui.fragment.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorritra.global.R;
import com.lorritra.global.widget.CircleBtnWithAmountView;
import com.lorritra.global.widget.DotView;
import com.lorritra.global.widget.GroupChatNoticeBar;
import com.lorritra.global.widget.im.BCChatInputMenu;
import com.lorritra.imui.messages.MessageList;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BaseChatFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets this to null, which makes a second unbind call throw.
     */
    private BaseChatFragment target;

    /**
     * There is one field per clickable view, held only so unbind can remove its listener. Five of
     * them (back, play close, add close, add friend, cancel selection) have no matching fragment
     * field, so these fields are the binding's only reference to those views.
     */
    private View ivPlay2xClick;
    private View llVoicePlayerClick;
    private View ivPlayClick;
    private View llSkipSettingClick;
    private View tvRightClick;
    private View deleteAndExitClick;
    private View llDestroyClick;
    private View popupUnreadClick;
    private View menuTranspondClick;
    private View menuDownloadClick;
    private View menuDeleteClick;
    private View tvAddBlackListClick;
    private View screenCaptureClick;
    private View ivBackClick;
    private View ivPlayCloseClick;
    private View ivAddCloseClick;
    private View tvAddFriendClick;
    private View tvCancelSelectionStateClick;

    /**
     * target is final because the anonymous listeners capture it. They call this captured
     * reference, not the field, so clearing this.target alone would not stop clicks reaching the
     * fragment. Only removing the listeners in unbind does that.
     */
    public BaseChatFragment_ViewBinding(final BaseChatFragment target, View source) {
        this.target = target;

        // A scratch variable reused for each view that needs both a cast into a field and a click
        // listener.
        View view;
        // A missing id throws IllegalStateException with the quoted description in its message, so
        // every id used here must be present in the layout passed as source.
        target.mImInput = Utils.findRequiredViewAsType(source, R.id.im_input, "field 'mImInput'", BCChatInputMenu.class);
        target.mImChatList = Utils.findRequiredViewAsType(source, R.id.im_chat_list, "field 'mImChatList'", MessageList.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rf_message_content, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mIvChatAvatar = Utils.findRequiredViewAsType(source, R.id.iv_chat_avatar, "field 'mIvChatAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivMute = Utils.findRequiredViewAsType(source, R.id.iv_mute, "field 'ivMute'", ImageView.class);
        target.mTvPlayName = Utils.findRequiredViewAsType(source, R.id.tv_play_name, "field 'mTvPlayName'", TextView.class);
        // The description names both the field and the method, so a lookup failure says which
        // binding needed the view. castView then checks the result against ImageView and throws
        // with the field name if the layout holds another class.
        view = Utils.findRequiredView(source, R.id.iv_play2x, "field 'mIvPlay2x' and method 'onViewClicked'");
        target.mIvPlay2x = Utils.castView(view, R.id.iv_play2x, "field 'mIvPlay2x'", ImageView.class);
        // Kept so unbind can detach the listener set next. The fragment's own field is nulled
        // separately.
        ivPlay2xClick = view;
        // ButterKnife's DebouncingOnClickListener runs doClick only while a shared flag is
        // enabled. It disables the flag on each click and re-enables it by posting to the main
        // thread. The flag is shared by all such listeners, so a second tap on this or any other
        // debounced view before that post runs is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor makes this same call with the clicked view,
                // so adding a clickable view means adding a case to onViewClicked as well.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_voice_player, "field 'mLlVoicePlayer' and method 'onViewClicked'");
        target.mLlVoicePlayer = Utils.castView(view, R.id.ll_voice_player, "field 'mLlVoicePlayer'", LinearLayout.class);
        llVoicePlayerClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.pbVoicePosition = Utils.findRequiredViewAsType(source, R.id.pb_voice_position, "field 'pbVoicePosition'", ProgressBar.class);
        // Only stored. The clickable parts of the add-friend bar, tv_add_friend and iv_add_close,
        // are bound near the end of the constructor.
        target.mFlAddFriend = Utils.findRequiredViewAsType(source, R.id.fl_add_friend, "field 'mFlAddFriend'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
        target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
        ivPlayClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The whole ll_skip_setting container receives clicks. The tv_skip_setting text inside it
        // is bound further down with no listener.
        view = Utils.findRequiredView(source, R.id.ll_skip_setting, "field 'mSkip_setting' and method 'onViewClicked'");
        target.mSkip_setting = Utils.castView(view, R.id.ll_skip_setting, "field 'mSkip_setting'", LinearLayout.class);
        llSkipSettingClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTv_right' and method 'onViewClicked'");
        target.mTv_right = Utils.castView(view, R.id.tv_right, "field 'mTv_right'", TextView.class);
        tvRightClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTv_skip_setting = Utils.findRequiredViewAsType(source, R.id.tv_skip_setting, "field 'mTv_skip_setting'", TextView.class);
        // Stored as a FrameLayout with no listener. The wait and exit layouts, and the
        // group_disEnable text bound later, are likewise only stored.
        target.mDisEnable_im_input = Utils.findRequiredViewAsType(source, R.id.disEnable_im_input, "field 'mDisEnable_im_input'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.delete_and_exit, "field 'mDeleteAndExit' and method 'onViewClicked'");
        target.mDeleteAndExit = Utils.castView(view, R.id.delete_and_exit, "field 'mDeleteAndExit'", FrameLayout.class);
        deleteAndExitClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_destroy, "field 'mll_destroy' and method 'onViewClicked'");
        target.mll_destroy = Utils.castView(view, R.id.ll_destroy, "field 'mll_destroy'", LinearLayout.class);
        llDestroyClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTv_destroy = Utils.findRequiredViewAsType(source, R.id.tv_destroy, "field 'mTv_destroy'", TextView.class);
        target.mIv_private = Utils.findRequiredViewAsType(source, R.id.iv_private, "field 'mIv_private'", ImageView.class);
        target.mPrivate_wait = Utils.findRequiredViewAsType(source, R.id.disEnable_im_input_wait, "field 'mPrivate_wait'", LinearLayout.class);
        target.mPrivate_exit = Utils.findRequiredViewAsType(source, R.id.disEnable_im_input_exit, "field 'mPrivate_exit'", LinearLayout.class);
        // The unread popup is clickable as a whole. Its count text and DotView are bound right
        // after it, without listeners.
        view = Utils.findRequiredView(source, R.id.popup_unread, "field 'mPopup_unread' and method 'onViewClicked'");
        target.mPopup_unread = Utils.castView(view, R.id.popup_unread, "field 'mPopup_unread'", FrameLayout.class);
        popupUnreadClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTv_current_unread = Utils.findRequiredViewAsType(source, R.id.tv_current_unread, "field 'mTv_current_unread'", TextView.class);
        target.mOther_unread = Utils.findRequiredViewAsType(source, R.id.other_unread, "field 'mOther_unread'", DotView.class);
        // findRequiredView without a type, so mTopBar and mTopBarSelectionState, like the two
        // bottom-menu fields below, must be declared as View on the fragment.
        target.mTopBar = Utils.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
        target.mTopBarSelectionState = Utils.findRequiredView(source, R.id.top_bar_selection_state, "field 'mTopBarSelectionState'");
        target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
        target.normal_state_bottom_menu = Utils.findRequiredView(source, R.id.normal_state_bottom_menu, "field 'normal_state_bottom_menu'");
        target.selection_state_bottom_menu = Utils.findRequiredView(source, R.id.selection_state_bottom_menu, "field 'selection_state_bottom_menu'");
        // The three menu_* icons are bound like the other clickable views: cast to ImageView, kept
        // in a Click field, and forwarded to onViewClicked.
        view = Utils.findRequiredView(source, R.id.menu_transpond, "field 'menu_transpond' and method 'onViewClicked'");
        target.menu_transpond = Utils.castView(view, R.id.menu_transpond, "field 'menu_transpond'", ImageView.class);
        menuTranspondClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_download, "field 'menu_download' and method 'onViewClicked'");
        target.menu_download = Utils.castView(view, R.id.menu_download, "field 'menu_download'", ImageView.class);
        menuDownloadClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_delete, "field 'menu_delete' and method 'onViewClicked'");
        target.menu_delete = Utils.castView(view, R.id.menu_delete, "field 'menu_delete'", ImageView.class);
        menuDeleteClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field name and the id differ here. Errors quote group_disEnable_des even though the
        // layout id is group_disEnable.
        target.group_disEnable_des = Utils.findRequiredViewAsType(source, R.id.group_disEnable, "field 'group_disEnable_des'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_black_list, "field 'tvAddBlackList' and method 'onViewClicked'");
        target.tvAddBlackList = Utils.castView(view, R.id.tv_add_black_list, "field 'tvAddBlackList'", TextView.class);
        tvAddBlackListClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The id id_screen_capture fills the field screenCaptureView, and errors quote that field
        // name.
        view = Utils.findRequiredView(source, R.id.id_screen_capture, "field 'screenCaptureView' and method 'onViewClicked'");
        target.screenCaptureView = Utils.castView(view, R.id.id_screen_capture, "field 'screenCaptureView'", ImageView.class);
        screenCaptureClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The last four lookups are typed to custom widgets and get no listener. A class mismatch
        // in the layout makes the cast throw here.
        target.groupChatNoticeBar = Utils.findRequiredViewAsType(source, R.id.notice_bar, "field 'groupChatNoticeBar'", GroupChatNoticeBar.class);
        target.vInvitation = Utils.findRequiredViewAsType(source, R.id.v_invitation, "field 'vInvitation'", CircleBtnWithAmountView.class);
        target.vAt = Utils.findRequiredViewAsType(source, R.id.v_at, "field 'vAt'", CircleBtnWithAmountView.class);
        target.floatTimeTv = Utils.findRequiredViewAsType(source, R.id.float_time_tv, "field 'floatTimeTv'", TextView.class);
        // From here on the descriptions name only the method. These views are found, given a
        // listener and kept in a Click field, but never stored on the fragment, which sees them
        // only as the argument to onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play_close, "method 'onViewClicked'");
        ivPlayCloseClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_close, "method 'onViewClicked'");
        ivAddCloseClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_friend, "method 'onViewClicked'");
        tvAddFriendClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_selection_state, "method 'onViewClicked'");
        tvCancelSelectionStateClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copy the field to a local before clearing it, so the rest of the method can still reach
        // the fragment.
        BaseChatFragment target = this.target;
        // A second unbind finds null here and throws instead of detaching listeners twice.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        // Releases the fragment's references to the bound views. Views that were bound only for a
        // method have no fragment field, so they do not appear in this list.
        target.mImInput = null;
        target.mImChatList = null;
        target.mRefreshLayout = null;
        target.mIvChatAvatar = null;
        target.tvName = null;
        target.ivMute = null;
        target.mTvPlayName = null;
        target.mIvPlay2x = null;
        target.mLlVoicePlayer = null;
        target.pbVoicePosition = null;
        target.mFlAddFriend = null;
        target.mIvPlay = null;
        target.mSkip_setting = null;
        target.mTv_right = null;
        target.mTv_skip_setting = null;
        target.mDisEnable_im_input = null;
        target.mDeleteAndExit = null;
        target.mll_destroy = null;
        target.mTv_destroy = null;
        target.mIv_private = null;
        target.mPrivate_wait = null;
        target.mPrivate_exit = null;
        target.mPopup_unread = null;
        target.mTv_current_unread = null;
        target.mOther_unread = null;
        target.mTopBar = null;
        target.mTopBarSelectionState = null;
        target.tvName2 = null;
        target.normal_state_bottom_menu = null;
        target.selection_state_bottom_menu = null;
        target.menu_transpond = null;
        target.menu_download = null;
        target.menu_delete = null;
        target.group_disEnable_des = null;
        target.tvAddBlackList = null;
        target.screenCaptureView = null;
        target.groupChatNoticeBar = null;
        target.vInvitation = null;
        target.vAt = null;
        target.floatTimeTv = null;

        // This step works after the fragment fields are cleared because the Click fields still
        // hold the views. Setting a null listener drops each anonymous listener and its captured
        // fragment reference, which the view would otherwise keep alive.
        ivPlay2xClick.setOnClickListener(null);
        ivPlay2xClick = null;
        llVoicePlayerClick.setOnClickListener(null);
        llVoicePlayerClick = null;
        ivPlayClick.setOnClickListener(null);
        ivPlayClick = null;
        llSkipSettingClick.setOnClickListener(null);
        llSkipSettingClick = null;
        tvRightClick.setOnClickListener(null);
        tvRightClick = null;
        deleteAndExitClick.setOnClickListener(null);
        deleteAndExitClick = null;
        llDestroyClick.setOnClickListener(null);
        llDestroyClick = null;
        popupUnreadClick.setOnClickListener(null);
        popupUnreadClick = null;
        menuTranspondClick.setOnClickListener(null);
        menuTranspondClick = null;
        menuDownloadClick.setOnClickListener(null);
        menuDownloadClick = null;
        menuDeleteClick.setOnClickListener(null);
        menuDeleteClick = null;
        tvAddBlackListClick.setOnClickListener(null);
        tvAddBlackListClick = null;
        screenCaptureClick.setOnClickListener(null);
        screenCaptureClick = null;
        // The five method-only views are detached the same way. The Click field is their sole
        // reference here, so skipping this would leave their listeners still pointing at the
        // fragment.
        ivBackClick.setOnClickListener(null);
        ivBackClick = null;
        ivPlayCloseClick.setOnClickListener(null);
        ivPlayCloseClick = null;
        ivAddCloseClick.setOnClickListener(null);
        ivAddCloseClick = null;
        tvAddFriendClick.setOnClickListener(null);
        tvAddFriendClick = null;
        tvCancelSelectionStateClick.setOnClickListener(null);
        tvCancelSelectionStateClick = null;
    }
}
