/*
 * Connects ComprehensiveSearchActivity to its layout. The constructor looks up each required view
 * by id, casts it and stores it in the activity's fields. It also attaches a click listener to
 * eight views, and every one forwards to the single target.onViewClicked handler. The views that
 * carry listeners are also kept in this object's private fields so that unbind can detach them.
 * Binding needs the activity's content view to exist, and unbind may run only once; it nulls every
 * field it set and removes every listener it added.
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

public class ComprehensiveSearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private ComprehensiveSearchActivity target;

  /**
   * Views with click listeners are kept here only so unbind can clear their listeners; six of the
   * eight have no activity field that would reach them.
   */
  private View ivClearView;

  private View btCancelView;

  private View btnChatContactsView;

  private View btnChatGroupView;

  private View btChatHistoryView;

  private View btnChatFileView;

  private View btnChatLocationView;

  private View btnPrivateChatsView;

  /**
   * Binds against the window's decor view, so the activity's layout must already be inflated or
   * the required-view lookups fail.
   */
  public ComprehensiveSearchActivity_ViewBinding(ComprehensiveSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComprehensiveSearchActivity_ViewBinding(final ComprehensiveSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife uses the quoted description only to name the field or method in the error raised
    // when the id is missing or the view has the wrong type.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.etSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'etSearchText'", EditText.class);
    // ivClear is both a field and a click source, so it is looked up once as a plain View, cast
    // for the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled on the main thread, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clSearch = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'clSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'onViewClicked'");
    target.btCancel = Utils.castView(view, R.id.bt_cancel, "field 'btCancel'", TextView.class);
    btCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rvSearchList'", RecyclerView.class);
    target.llSearchType = Utils.findRequiredViewAsType(source, R.id.ll_search_type, "field 'llSearchType'", LinearLayout.class);
    target.tvNoMatchResult = Utils.findRequiredViewAsType(source, R.id.tv_no_match_result, "field 'tvNoMatchResult'", TextView.class);
    // The category buttons from here on have no activity field, so onViewClicked must tell them
    // apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.btn_chat_contacts, "method 'onViewClicked'");
    btnChatContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chat_group, "method 'onViewClicked'");
    btnChatGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_chat_history, "method 'onViewClicked'");
    btChatHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chat_file, "method 'onViewClicked'");
    btnChatFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chat_location, "method 'onViewClicked'");
    btnChatLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_private_chats, "method 'onViewClicked'");
    btnPrivateChatsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ComprehensiveSearchActivity target = this.target;
    // Clearing this.target before nulling the fields means a repeated unbind throws instead of
    // touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearch = null;
    target.etSearchText = null;
    target.ivClear = null;
    target.clSearch = null;
    target.btCancel = null;
    target.llTop = null;
    target.rvSearchList = null;
    target.llSearchType = null;
    target.tvNoMatchResult = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the
    // activity, through views that may outlive it.
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
    btnChatContactsView.setOnClickListener(null);
    btnChatContactsView = null;
    btnChatGroupView.setOnClickListener(null);
    btnChatGroupView = null;
    btChatHistoryView.setOnClickListener(null);
    btChatHistoryView = null;
    btnChatFileView.setOnClickListener(null);
    btnChatFileView = null;
    btnChatLocationView.setOnClickListener(null);
    btnChatLocationView = null;
    btnPrivateChatsView.setOnClickListener(null);
    btnPrivateChatsView = null;
  }
}
