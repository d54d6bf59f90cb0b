/*
 * Lists recall entries with checkboxes and sends one SMS, with share text and a link, to every
 * selected phone number. initData parses the share JSON from the intent and creates the two lists.
 * initView hands mMUsers to the adapter, and later changes to that list appear after
 * notifyDataSetChanged. loadData asks the presenter for recalls; onLoad replaces the list, clears
 * the selection, and swaps in a helper panel when the result is empty. The contacts permission is
 * requested through RxPermissions after an explanation dialog, and a grant reloads with
 * getRecalls(true).
 */
package com.lorritra.global.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.base.callback.CommonCallback1;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.PermissionUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.RecallBean;
import com.lorritra.global.presenter.RecallPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.RecallAdapter;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecallActivity extends BaseMvpActivity<RecallPresenter> implements LoadCallBack<List<RecallBean>> {

  @BindView(R.id.rv_create_list)
  RecyclerView mRecyclerView;
  @BindView(R.id.id_list_page_header)
  TextView mListPageHeader;
  @BindView(R.id.id_query_contact_tip_tv)
  TextView mQueryContactTipTv;
  @BindView(R.id.id_query_contact_tv)
  TextView mQueryContactTv;
  @BindView(R.id.id_helper_container)
  LinearLayout mHelperContainerView;
  @BindView(R.id.id_helper_tv)
  TextView mHelperTextView;
  @BindView(R.id.ll_bottom)
  LinearLayout mLlBottom;
  @BindView(R.id.add_number)
  TextView mAddNumber;


  private RecallAdapter mAdapter;
  private LinearLayoutManager mManager;
  /**
   * This list is given to the adapter in initView; onLoad clears and refills this same object.
   */
  private List<RecallBean> mMUsers;
  /**
   * Holds the checked entries in the order they were tapped; its size drives the counter badge and
   * the 50-entry limit.
   */
  private List<RecallBean> mSelected;
  private RxPermissions mRxPermissions;
  private String mShareUrl;
  private String mShareText;

  /**
   * Intent extra with a JSON object: its "url" value is passed to getShareUrl, and its "text"
   * value begins the SMS body.
   */
  public static final String SHARE_JSON = "share_json";

  @Override
  public RecallPresenter setPresenter() {
    return new RecallPresenter(this);
  }

  @Override
  public void initData() {
    mMUsers = new ArrayList<>();
    mSelected = new ArrayList<>();
    mRxPermissions = new RxPermissions(this);
    String shareJson = getIntent().getStringExtra(SHARE_JSON);
    // The url and text are read only when parsing gives a map; the casts expect both values to be
    // strings.
    Map map = JSONUtil.toBean(shareJson, Map.class);
    if (map != null) {
      mShareUrl = (String) map.get("url");
      mShareText = (String) map.get("text");
    }
  }

  @Override
  public void initView() {
    mManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(mManager);
    mRecyclerView.setHasFixedSize(true);
    mAdapter = new RecallAdapter(mMUsers);
    mRecyclerView.setAdapter(mAdapter);
    // Hides the contacts prompt views when READ_CONTACTS is already granted.
    updatePermissionsTips(isReadContactsPermission());
  }

  private boolean isReadContactsPermission() {
    return mRxPermissions.isGranted(Manifest.permission.READ_CONTACTS);
  }

  private void updatePermissionsTips(boolean permission) {
    if (mQueryContactTv == null) {
      return;
    }
    updateViewVisibility(permission ? View.GONE : View.VISIBLE, mQueryContactTipTv, mQueryContactTv);
  }

  private void showHelper() {
    // The helper text depends on the contacts permission, so it changes once the user grants it.
    mHelperTextView.setText(getString(isReadContactsPermission() ?
        R.string.recall_hurry_meet_friends : R.string.recall_query_contact));
    updateViewVisibility(View.VISIBLE, mHelperContainerView);
    updateViewVisibility(View.GONE, mLlBottom, mRecyclerView, mListPageHeader);
  }

  private void updateViewVisibility(int visibility, View... views) {
    if (views == null) {
      return;
    }
    for (View view : views) {
      if (view.getVisibility() == visibility) {
        return;
      }
      view.setVisibility(visibility);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_recall;
  }

  @Override
  public void initListener() {
    mAdapter.setOnItemClickListener((adapter, view, position) -> {
      CheckBox mAdd = view.findViewById(R.id.cb_add);
      // Below 50 selections a tap toggles the box. At 50 a tap can only uncheck; trying to check
      // another row shows a toast, and that row stays unchecked, so nothing is added.
      if (mSelected.size() < 50) {
        mAdd.setChecked(!mAdd.isChecked());
      } else {
        if (mAdd.isChecked()) {
          mAdd.setChecked(!mAdd.isChecked());
        } else {
          ToastUtils.show(getString(R.string.max_select_ten_friend));
        }
      }
      // The bean's flag copies the checkbox after the toggle, and mSelected is updated from that
      // flag, so the two stay in step.
      mMUsers.get(position).setChecked(mAdd.isChecked());
      if (mMUsers.get(position).isChecked()) {
        mSelected.add(mMUsers.get(position));
      } else {
        mSelected.remove(mMUsers.get(position));
      }
      numbers();
    });
  }

  @Override
  public void loadData() {
    // Loads with false here; requestContacts loads with true after the permission is granted.
    presenter.getRecalls(false);
  }

  @Override
  public void onLoad(List<RecallBean> bean) {
    // Both lists are cleared before refilling, which drops the earlier selection, and numbers then
    // hides the counter.
    mMUsers.clear();
    mSelected.clear();
    numbers();
    if (bean != null) {
      mMUsers.addAll(bean);
    }
    mAdapter.notifyDataSetChanged();
    // The list views are shown first, and showHelper hides them again only for a null or empty
    // result.
    updateViewVisibility(View.GONE, mHelperContainerView);
    updateViewVisibility(View.VISIBLE, mLlBottom, mRecyclerView, mListPageHeader);
    if (bean == null || (bean != null && bean.isEmpty())) {
      showHelper();
    }
  }

  @Override
  public void onLoadFail(String message) {

  }

  @OnClick({R.id.id_query_contact_tv, R.id.ll_bottom})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.id_query_contact_tv:
        showUserDataDialog();
        break;
      case R.id.ll_bottom:
        // haveChecked scans the flags in mMUsers; the click listener keeps these flags matching
        // mSelected.
        if (haveChecked()) {
          List<String> contacts = new ArrayList<>();
          for (RecallBean bean : mSelected) {
            contacts.add(bean.getPhoneNumber());
          }
          // The progress HUD stays up until getShareUrl reports back; both callbacks dismiss it.
          KProgressHUD progressHUD = ProgressHUD.show(view.getContext());
          WeTalkCacheUtil.getShareUrl(mShareUrl, new CommonCallback1<String>() {

            @Override
            public void onSuccess(String result) {
              progressHUD.dismiss();
              if (StringUtils.isNotBlank(result)) {
                // The body is mShareText, then the returned link, then a full-width period; for
                // example "A" and "B" give "AB。". A blank result sends nothing and shows no error.
                sendSms(mActivity, mShareText + result + "。", contacts);
              }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
              progressHUD.dismiss();
              // No toast if the activity is gone or finishing, since the callback can arrive after
              // the user leaves.
              if (mActivity == null || mActivity.isFinishing()) {
                return;
              }
              ToastUtils.show(mContext.getString(R.string.network_ex));
            }
          });
        }
        break;
    }
  }

  private boolean haveChecked() {
    for (RecallBean bean : mMUsers) {
      if (bean.isChecked())
        return true;
    }
    return false;
  }

  private void numbers() {
    if (mSelected.size() > 0) {
      mAddNumber.setVisibility(View.VISIBLE);
      mAddNumber.setText(mSelected.size() + "");
    } else {
      mAddNumber.setVisibility(View.GONE);
      mAddNumber.setText("");
    }
  }

  private void sendSms(Context context, String body, List<String> contacts) {
    // Numbers are joined with "," on Samsung devices and ";" elsewhere; for example 111 and 222
    // become "111,222" or "111;222".
    String numbers = "Samsung".equalsIgnoreCase(Build.MANUFACTURER) ? "," : ";";
    String recipient = "";
    if (contacts != null && !contacts.isEmpty()) {
      recipient = TextUtils.join(numbers, contacts);
    }

    // With no contacts the URI is just "smsto:" with no recipient.
    Uri smsSchemaUri = Uri.parse("smsto:" + recipient);

    Intent smsSendIntent = new Intent();
    smsSendIntent.setData(smsSchemaUri);

    smsSendIntent.putExtra("sms_body", body);

    smsSendIntent.setAction(Intent.ACTION_SENDTO);

    // On API 19 and later, the intent is limited to the default SMS app when one is set; otherwise
    // the system resolves the handler.
    if (Build.VERSION.SDK_INT >= 19) {
      // KitKat or later
      String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context);
      if (defaultSmsPackage != null) {
        smsSendIntent.setPackage(defaultSmsPackage);
      }
    }

    // Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
    if (!(context instanceof Activity)) {
      smsSendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    // If no app handles ACTION_SENDTO, the exception is printed and swallowed, and the user sees
    // nothing.
    try {
      context.startActivity(smsSendIntent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void showUserDataDialog() {
    // When the permission is already held, the explanation dialog is skipped.
    if (PermissionUtil.hasContactsPermission(mActivity)) {
      requestContacts();
      return;
    }
    AlertDialog dialog = new AlertDialog.Builder(this)
        .setCancelable(false)
        .setMessage(R.string.contact_user_tips)
        .setPositiveButton(getText(R.string.permission_remind_page_line_agree), (dialog1, which) -> {
          requestContacts();
        }).setNegativeButton(getString(R.string.video_refuse),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            })
        .create();
    // The negative button is recolored in the show listener because getButton returns the button
    // only once the dialog is shown.
    dialog.setOnShowListener(dialog1 -> dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY));
    dialog.show();
  }

  private void requestContacts() {
    mRxPermissions
        .request(Manifest.permission.READ_CONTACTS)
        .subscribe(new Consumer<Boolean>() {
          @Override
          public void accept(Boolean aBoolean) throws Exception {
            // The prompt is updated for the result, and only a grant reloads with true; a denial
            // shows a toast and leaves the list as it is.
            updatePermissionsTips(aBoolean);
            if (!aBoolean) {
              ToastUtils.show(mContext.getString(R.string.invite_contact_permission));
              return;
            }
            presenter.getRecalls(true);
          }
        });
  }

  @Override
  public void onBackPressed() {
    // Back closes with the vertical animation instead of the default finish.
    finishActivityWithVerticalAnim();
  }
}
