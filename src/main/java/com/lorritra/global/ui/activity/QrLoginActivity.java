/*
 * Shows a confirmation screen for a login tied to a scanned code. initData reads the code and OS
 * from the intent and asks the presenter to check the code. The presenter answers through
 * scanCodeSuccess/Fail and qrLoginSuccess/Fail. Tapping login posts a 20 second timeout message
 * before calling qrLogin; a login result removes that message, and otherwise handleMessage
 * switches the screen to the timeout state. onStatus turns each of four status ints into button
 * visibility and text, and takes the first line from getOsDisplayName.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.presenter.QrLoginPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;

public class QrLoginActivity extends BaseMvpActivity<QrLoginPresenter> implements LoadCallBack {

  @BindView(R.id.tv_line1)
  TextView tv_line1;
  @BindView(R.id.tv_line2)
  TextView tv_line2;

  @BindView(R.id.tv_login)
  TextView tv_login;
  @BindView(R.id.tv_relogin)
  TextView tv_relogin;
  @BindView(R.id.tv_scanlogin)
  TextView tv_scanlogin;

  @BindView(R.id.pb_loading)
  ProgressBar pb_loading;

  @BindView(R.id.iv_cancel)
  ImageView iv_cancel;

  @BindView(R.id.tv_cancel)
  TextView tv_cancel;

  private String code;
  private String os;
  /**
   * Status codes 0 to 3 passed to onStatus; each one selects one branch there.
   */
  private int PRE_LOGIN_STATUS = 0;
  private int LOGIN_LOADING_STATUS = 1;
  private int NET_ERROR_STATUS = 2;
  private int OVERTIME_STATUS = 3;

  @Override
  public int getLayoutId() {
    return R.layout.activity_qr_login;
  }

  @Override
  public QrLoginPresenter setPresenter() {
    return new QrLoginPresenter(this);
  }

  // Fires when a login request has not completed in time
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Removes any other queued timeouts, so a message posted by a second login tap does not fire
      // after this one.
      handler.removeMessages(111);
      // Every message that reaches here is treated as a timeout, because 111 is the only message
      // this activity posts.
      onStatus(OVERTIME_STATUS);
    }
  };

  @Override
  public void initData() {
    // The "OS" extra picks the label and the isPromoter flag; if the extra is missing, os is null,
    // which gives an empty label and isPromoter false.
    os = getIntent().getStringExtra("OS");

    // The code is kept in a field because a login tap sends it again to qrLogin.
    code = getIntent().getStringExtra("SCAN_RESULT");
    boolean isPromoter = "promoter".equals(os);
    presenter.scanCode(code, isPromoter);
  }

  @Override
  public void initView() {

  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removing the pending timeout stops handleMessage from calling onStatus on views after the
    // activity is destroyed.
    handler.removeMessages(111);
  }

  @OnClick({R.id.iv_cancel, R.id.tv_login, R.id.tv_scanlogin, R.id.tv_relogin, R.id.tv_cancel})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_cancel:
      case R.id.tv_cancel:
        //cancel and finish
        finishActivityWithAnim();
        break;
      case R.id.tv_relogin:
      case R.id.tv_login:
        //login
        handler.sendEmptyMessageDelayed(111,20 * 1000);
        onStatus(LOGIN_LOADING_STATUS);
        boolean isPromoter = "promoter".equals(os);
        presenter.qrLogin(code, isPromoter);
        break;
      case R.id.tv_scanlogin:
        // finish runs before the scanner starts, so back from the scanner does not return to this
        // screen.
        finish();
        Intent intent=new Intent();
        intent.setClass(mContext, QRCodeScanActivity.class);
        startActivityWithAnim(intent);
        break;

    }
  }

  @Override
  public void onLoad(Object o) {

  }

  @Override
  public void onLoadFail(String msg) {

  }

  @Override
  public void initListener() {

  }

  /**
   * The presenter calls this after the code check succeeds; it switches to the state that asks the
   * user to confirm.
   */
  public void scanCodeSuccess() {
    onStatus(PRE_LOGIN_STATUS);
  }

  public void scanCodeFail() {
    onStatus(NET_ERROR_STATUS);
  }

  /**
   * The timeout is removed before closing, so handleMessage cannot run on a closing screen.
   */
  public void qrLoginSuccess() {
    handler.removeMessages(111);
    finishActivityWithAnim();
  }

  public void qrLoginFail() {
    handler.removeMessages(111);
    onStatus(NET_ERROR_STATUS);
  }

  public void codeStatusSucess(){
  }

  public void codeStatusFail(){
  }

  /**
   * Every branch shows tv_login and hides the other buttons and the progress bar; only the second
   * line of text differs. A status outside 0 to 3 changes nothing.
   */
  public void onStatus(int status){
    if (status == PRE_LOGIN_STATUS){
      tv_login.setVisibility(View.VISIBLE);
      tv_scanlogin.setVisibility(View.INVISIBLE);
      tv_relogin.setVisibility(View.INVISIBLE);
      pb_loading.setVisibility(View.INVISIBLE);
      tv_line1.setText(getOsDisplayName());
      tv_line2.setText(R.string.login_ok);
    }else if (status == LOGIN_LOADING_STATUS){
      tv_login.setVisibility(View.VISIBLE);
      tv_scanlogin.setVisibility(View.INVISIBLE);
      tv_relogin.setVisibility(View.INVISIBLE);
      pb_loading.setVisibility(View.INVISIBLE);
      tv_line1.setText(getOsDisplayName());
      tv_line2.setText(R.string.logining);
    }else if (status == NET_ERROR_STATUS){
      tv_login.setVisibility(View.VISIBLE);
      tv_relogin.setVisibility(View.INVISIBLE);
      tv_scanlogin.setVisibility(View.INVISIBLE);
      pb_loading.setVisibility(View.INVISIBLE);
      tv_line1.setText(getOsDisplayName());
      tv_line2.setText(R.string.network_ex);
    }else if (status == OVERTIME_STATUS){
      tv_login.setVisibility(View.VISIBLE);
      tv_relogin.setVisibility(View.INVISIBLE);
      tv_scanlogin.setVisibility(View.INVISIBLE);
      pb_loading.setVisibility(View.INVISIBLE);
      tv_line1.setText(getOsDisplayName());
      tv_line2.setText(R.string.login_timeout_reply);
    }
  }

  /**
   * Maps "mac", "win" and "promoter" to a label and anything else to an empty string; calling
   * equals on the literal means a null os does not throw.
   */
  private String getOsDisplayName(){
    if ("mac".equals(os))
      return "MacOS";
    else if ("win".equals(os))
      return "Windows";
    else if ("promoter".equals(os))
      return mActivity.getString(R.string.promoter);
    return "";
  }
}
