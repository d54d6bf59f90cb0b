/*
 * Runs the screen for composing and posting a moment made of text, one kind of attachment (images,
 * a video or a voice clip) and an optional location. initData reads the intent extras into
 * sudokuPicBeanSource and registers for location-provider broadcasts, initView binds the
 * attachment grid, initListener wires the editor, grid, preview, toolbar and voice recorder, and
 * loadData starts locating. Every way of adding media ends in addNewDataSuccess, which calls
 * refreshAfterChangedData, then updateSubmitBtn and updateMomentCreateTypeBar, so the visible
 * area, post button and toolbar always follow the source. postMoment validates the attachments,
 * fills newMoment from the source, the editor, mLocation and showLocation, and hands it to
 * MomentCreateManager before closing.
 */
package com.lorritra.global.ui.activity.moment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.base.BaseApplication;
import com.lorritra.framework.onActivityForResult.OnActivityForResultUtils;
import com.lorritra.framework.onActivityForResult.SimpleOnActivityForResultCallback;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.FilePathUtil;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.IOSDialogUtil;
import com.lorritra.framework.utils.KeyBoardUtils;
import com.lorritra.framework.utils.PermissionUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.framework.view.emoji.EmojiEditText;
import com.lorritra.framework.view.utils.PermissionsSettingUtils;
import com.lorritra.global.R;
import com.lorritra.global.aop.annotation.ClickGap;
import com.lorritra.global.architecture.AppExecutors;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.manager.LocationManager;
import com.lorritra.global.manager.MomentCreateManager;
import com.lorritra.global.manager.MomentVoiceManager;
import com.lorritra.global.model.bean.SudokuPicBean;
import com.lorritra.global.model.bean.SudokuPicBeanSource;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.bean.moment.NewMoment;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.activity.RecorderVideoActivity;
import com.lorritra.global.ui.activity.dsbridge.JsLorriTraApi;
import com.lorritra.global.ui.adapter.SudokuPicAdapter;
import com.lorritra.global.utils.AnalysisEvent;
import com.lorritra.global.utils.AuxiliaryUtils;
import com.lorritra.global.utils.SheetDialogUtil;
import com.lorritra.global.utils.mediahelper.MediaInfo;
import com.lorritra.global.widget.MomentCreateTypeBar;
import com.lorritra.global.widget.MomentItemTouchHelper;
import com.lorritra.global.widget.MomentRecordLayout;
import com.lorritra.global.widget.MomentVoiceView;
import com.lorritra.global.widget.im.OnCallback;
import com.lorritra.global.widget.imagevideo.CustomPreViewUI;
import com.lorritra.global.widget.imagevideo.ImageVideoController;
import com.lorritra.global.widget.imagevideo.ViewerHelper;
import com.lorritra.imui.commons.models.MLocation;
import com.ben.android.gifvideo.AnimatedDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 创建朋友圈
 */
public class CreateMomentActivity extends BaseMvpActivity
    implements LoadCallBack, LocationListener, LocationManager.MLocationCallback {

  /**
   * GPSReceiver compares each incoming broadcast with this action, and initData registers the
   * receiver under the same action, so only location-provider on/off changes reach it.
   */
  private String GPS_ACTION = "android.location.PROVIDERS_CHANGED";
  /**
   * Created and registered in initData and unregistered in onDestroy; the null check there covers
   * a destroy that happens before initData ran.
   */
  private GPSReceiver receiver;


  public static final String CURRENT_POSITION = "current_position";
  public static final String HAS_SELECT_DATA = "has_select_data";

  /**
   * Counted against the trimmed editor text: updateContentLengthLimitBar turns the count red above
   * it and updateSubmitBtn disables posting. The editor itself does not cap input, so longer text
   * can be typed.
   */
  private int maxContentLength = 2000;

  @BindView(R.id.page_root)
  View page_root;

  @BindView(R.id.etMomentText)
  EmojiEditText emojiEditText;

  @BindView(R.id.tvContentCountLimit)
  TextView tvContentCountLimit;

  @BindView(R.id.rvPics)
  RecyclerView rvPics;

  @BindView(R.id.flVideo)
  View flVideo;

  @BindView(R.id.videoContainer)
  FrameLayout videoContainer;

  @BindView(R.id.llVoice)
  LinearLayout llVoice;

  @BindView(R.id.ivDeleteVideo)
  ImageView ivDeleteVideo;

  @BindView(R.id.ivDeleteVoice)
  ImageView ivDeleteVoice;

  @BindView(R.id.momentVoiceView)
  MomentVoiceView momentVoiceView;

  @BindView(R.id.momentCreateTypeBar)
  MomentCreateTypeBar momentCreateTypeBar;

  @BindView(R.id.momentRecordLayout)
  MomentRecordLayout momentRecordLayout;

  @BindView(R.id.tvLocation)
  TextView tvLocation;

  @BindView(R.id.ivLocation)
  ImageView ivLocation;

  @BindView(R.id.ivLocationCross)
  ImageView ivLocationCross;

  @BindView(R.id.tvPost)
  TextView tvPost;

  @BindView(R.id.llLocationBar)
  View llLocationBar;

  /**
   * Its measured height is subtracted in updateEditTextHeight so the editor stays above the bottom
   * bar when the keyboard is up.
   */
  @BindView(R.id.rl_bottom)
  LinearLayout mRlBottom;

  private LocationManager locationManager;
  /**
   * Stays null until the first successful reverse-geocode in onSuccess. Once it is set,
   * onLocationChanged and GPSReceiver stop working, and postMoment uses null to decide whether GPS
   * must be checked first.
   */
  private MLocation mLocation;
  /**
   * URLs passed in by the caller to preload the grid; read once in getIntentData and used only by
   * initSudokuSource.
   */
  private List<String> attachmentInfos;
  /**
   * 1 turns attachmentInfos into image beans and 2 into video beans; the default -1 when the extra
   * is missing, or any other value, preloads nothing.
   */
  private int attachmentInfosType;
  private RxPermissions mRxPermissions;

  /**
   * Holds every attachment: getData is the list that is posted and previewed, while getDisplayData
   * backs the grid adapter directly, so changes need an adapter notify. Dragging reorders both
   * lists together.
   */
  private SudokuPicBeanSource sudokuPicBeanSource;//九宫格显示的数据源
  private SudokuPicAdapter mSudokuPicAdapter;
  /**
   * Compared with "shared_label" in verifyGPSEnabled and with the simple name of JsLorriTraApi in
   * postMoment to change what happens on cancel and after posting.
   */
  private String from;
  /**
   * Created once in initData and filled only at the end of postMoment.
   */
  private NewMoment newMoment;

  @Override
  public int getLayoutId() {
    return R.layout.activity_create_moment;
  }

  @Override
  public void initData() {
    // Built in initData so enterRecorderVideoActivity can request camera and audio permissions
    // later.
    mRxPermissions = new RxPermissions(this);
    //注册广播
    receiver = new GPSReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction(GPS_ACTION);
    mContext.registerReceiver(receiver, filter);
    // The instance is fetched only the first time; mLocation is cleared with it so the next fix
    // goes through reverse geocoding again.
    if (locationManager == null) {
      locationManager = LocationManager.getInstence(this);
      mLocation = null;
    }
    newMoment = new NewMoment();
    // Must run before initSudokuSource, which reads the attachment extras that getIntentData
    // stores.
    getIntentData();
    initSudokuSource();
  }

  private void getIntentData() {
    from = getIntent().getStringExtra("from");
    attachmentInfos = getIntent().getStringArrayListExtra("AttachmentInfos");
    attachmentInfosType = getIntent().getIntExtra("AttachmentInfosType", -1);
  }

  private void initSudokuSource() {
    sudokuPicBeanSource = new SudokuPicBeanSource();
    // Turns on the mode read through isMediaTypeExclusive; preEnterVideoSelectionPage opens no
    // picker at all unless it is on, and enterRecorderVideoActivity only picks a capture type
    // other than 1 when it is on.
    sudokuPicBeanSource.initMediaTypeExclusive(true);
    // A null or empty URL list adds nothing in either branch, leaving the screen in its empty
    // state.
    if (attachmentInfosType == 1) {
      if (attachmentInfos != null && !attachmentInfos.isEmpty()) {
        for (String url : attachmentInfos) {
          SudokuPicBean bean = SudokuPicBean.createImage(url);
          sudokuPicBeanSource.addSudokuPicBean(bean);
        }
      }
    } else if (attachmentInfosType == 2) {
      if (attachmentInfos != null && !attachmentInfos.isEmpty()) {
        for (String url : attachmentInfos) {
          SudokuPicBean bean = SudokuPicBean.createVIDEO(url);
          sudokuPicBeanSource.addSudokuPicBean(bean);
        }
      }
    }
  }

  @Override
  public void initView() {
    // The adapter holds the source's display list itself rather than a copy, which is why later
    // changes only need notifyDataSetChanged.
    mSudokuPicAdapter = new SudokuPicAdapter(sudokuPicBeanSource.getDisplayData());
    rvPics.setLayoutManager(new GridLayoutManager(BaseApplication.getContext(), 3));
    rvPics.setAdapter(mSudokuPicAdapter);
    // itemTouchHelper is a field initialised when the activity is constructed, so it already
    // exists here; attaching it enables long-press reordering in the grid.
    itemTouchHelper.attachToRecyclerView(rvPics);
    // Applies the visibility rules and post-button state to any attachments preloaded from the
    // intent.
    refreshAfterChangedData();
    initRecordVoiceMenu();
    // Starts with the location display off, which also sets showLocation to false for postMoment.
    showLocationEnable(false);
    mObjects.add(mRlBottom);
  }

  private void initRecordVoiceMenu() {
    // The bar is hidden and handed to momentRecordLayout; the empty click listener makes it
    // clickable, so taps on it are consumed rather than passed to views beneath.
    LinearLayout ll_record_time = (LinearLayout) findViewById(R.id.ll_record_time);
    ll_record_time.setVisibility(View.GONE);
    ll_record_time.setOnClickListener(v -> {

    });
    momentRecordLayout.setLl_record_time(ll_record_time);
  }

  @Override
  public void initListener() {
    // Registers for location callbacks; onDestroy removes this listener and stops locating.
    locationManager.addListener(this);
    emojiEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Trimming means whitespace-only text counts as empty and surrounding spaces are not
        // counted toward the 2000 limit.
        String content = s.toString().trim();
        updateContentLengthLimitBar(content);
        updateSubmitBtn();
      }
    });
    mSudokuPicAdapter.setEventListner(new SudokuPicAdapter.EventListner() {
      @Override
      public void onClickAdd() {
        // While a voice clip is being recorded, add taps are ignored so picked media cannot
        // compete with the recording.
        if (momentRecordLayout.isRecording()) {
          return;
        }
        setResourceFrom();
        AnalysisEvent.post("moment_addAttachs");
      }

      @Override
      public void onClickPicItem(int position) {
        enterMediaPreview(position);
      }

      @Override
      public void onClickDeleteItem(int position) {
        AnalysisEvent.post("moment_deleteAttach");
        // The position comes from the adapter, so it indexes the display list.
        sudokuPicBeanSource.removeDisplayData(position);
        refreshAfterChangedData();
      }
    });
    ImageVideoController.getInstance()
        .setDeleteListener(new ImageVideoController.OnImageDeleteListener() {
          @Override
          public void onDelete(MyMessage msg) {
            // The delete callback may arrive off the main thread, so the removal and view refresh
            // are posted to it.
            AppExecutors.getInstance().mainThread().execute(new Runnable() {
              @Override
              public void run() {
                // The preview messages built in enterMediaPreview carry the attachment URL as
                // their message, so the URL is what identifies the bean to remove.
                String url = msg.getMessage();
                sudokuPicBeanSource.removeDisplayData(url);
                refreshAfterChangedData();
              }
            });
          }
        });
    momentCreateTypeBar.setEventListener(new MomentCreateTypeBar.EventListener() {
      @Override
      public void onClickAlbum() {
        if (momentRecordLayout.isRecording()) {
          return;
        }
        enterMediaSelectionPage();
      }

      @Override
      public void onClickCamera() {
        if (momentRecordLayout.isRecording()) {
          return;
        }
        takeCamera();
      }

      @Override
      public void onClickVoice() {
        // Recording a voice clip is allowed only while there are no attachments; the keyboard is
        // closed so it does not cover the recorder panel.
        if (sudokuPicBeanSource.isDataEmpty()) {
          momentRecordLayout.setVisibility(View.VISIBLE);
          KeyBoardUtils.closeKeyboard(emojiEditText, CreateMomentActivity.this);
        }
      }


    });
    momentRecordLayout.setEventListener(new MomentRecordLayout.EventListener() {
      @Override
      public void onSend(MyMessage message) {
        String url = message.getMessage();
        // A null URL adds nothing and returns early, leaving the recorder panel open; otherwise
        // the clip is added as type 3 and the panel is hidden.
        if (url != null) {
          long fileSize = message.getFileSize();
          addNewDataSuccess(3, url, fileSize);
        } else {
          return;
        }
        momentRecordLayout.setVisibility(View.GONE);
      }
    });
    // Drives the playback progress bar; removed again in onDestroy.
    MomentVoiceManager.getInstance().addEventListener(eventListener);
    initKeyBoardListener();
  }

  private void initKeyBoardListener() {
    View rootView = getWindow().getDecorView();
    // Runs on every layout pass. The keyboard counts as shown when the gap between the root height
    // and the visible frame bottom reaches 200 px: with a root of 2400 and a visible bottom of
    // 1500 the gap is 900, so it is shown, while a gap of 130 counts as hidden.
    rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getRootView().getHeight();
        int keypadHeight = screenHeight - r.bottom;
        if (keypadHeight < 200) {//键盘已经取消
          updateEditTextHeight(false);
        } else {
          // The recorder panel is hidden whenever the keyboard appears so the two do not overlap.
          if (KeyBoardUtils.isKeyboardShowed(emojiEditText)) {
            momentRecordLayout.setVisibility(View.GONE);
          }
          updateEditTextHeight(true);
        }
      }
    });
    emojiEditText.setOnTouchListener((v, event) -> {
      // Returning true swallows touches while recording, so the editor cannot take focus and open
      // the keyboard mid-recording.
      if (momentRecordLayout.isRecording()) {
        return true;
      }
      return false;
    });
  }

  private void updateEditTextHeight(boolean isSoftInputShown) {
    if (isSoftInputShown) {
      // The cap is the screen height minus the keyboard, the bottom bar and 28 dp. For example
      // 2400 - 900 - 150 - 84 gives 1266 px, and it is applied only if the editor is currently
      // taller than that.
      int softInputHeight = KeyBoardUtils.getKeyboardHeight(emojiEditText);
      int bottomHeight = mRlBottom.getMeasuredHeight();
      int emojiEditTextMaxHeight =
              AppUtils.getScreenHeight() - softInputHeight - bottomHeight - AppUtils.dip2px(28);
      if (emojiEditTextMaxHeight < emojiEditText.getMeasuredHeight()) {
        emojiEditText.setMaxHeight(emojiEditTextMaxHeight);
      }
    } else if (emojiEditText.getMaxLines() != 12) {//已是收起状态时不再重设，否则每次布局都会再触发布局
      // A pixel cap of -1 is set first and setMaxLines then switches the limit back to 12 lines.
      // The order matters, and 12 is also the value tested above to tell that the collapsed state
      // is already in place.
      emojiEditText.setMaxHeight(-1);
      emojiEditText.setMaxLines(12);
    }
  }

  @Override
  protected void onStop() {
    // Leaving the screen hides the recorder panel and clears the shared voice manager, the same
    // call the voice delete button uses.
    super.onStop();
    momentRecordLayout.setVisibility(View.GONE);
    MomentVoiceManager.getInstance().clear();
  }

  @Override
  public void onBackPressed() {
    // With the recorder panel open, back only closes the panel, stopping any recording first, and
    // the screen stays open.
    if (momentRecordLayout.getVisibility() == View.VISIBLE) {
      if (momentRecordLayout.isRecording()) {
        stopRecoverRecord();
      }
      momentRecordLayout.setVisibility(View.GONE);
    } else {
      // Otherwise a running recording must be discarded through checkRecordVoice before
      // onClickCancel, which may itself ask before discarding the draft.
      checkRecordVoice(new OnCallback() {
        @Override
        public void onSuccess(boolean isSuccess) {
          if (isSuccess) {
            onClickCancel();
          }
        }
      });
    }
  }

  public void checkRecordVoice(OnCallback onCallback) {
    // The callback receives false when the user keeps recording and true after the recording is
    // stopped; with no recording it receives true at once, without a dialog.
    if (momentRecordLayout.isRecording()) {
      IOSDialogUtil.showAlert(mActivity, "",
              getResources().getString(R.string.discard_record),
              getResources().getString(R.string.cancel), (dialog, which) -> {
                dialog.dismiss();
                onCallback.onSuccess(false);
              }, getResources().getString(R.string.discard), (dialog, which) -> {
                stopRecoverRecord();
                dialog.dismiss();
                onCallback.onSuccess(true);
              }, false);
    } else {
      onCallback.onSuccess(true);
    }
  }


  private void stopRecoverRecord() {
    // Delegates to momentRecordLayout; used by both back handling and the discard dialog.
    momentRecordLayout.stopRecoverRecord();
  }

  ///////////////////////进入媒体预览页面///////////////////////
  //以currentPosition位置的媒体作为当前显示项进入预览
  private void enterMediaPreview(int currentPosition) {
    // Converts every bean with a non-blank URL into a preview message. Blank ones are skipped, so
    // list positions can shift, but each message's id keeps its index in the source. If
    // currentPosition is skipped or out of range, the preview opens with an empty message.
    List<SudokuPicBean> data = sudokuPicBeanSource.getData();
    MyMessage currentMsg = new MyMessage();
    List<MyMessage> msgList = new ArrayList<>();
    for (int i = 0; i < data.size(); i++) {
      SudokuPicBean sudokuPicBean = data.get(i);
      MyMessage msg = new MyMessage();
      msg.setLoadNet(true);
      if (!StringUtils.isBlank(sudokuPicBean.getUrl())) {
        msg.setMessage(sudokuPicBean.getUrl());
        // Each message is typed as a video or an image from its bean so the viewer renders it
        // correctly; voice beans are typed as images here.
        int type = sudokuPicBean.isVideo() ? ChatType.VIDEO_CHAT.getValue() : ChatType.IMAGE_CHAT.getValue();
        msg.setType(type);
        msg.setId(String.valueOf(i));
        msgList.add(msg);
        if (currentPosition == i) {
          currentMsg = msg;
        }
      }
    }

    CustomPreViewUI customPreViewUI = new CustomPreViewUI();
    // Delete is enabled in the viewer and reaches back through the ImageVideoController listener
    // set in initListener; download and share are off.
    customPreViewUI.setCanDelete(true);
    customPreViewUI.setCanDownLoad(false);
    customPreViewUI.setCanShare(false);

    ViewerHelper.INSTANCE.provideImageViewerBuilder(mActivity, currentMsg, msgList, customPreViewUI)
        .show();
  }
  ///////////////////////定位/////////////////////////

  @Override
  public void loadData() {
    // Location results arrive through onLocationChanged, then getAddressByLocation, then
    // onSuccess.
    super.loadData();
    locationManager.startLocation();
  }

  //拥有定位权限但未打开定位开关时
  private int GPS_REQUEST_CODE = 887;

  /**
   * With GPS off a dialog appears: cancel only dismisses, except when the screen was opened with
   * from equal to "shared_label", where it closes the screen; open launches the system location
   * settings under GPS_REQUEST_CODE. When the user turns location on there, GPSReceiver's
   * broadcast runs this method again. With GPS on, location is restarted.
   */
  private void verifyGPSEnabled() {
    if (!LocationManager.isOpenGps(this)) {
      IOSDialogUtil.showAlert(this,
          AppUtils.getApplication().getResources().getString(R.string.need_permission_location),
          getString(R.string.tips_set_location), getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
            if (from != null && from.equals("shared_label")) {
              finish();
            }
          }, getString(R.string.open), (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, GPS_REQUEST_CODE);//此为设置完成后返回到获取界面
            dialog.dismiss();
          }, false);
    } else {
      locationManager.startLocation();
    }
  }

  @ClickGap(duration = 500L)
  @OnClick({
      R.id.ivClose,
      R.id.tvPost,
      R.id.momentVoiceView,
      R.id.videoContainer,
      R.id.ivDeleteVoice,
      R.id.ivDeleteVideo,
      R.id.ivLocationCross,
      R.id.ivLocation,
      R.id.tvLocation,
  })
  public void onViewClicked(View view) {
    // Every listed view routes here and is told apart by its id.
    switch (view.getId()) {
      case R.id.videoContainer:
        // The video area shows the first source entry, so the preview opens at position 0.
        enterMediaPreview(0);
        break;

      case R.id.tvPost:
        // Posting requires location permission. Without it a dialog appears where cancel closes
        // the whole screen, dropping the draft, and open goes to the location settings.
        if (PermissionUtil.verifyLocationPermissions(mActivity)) {
          AnalysisEvent.post("moment_push");
          postMoment();
        } else {
          IOSDialogUtil.showAlert(mActivity,
              AppUtils.getApplication().getResources().getString(R.string.need_permission_location),
              mActivity.getString(R.string.get_camera), mActivity.getString(R.string.cancel),
              (dialog, i) -> {
                dialog.dismiss();
                finish();
              }, mActivity.getString(R.string.open), (dialog, i) -> {
                LocationManager.startSetting(mActivity);
                dialog.dismiss();
              }, false);
        }
        break;
      case R.id.ivClose:
        onClickCancel();
        break;

      case R.id.ivDeleteVideo:
        // Clears the entire source, not one entry, then refreshes back to the empty grid.
        sudokuPicBeanSource.clear();
        refreshAfterChangedData();
        break;

      case R.id.ivDeleteVoice:
        // Playback state is cleared and the progress bar reset before the voice bean is removed
        // with the rest of the source.
        MomentVoiceManager.getInstance().clear();
        momentVoiceView.setProgress(0f);
        sudokuPicBeanSource.clear();
        refreshAfterChangedData();
        break;

      case R.id.momentVoiceView:
        //播放
        momentVoiceView.playVoice();
        break;
      case R.id.ivLocation:
      case R.id.tvLocation:
        AnalysisEvent.post("moment_showLocation");
        // The icon and the text both turn the location display on; only the cross turns it off.
        showLocationEnable(true);
        break;

      case R.id.ivLocationCross:
        showLocationEnable(false);
        break;
    }
  }

  /**
   * No presenter is set (setPresenter returns null), so these load callbacks stay empty.
   */
  @Override
  public void onLoad(Object o) {
  }

  @Override
  public void onLoadFail(String error) {
  }

  @Override
  public void onLocationChanged(Location location) {
    // Once an address has been resolved, further fixes are ignored, so geocoding happens only
    // until the first success; null fixes are ignored too.
    if (mLocation != null) {
      return;
    }
    if (location != null) {
      locationManager.getAddressByLocation(location.getLatitude(), location.getLongitude(),
          CreateMomentActivity.this);
    }
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {

  }

  @Override
  public void onProviderEnabled(String provider) {

  }

  @Override
  public void onProviderDisabled(String provider) {

  }

  /**
   * The user's choice from showLocationEnable; postMoment reads it to decide whether the location
   * text and flag are sent.
   */
  private boolean showLocation = false;
  private boolean isGetLocation = false;

  @Override
  public void onSuccess(MLocation mLocation) {
    // A null result only sets isGetLocation to false and keeps any earlier mLocation.
    if (mLocation != null) {
      isGetLocation = true;
      // Fields are copied into this activity's own MLocation instead of keeping the passed object.
      if (this.mLocation == null) {
        this.mLocation = new MLocation();
      }
      this.mLocation.setName(mLocation.getName());
      this.mLocation.setAddress(mLocation.getAddress());
      this.mLocation.setLatitude(mLocation.getLatitude());
      this.mLocation.setLongitude(mLocation.getLongitude());
      // Re-applies the current display choice, so if location display is on, the loading text is
      // replaced by the resolved address.
      showLocationEnable(showLocation);
    } else {
      isGetLocation = false;
    }
  }

  @Override
  public BasePresenter setPresenter() {
    // Returning null leaves the screen without a presenter; all work is done directly in this
    // activity.
    return null;
  }

  //GPS开关变化时，若尚未定位成功则重新检查GPS
  private class GPSReceiver extends BroadcastReceiver {

    //当receiver被调用后，系统会生成对应的Intent，然后调用该方法
    @Override
    public void onReceive(Context context, Intent intent) {
      // On each provider change, and only until an address has been resolved, GPS is checked
      // again: if it is still off the dialog appears again, and if it is on, locating restarts.
      if (GPS_ACTION.equals(intent.getAction())) {
        if (mLocation != null) {
          return;
        }
        verifyGPSEnabled();
      }
    }
  }

  @Override
  protected void onDestroy() {
    // Undoes what initData and initListener registered: the provider receiver, the location
    // listener with its updates, and the voice progress listener.
    super.onDestroy();
    if (receiver != null) {
      unregisterReceiver(receiver);
    }
    if (locationManager != null) {
      locationManager.stopLocation();
      locationManager.removeListener(this);
    }
    MomentVoiceManager.getInstance().removeEventListener(eventListener);
  }

  //获取视频长度
  private long getTime(String filePath) {
    // Returns the value the decoder writes into index 4 of a five-int array, read through the
    // private static createDecoder of AnimatedDrawable via reflection. postMoment divides the
    // result by 1000 for its duration check.
    int seconds;
    try {
      if (filePath.startsWith("content://")) {
        String newPath = FilePathUtil.getTempFolder() + "/" + UUID.randomUUID().toString();
        try {
          FileUtil.copyFile(Uri.parse(filePath), newPath);
        } catch (IOException e) {
          e.printStackTrace();
        }
        filePath = newPath;
      }

      File file = new File(filePath);
      file.exists();
      int[] realWidthAndHeight = new int[5];
      Method method = AnimatedDrawable.class.getDeclaredMethod("createDecoder",
          String.class, int[].class, int.class, long.class, Object.class);
      method.setAccessible(true);
      long object = (long) method.invoke(null, file.getAbsolutePath(), realWidthAndHeight, 0,
          file.length(), null);
      // A non-zero handle is destroyed at once, because only the filled array is needed.
      if (object != 0) {
        Method methodDestroy = AnimatedDrawable.class
            .getDeclaredMethod("destroyDecoder", long.class);
        methodDestroy.setAccessible(true);
        methodDestroy.invoke(null, object);
      }
      seconds = realWidthAndHeight[4];
    } catch (Exception e) {
      e.printStackTrace();
      return 0L;
    }
    return seconds;
  }

  //////////////////////////////////////发表///////////////////////////////
  //[发表]朋友圈
  public void postMoment() {
    // Without a resolved location and with GPS off, tapping post only prompts for GPS and posts
    // nothing.
    if (mLocation == null && !LocationManager.isOpenGps(CreateMomentActivity.this)) {//定位未成功且GPS不可用时需要显示
      verifyGPSEnabled();
    } else {
      //判断视频和图片是否符合要求
      List<SudokuPicBean> data = sudokuPicBeanSource.getData();
      // The first attachment that fails a check shows a toast and returns, so nothing is posted.
      // Videos are checked for size first and then duration; images only for size.
      for (SudokuPicBean bean : data) {
        if (bean.isVideo()) {
          if (AuxiliaryUtils.imageLimit(bean.getFileSize())) {
            ToastUtils.show(getString(R.string.tips_limit_video_size));
            return;
          } else {
            // The value is divided by 1000 and truncated: 125000 gives 125 and is rejected, while
            // 120999 gives 120 and passes.
            long time = getTime(bean.getUrl()) / 1000;
            int vlen = (int) time;
            if (vlen > 120) {
              ToastUtils.show(getString(R.string.tips_limit_video_duration));
              return;
            }
          }

        } else if (bean.isImage()) {
          if (AuxiliaryUtils.imageLimit(bean.getFileSize())) {
            ToastUtils.show(getString(R.string.tips_limit_pic_size));
            return;
          }
        }
      }

      // Posted text is trimmed, matching how the counter and post button measure it.
      newMoment.content =
          emojiEditText.getText() != null
              ? emojiEditText.getText().toString().trim()
              : "";

      newMoment.attachmentInfos = new ArrayList<>();
      // The moment type comes from the first attachment alone, 3 for video, 2 for images and 4 for
      // voice. It falls back to 1 when there are no attachments or the first one is none of these,
      // and in that case no attachment info is added.
      if (sudokuPicBeanSource.hasImage() || sudokuPicBeanSource.hasVideo() || sudokuPicBeanSource
          .hasVoice()) {
        List<SudokuPicBean> dataList = sudokuPicBeanSource.getData();
        SudokuPicBean temp = dataList.get(0);
        if (temp.isVideo()) {
          //设置视频部分
          for (int i = 0; i < dataList.size(); i++) {
            SudokuPicBean item = dataList.get(i);
            NewMoment.AttachmentInfo attachmentInfo = new NewMoment.AttachmentInfo();
            attachmentInfo.width = 0;
            attachmentInfo.height = 0;
            // Video and voice entries all get serial 0, while image entries get their list index,
            // which reflects any drag reordering. Width and height are always sent as 0.
            attachmentInfo.serial = 0;
            attachmentInfo.path = item.getUrl();
            attachmentInfo.mimeType = item.getMimeType();
            attachmentInfo.suffix = item.getSuffix();
            newMoment.attachmentInfos.add(attachmentInfo);
          }
          newMoment.type = 3;

        } else if (temp.isImage()) {
          for (int i = 0; i < dataList.size(); i++) {
            SudokuPicBean item = dataList.get(i);
            NewMoment.AttachmentInfo attachmentInfo = new NewMoment.AttachmentInfo();
            attachmentInfo.width = 0;
            attachmentInfo.height = 0;
            attachmentInfo.serial = i;
            attachmentInfo.path = item.getUrl();
            attachmentInfo.mimeType = item.getMimeType();
            attachmentInfo.suffix = item.getSuffix();
            newMoment.attachmentInfos.add(attachmentInfo);
          }
          newMoment.type = 2;
        } else if (temp.isVoice()) {
          for (int i = 0; i < dataList.size(); i++) {
            SudokuPicBean item = dataList.get(i);
            NewMoment.AttachmentInfo attachmentInfo = new NewMoment.AttachmentInfo();
            attachmentInfo.width = 0;
            attachmentInfo.height = 0;
            attachmentInfo.serial = 0;
            attachmentInfo.path = item.getUrl();
            attachmentInfo.mimeType = item.getMimeType();
            attachmentInfo.suffix = item.getSuffix();
            newMoment.attachmentInfos.add(attachmentInfo);
          }
          newMoment.type = 4;

        } else {
          newMoment.type = 1;
        }
      } else {
        newMoment.type = 1;
      }
      // Coordinates are sent even when location display is off; they are empty strings only when
      // no address has been resolved.
      newMoment.latitude = mLocation != null ? String.valueOf(mLocation.getLatitude()) : "";
      newMoment.longitude = mLocation != null ? String.valueOf(mLocation.getLongitude()) : "";
      if (showLocation) {
        // With location shown, the text has the form "latitude:31.2,longitude:121.5"; it is empty
        // when display is off or there is no location.
        newMoment.location =
            mLocation != null
                ? "latitude:"
                + newMoment.latitude
                + ",longitude:"
                + newMoment.longitude
                : "";
      } else {
        newMoment.location = "";
      }

      newMoment.showLocation = showLocation;
      // Comments and visibility are always enabled on posted moments.
      newMoment.comments = true;
      newMoment.visible = true;

      // Posting is handed off and the screen closes right away, without waiting for any upload
      // result.
      MomentCreateManager.getInstance().postMoment(newMoment);
      //从网页入口进入时，发表后打开朋友圈页面
      if (JsLorriTraApi.class.getSimpleName().equals(from)) {
        Intent intent = new Intent(mActivity, MomentActivity.class);
        mActivity.startActivityWithAnim(intent);
        finishActivityWithVerticalAnim();
      } else {
        finishActivityWithVerticalAnim();
      }
    }
  }

  public void onClickCancel() {
    // A draft with no attachments and only whitespace text closes at once; anything else asks
    // first, and only the positive button discards and closes.
    if (sudokuPicBeanSource.getData().isEmpty() && emojiEditText.getText().toString().trim()
        .isEmpty()) {
      finishActivityWithVerticalAnim();
    } else {
      IOSDialogUtil.showAlert(this, "",
          getString(R.string.cancel_create_moment_dialog_message),
          getString(R.string.cancel),
          (dialog, which) -> dialog.dismiss(),
          getString(R.string.cancel_create_moment_dialog_posstr),
          (dialog, which) -> {
            finishActivityWithVerticalAnim();
          },
          true);
    }
  }

  ///////////////////////////////////////UI设置///////////////////////////////

  //设置是否显示定位
  public void showLocationEnable(boolean show) {
    // Guards calls that arrive late, such as onSuccess after the screen started finishing or
    // before views are bound.
    if (isFinishing() || tvLocation == null) {
      return;
    }
    showLocation = show;
    if (show) {
      ivLocation.setImageResource(R.drawable.icon_moment_location);
      // With display on but no address yet, the loading text shows until onSuccess calls back
      // here.
      tvLocation.setText(
          mLocation != null ? mLocation.getAddress()
              : BaseApplication.getContext().getResources().getString(R.string.is_loading));
      ivLocationCross.setVisibility(View.VISIBLE);
    } else {
      ivLocation.setImageResource(R.drawable.icon_moment_location_gray);
      tvLocation.setText(R.string.show_current_location);
      ivLocationCross.setVisibility(View.GONE);
    }
  }


  //更新内容字数限制文本
  public void updateContentLengthLimitBar(String content) {
    // Builds "count/limit" with two colour spans. For 2005 characters the text is "2005/2000":
    // span [0,4) is red and [4,9) grey. At or under the limit both parts are grey.
    String currentLength = "" + content.length();
    String MaxLength = "/" + maxContentLength;
    int currentLengthIndex = currentLength.length();
    int MaxLengthIndex = MaxLength.length();
    SpannableString spannableString =
        new SpannableString(currentLength + MaxLength);
    if (content.length() > maxContentLength) {
      spannableString.setSpan(
          new ForegroundColorSpan(getResources().getColor(R.color.c_FF6058)),
          0,
          currentLengthIndex,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(
          new ForegroundColorSpan(getResources().getColor(R.color.c_ADAFB3)),
          currentLengthIndex,
          currentLengthIndex + MaxLengthIndex,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    } else {
      spannableString.setSpan(
          new ForegroundColorSpan(getResources().getColor(R.color.c_ADAFB3)),
          0,
          currentLengthIndex,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(
          new ForegroundColorSpan(getResources().getColor(R.color.c_ADAFB3)),
          currentLengthIndex,
          currentLengthIndex + MaxLengthIndex,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    tvContentCountLimit.setText(spannableString);
  }

  //更新发送按钮，状态
  public void updateSubmitBtn() {
    // Posting is enabled when the trimmed text has 1 to 2000 characters, or when there is no text
    // but at least one attachment; 2001 characters disables it even with attachments. Swipe-back
    // is enabled exactly when posting is disabled, so a postable draft cannot be swiped away.
    updateMomentCreateTypeBar();
    boolean hasContextText =
        emojiEditText.getText() != null && !emojiEditText.getText().toString().trim().isEmpty();
    if (hasContextText) {
      if (emojiEditText.getText().toString().trim().length() > maxContentLength) {
        tvPost.setEnabled(false);
        setSwipeBackEnable(true);
      } else {
        tvPost.setEnabled(true);
        setSwipeBackEnable(false);
      }
    } else {
      if (!sudokuPicBeanSource.isDataEmpty()) {
        tvPost.setEnabled(true);
        setSwipeBackEnable(false);
      } else {
        tvPost.setEnabled(false);
        setSwipeBackEnable(true);
      }
    }
  }

  //更新创建工具条
  private void updateMomentCreateTypeBar() {
    // Everything is reset to enabled first, so each rule below only adds greying: voice or video
    // greys all buttons, 1 to 8 images grey only voice, and exactly 9 images grey album, camera
    // and voice.
    momentCreateTypeBar.setAllGray(false);
    if (sudokuPicBeanSource.hasVoice()) {
      momentCreateTypeBar.setAllGray(true);
    } else if (sudokuPicBeanSource.hasVideo()) {
      momentCreateTypeBar.setAllGray(true);
    } else {
      if (sudokuPicBeanSource.getImageCount() > 0 && sudokuPicBeanSource.getImageCount() < 9) {
        momentCreateTypeBar.setVoiceGray(true);
      } else if (sudokuPicBeanSource.getImageCount() == 9) {
        momentCreateTypeBar.setAlbumGray(true);
        momentCreateTypeBar.setCameraGray(true);
        momentCreateTypeBar.setVoiceGray(true);
      }
    }
  }


  //////////////////////////////////////////////添加资源////////////////////////////////////////////

  private static final int REQUEST_CHOOSE_IMAGE = 1001;

  private void setResourceFrom() {
    // If storage permission is already held the source dialog opens. Otherwise the callback
    // registered under code 1 opens it when permission is granted, or shows a toast when it is
    // denied.
    if (PermissionUtil.verifyStoragePermissions(this, true)) {
      showResourceFromDialog();
    } else {
      PermissionUtil.registerPermissionsCallBack(new PermissionUtil.onRequestPermissionsResultCallbacks() {
        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms, boolean allGranted) {
          showResourceFromDialog();
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms, boolean allGranted) {
          ToastUtils.show(getString(R.string.no_permission_storage));
        }
      }, 1);
    }
  }

  private void showResourceFromDialog() {
    // Title and items are HTML font markup handed to the sheet dialog; the item order fixes the
    // indices used below.
    String title =
        "<font size=\"10\" color=\"#ADAFB3\">"
            + getString(R.string.choice)
            + "</font>";
    List<String> list = new ArrayList<>();
    list.add(
        "<font size=\"10\" color=\"#333333\">"
            + getString(R.string.photo_album)
            + "</font>");
    list.add(
        "<font size=\"10\" color=\"#333333\">"
            + getString(R.string.camera)
            + "</font>");
    SheetDialogUtil.showTextTitleAlert(mActivity,
            title, list, getResources().getString(R.string.cancel),
            which -> {
              // Index 0 is the album item and 1 the camera item, matching the order they were
              // added.
              switch (which) {
                case 0:
                  enterMediaSelectionPage();
                  break;
                case 1:
                  takeCamera();
                  break;
              }
            },
            (listner) -> {
              listner.dismiss();
            });
  }

  ///////////////////////////////////////调用摄像头///////////////////////////////////////////////////////

  private void takeCamera() {
    // Photos and videos are both captured through the recorder activity.
    enterRecorderVideoActivity();
  }

  private void enterRecorderVideoActivity() {
    // CaptureType is 0 for an empty source, 2 when no more images fit but a video does, and 1
    // otherwise, which includes every case where the source is not exclusive.
    int tmpType = 1;
    if (sudokuPicBeanSource.isMediaTypeExclusive()) {
      if (sudokuPicBeanSource.isDataEmpty()) {
        tmpType = 0;
      } else {
        int canAddPicCount = sudokuPicBeanSource.maxImageAddable();
        int canAddVideoCount = sudokuPicBeanSource.maxVideoAddable();
        if (canAddPicCount <= 0) {
          if (canAddVideoCount > 0) {
            tmpType = 2;
          }
        }
      }
    }
    // Copied into an effectively final local so the permission lambda can capture it.
    int type = tmpType;
    mRxPermissions
        .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        .subscribe(granted -> {
          // Both camera and audio permissions must be granted; the request is handled through
          // RxPermissions.
          if (granted) {
            Intent intent = new Intent(mActivity, RecorderVideoActivity.class);
            intent.putExtra("CaptureType", type);
            OnActivityForResultUtils
                .startActivityForResult(mActivity, 101, intent,
                    new SimpleOnActivityForResultCallback() {
                      @Override
                      public void success(Integer requestCode, Intent data) {
                        // A null result adds nothing. The type defaults to the text chat value,
                        // which addNewDataSuccess ignores apart from refreshing.
                        if (data != null) {
                          String filePath = data.getStringExtra(RecorderVideoActivity.RESULT_URI);
                          long fileSize = data.getLongExtra(RecorderVideoActivity.RESULT_FILESZIE, 0);
                          int result_type = data.getIntExtra(RecorderVideoActivity.RESULT_TYPE_KEY, ChatType.TXT_CHAT.getValue());
                          addNewDataSuccess(result_type, filePath, fileSize);
                        }
                      }

                      @Override
                      public void cancel(Intent data) {

                      }
                    });

          } else {
            // On denial the dialog's open button sends certain device brands to their own
            // permission screens and everyone else to the app's detail settings.
            IOSDialogUtil.showAlert(this,
                this.getResources().getString(R.string.not_get_camera),
                this.getString(R.string.get_camera),
                this.getString(R.string.cancel),
                (dialog, which) -> {
                  dialog.dismiss();
                },
                this.getString(R.string.open),
                (dialog, which) -> {
                  String SDK = Build.VERSION.SDK;
                  String mode = Build.MODEL;
                  String release = Build.VERSION.RELEASE;
                  String brand = Build.BRAND;
                  if (TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils
                      .equals(brand.toLowerCase(), "xiaomi")) {
                    PermissionsSettingUtils.gotoMiuiPermission(CreateMomentActivity.this);
                  } else if (TextUtils.equals(brand.toLowerCase(), "meizu")) {
                    PermissionsSettingUtils.gotoMeizuPermission(this);
                  } else if (TextUtils.equals(brand.toLowerCase(), "huawei") || TextUtils
                      .equals(brand.toLowerCase(), "honor")) {
                    PermissionsSettingUtils.gotoHuaweiPermission(CreateMomentActivity.this);
                  } else {
                    Intent intent = PermissionsSettingUtils.getAppDetailSettingIntent(this);
                    startActivity(intent);
                  }
                  dialog.dismiss();
                }, false);
          }
        });
  }


  ///////////////////////////////////////进入多媒体选择界面///////////////////////////////////////////////////////

  public void enterMediaSelectionPage() {
    // Same permission flow as setResourceFrom, except that a denial offers a way to the settings
    // instead of a toast.
    if (PermissionUtil.verifyStoragePermissions(this, true)) {
      preEnterVideoSelectionPage();
    } else {
      PermissionUtil.registerPermissionsCallBack(new PermissionUtil.onRequestPermissionsResultCallbacks() {
        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms, boolean allGranted) {
          preEnterVideoSelectionPage();
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms, boolean allGranted) {
          // 引导用户到设置中去进行设置
          IOSDialogUtil.showAlert(CreateMomentActivity.this,
              CreateMomentActivity.this.getResources()
                  .getString(R.string.no_permission_storage),
              CreateMomentActivity.this.getString(R.string.get_camera),
              CreateMomentActivity.this.getString(R.string.cancel),
              (dialog, which) -> {
                dialog.dismiss();
              },
              CreateMomentActivity.this.getString(R.string.open),
              (dialog, which) -> {
                String SDK = Build.VERSION.SDK;
                String mode = Build.MODEL;
                String release = Build.VERSION.RELEASE;
                String brand = Build.BRAND;
                if (TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils
                    .equals(brand.toLowerCase(), "xiaomi")) {
                  PermissionsSettingUtils.gotoMiuiPermission(CreateMomentActivity.this);
                } else if (TextUtils.equals(brand.toLowerCase(), "meizu")) {
                  PermissionsSettingUtils.gotoMeizuPermission(CreateMomentActivity.this);
                } else if (TextUtils.equals(brand.toLowerCase(), "huawei") || TextUtils
                    .equals(brand.toLowerCase(), "honor")) {
                  PermissionsSettingUtils.gotoHuaweiPermission(CreateMomentActivity.this);
                } else {
                  Intent intent = PermissionsSettingUtils
                      .getAppDetailSettingIntent(CreateMomentActivity.this);
                  CreateMomentActivity.this.startActivity(intent);
                }
                dialog.dismiss();
              }, false);
        }
      }, 1);
    }
  }

  private void preEnterVideoSelectionPage() {
    // An empty source opens the combined picker with per-type limits. Otherwise images are offered
    // while more fit, then videos. With neither addable, or with exclusive mode off, nothing
    // opens.
    if (sudokuPicBeanSource.isMediaTypeExclusive()) {
      if (sudokuPicBeanSource.isDataEmpty()) {
        enterPictureVideoSelectionPage(sudokuPicBeanSource.maxImageAddable(),
            sudokuPicBeanSource.maxVideoAddable());
      } else {
        int canAddPicCount = sudokuPicBeanSource.maxImageAddable();
        int canAddVideoCount = sudokuPicBeanSource.maxVideoAddable();
        if (canAddPicCount > 0) {
          enterPictureSelectionPage(canAddPicCount);
        } else if (canAddVideoCount > 0) {
          enterVideoSelectionPage(canAddVideoCount);
        }
      }
    }
  }

  private void enterPictureSelectionPage(int canAddPicCount) {
    // Configures a picker for images only, limited to canAddPicCount, without in-picker capture
    // and locked to portrait.
    Matisse.from(mActivity)
        .choose(MimeType.ofImage())
        .showSingleMediaType(true)
        .capture(false)
        .captureStrategy(new CaptureStrategy(true, "com.lorritra.global.fileProvider"))
        .countable(true)
        .autoHideToolbarOnSingleTap(true)
        .maxSelectable(canAddPicCount)
        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        .thumbnailScale(0.8f)
        .originalEnable(false)
        .theme(R.style.Matisse_Zhihu)
        .imageEngine(new GlideEngine());
    // Set on the shared selection spec after the builder chain, which works on the same spec that
    // MatisseActivity reads when it starts.
    SelectionSpec.getInstance().isCanSelectEmpty = true;

    Intent intent = new Intent(mActivity, MatisseActivity.class);
    // The picker is launched with a plain Intent through OnActivityForResultUtils, so the
    // selection arrives in the callback below under REQUEST_CHOOSE_IMAGE.
    OnActivityForResultUtils.startActivityForResult(mActivity, REQUEST_CHOOSE_IMAGE, intent,
        new SimpleOnActivityForResultCallback() {
          @Override
          public void success(Integer requestCode, Intent data) {
            // The value compared here is the result code; anything other than RESULT_OK drops the
            // selection.
            if (requestCode != Activity.RESULT_OK) {
              return;
            }
            // Null data yields a null list, which addNewDataSuccess ignores without refreshing.
            ArrayList<Item> mList =
                data == null ? null : (ArrayList<Item>) Matisse.obtainResultItem(data);
            addNewDataSuccess(mList);
          }

          @Override
          public void cancel(Intent data) {

          }
        });
  }


  private void enterVideoSelectionPage(int canAddVideoCount) {
    // Same picker setup as enterPictureSelectionPage, but limited to canAddVideoCount.
    Matisse.from(mActivity)
        .choose(MimeType.ofImage())
        .showSingleMediaType(true)
        .capture(false)
        .captureStrategy(new CaptureStrategy(true, "com.lorritra.global.fileProvider"))
        .countable(true)
        .autoHideToolbarOnSingleTap(true)
        .maxSelectable(canAddVideoCount)
        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        .thumbnailScale(0.8f)
        .originalEnable(false)
        .theme(R.style.Matisse_Zhihu)
        .imageEngine(new GlideEngine());
    SelectionSpec.getInstance().isCanSelectEmpty = true;

    Intent intent = new Intent(mActivity, MatisseActivity.class);
    OnActivityForResultUtils.startActivityForResult(mActivity, REQUEST_CHOOSE_IMAGE, intent,
        new SimpleOnActivityForResultCallback() {
          @Override
          public void success(Integer requestCode, Intent data) {
            // Same handling as the image picker: only RESULT_OK results are added.
            if (requestCode != Activity.RESULT_OK) {
              return;
            }
            ArrayList<Item> mList =
                data == null ? null : (ArrayList<Item>) Matisse.obtainResultItem(data);
            addNewDataSuccess(mList);
          }

          @Override
          public void cancel(Intent data) {

          }
        });
  }

  private void enterPictureVideoSelectionPage(int canAddPicCount, int canAddVideoCount) {
    // Used for an empty source; maxSelectablePerMediaType gives images and videos separate limits.
    Matisse.from(mActivity)
        .choose(MimeType.ofAll(), true)
        .showSingleMediaType(true)
        .capture(false)
        .captureStrategy(new CaptureStrategy(true, "com.lorritra.global.fileProvider"))
        .countable(true)
        .autoHideToolbarOnSingleTap(true)
        .maxSelectablePerMediaType(canAddPicCount,
            canAddVideoCount)
        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        .thumbnailScale(0.8f)
        .originalEnable(false)
        .theme(R.style.Matisse_Zhihu)
        .imageEngine(new GlideEngine());
    SelectionSpec.getInstance().isCanSelectEmpty = true;

    Intent intent = new Intent(mActivity, MatisseActivity.class);
    OnActivityForResultUtils.startActivityForResult(mActivity, REQUEST_CHOOSE_IMAGE, intent,
        new SimpleOnActivityForResultCallback() {
          @Override
          public void success(Integer requestCode, Intent data) {
            // Same handling as the other pickers: only RESULT_OK results are added.
            if (requestCode != Activity.RESULT_OK) {
              return;
            }
            ArrayList<Item> mList =
                data == null ? null : (ArrayList<Item>) Matisse.obtainResultItem(data);
            addNewDataSuccess(mList);
          }

          @Override
          public void cancel(Intent data) {

          }
        });
  }


  ///////////////////////////////////////属性参数改变///////////////////////////////////////////////////////
  //type: 1图片 2视频 3语音
  final void addNewDataSuccess(int type, String filePath, long fileSize) {
    // Called from the recorder activity's result and from the voice panel. Types 1, 2 and 3 add an
    // image, a video or a voice bean with its size; any other type adds nothing but still
    // refreshes.
    if (type == 1) {
      SudokuPicBean temp = SudokuPicBean.createImage(filePath);
      temp.setFileSize(fileSize);
      sudokuPicBeanSource.addSudokuPicBean(temp);
    }
    if (type == 2) {
      SudokuPicBean temp = SudokuPicBean.createVIDEO(filePath);
      temp.setFileSize(fileSize);
      sudokuPicBeanSource.addSudokuPicBean(temp);
    }
    if (type == 3) {
      SudokuPicBean temp = SudokuPicBean.createVoice(filePath);
      temp.setFileSize(fileSize);
      sudokuPicBeanSource.addSudokuPicBean(temp);
    }
    refreshAfterChangedData();
  }

  private void addNewDataSuccess(List<Item> items) {
    // A null or empty selection returns without refreshing.
    if (items == null || items.isEmpty()) {
      return;
    }
    for (Item item : items) {
      String filePath = item.uri.toString();
      if (item.isVideo()) {
        SudokuPicBean temp = SudokuPicBean.createVIDEO(filePath);
        temp.setFileSize(item.size);
        temp.setMimeType(item.mimeType);
        sudokuPicBeanSource.addSudokuPicBean(temp);
        // The loop stops after the first video, so a selection adds at most one video: images
        // before it are kept and items after it are dropped.
        break;
      } else {
        SudokuPicBean temp = SudokuPicBean.createImage(filePath);
        temp.setFileSize(item.size);
        temp.setMimeType(item.mimeType);
        sudokuPicBeanSource.addSudokuPicBean(temp);
      }
    }
    refreshAfterChangedData();
  }

  //在数据源添加数据后，数据源移除数据后，刷新展示
  private void refreshAfterChangedData() {
    // Checks run in priority order: empty, then video, image and voice. Each branch sets which of
    // the grid, video area and voice bar is visible, notifies the adapter and updates the post
    // button. The final call covers beans that match none of these.
    if (sudokuPicBeanSource.isDataEmpty()) {
      rvPics.setVisibility(View.VISIBLE);
      flVideo.setVisibility(View.GONE);
      llVoice.setVisibility(View.GONE);
      mSudokuPicAdapter.notifyDataSetChanged();
      updateSubmitBtn();
      return;
    }

    if (sudokuPicBeanSource.hasVideo()) {
      flVideo.setVisibility(View.VISIBLE);
      rvPics.setVisibility(View.GONE);
      llVoice.setVisibility(View.GONE);
      // Only the first entry is shown as the video thumbnail.
      String url = sudokuPicBeanSource.getData().get(0).getUrl();
      updateVideo(url);
      mSudokuPicAdapter.notifyDataSetChanged();
      updateSubmitBtn();
      return;
    }

    if (sudokuPicBeanSource.hasImage()) {
      rvPics.setVisibility(View.VISIBLE);
      flVideo.setVisibility(View.GONE);
      llVoice.setVisibility(View.GONE);
      mSudokuPicAdapter.notifyDataSetChanged();
      updateSubmitBtn();
      return;
    }
    if (sudokuPicBeanSource.hasVoice()) {
      rvPics.setVisibility(View.GONE);
      flVideo.setVisibility(View.GONE);
      llVoice.setVisibility(View.VISIBLE);
      String url = sudokuPicBeanSource.getData().get(0).getUrl();
      updateVoice(url);
      mSudokuPicAdapter.notifyDataSetChanged();
      updateSubmitBtn();
      return;
    }
    updateSubmitBtn();
  }

  //更新视频缩略图
  private void updateVideo(String filePath) {
    // Glide decodes the file into a Bitmap (for a video, a frame) with 2 px rounded corners. When
    // it is ready, a new ImageView replaces whatever the container held.
    CustomTarget<Bitmap> target =
        new CustomTarget<Bitmap>() {
          @Override
          public void onResourceReady(
              Bitmap resource, Transition<? super Bitmap> transition) {
            // The screen width minus 20 dp on each side: on a 1080 px screen at 3x density, 1080 -
            // 120 gives 960.
            int maxWidth = (int) (AppUtils.getScreenWidth() - 2 * AppUtils.dip2px(20));
            //--视频锁定宽是maxWidth/2
            Pair<Integer, Integer> pair = calculateExpectedWidthHeight(maxWidth, resource.getWidth(), resource.getHeight());
            ImageView picImageView =
                new ImageView(BaseApplication.getContext());
            picImageView.setLayoutParams(new ViewGroup.LayoutParams(pair.first, pair.second));
            picImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            picImageView.setImageBitmap(resource);

            videoContainer.removeAllViews();
            videoContainer.addView(picImageView);
          }

          @Override
          public void onLoadCleared(Drawable placeholder) {

          }
        };
    // Bound to this activity, so the load follows the activity's lifecycle.
    Glide.with(this)
        .asBitmap()
        .load(filePath)
        .placeholder(R.drawable.bg_radius_2_gry)
        .apply(RequestOptions.bitmapTransform(new RoundedCorners(2)))
        .into(target);
  }

  //更新音频UI
  private void updateVoice(String filePath) {
    // Gives the voice view the clip it plays when tapped and the file it draws its UI from.
    MediaInfo mediaInfo = new MediaInfo("create", "", filePath);
    momentVoiceView.setMediaInfo(mediaInfo);
    momentVoiceView.setVoiceUI(filePath);
  }

  //////////////////////////////////////播放声音状态//////////////////////////////////////////
  private MomentVoiceManager.EventListener eventListener =
      new MomentVoiceManager.EventListener() {
        @Override
        public void onPositionChanged(MediaInfo info, int position) {
          // Position and total are each divided by 1000 before the ratio is taken: 4500 of 10000
          // becomes 4 of 10, so progress 0.4.
          float positionS = position / 1000;
          float totalDurationS = info.getTotalDuration() / 1000;
          // The view may already be unbound when callbacks arrive, hence the null checks.
          if (momentVoiceView != null) {
            momentVoiceView.setProgress(positionS / totalDurationS);
          }
        }

        @Override
        public void onCompleted(MediaInfo info) {
          if (momentVoiceView != null) {
            momentVoiceView.setProgress(0f);
          }
        }
      };


  //////////////////////////////////计算视频显示区大小//////////////////////////////

  //宽大于高时：高固定为lockWidth/2，宽按比例计算，最大不超过lockWidth
  //否则：宽固定为lockWidth/2，高按比例计算，最大不超过宽的16/9
  private Pair<Integer, Integer> calculateExpectedWidthHeight(
          int lockWidth, int resourceWidth, int resourceHeight) {
    // With lockWidth 960, a 1920x1080 frame gives 480 * 1920 / 1080 = 853, under the 960 cap, so
    // 853x480. A 1080x1920 frame gives 853, capped at 480 * 16 / 9 = 853.3, so 480x853. A
    // 1080x3000 frame gives 1333, capped to 853.
    double imgWidth;
    double imgRatio;
    int widthPx = 0, heightPx = 0;
    // Integer division happens before widening, so an odd lockWidth loses half a pixel.
    imgWidth = lockWidth / 2;
    int minHeight = (lockWidth / 3);
    int maxWidth = lockWidth;

    if (resourceWidth > resourceHeight) {
      //计算公式：Width=resourceW*item_h/resourceH
      imgRatio =
          ((double) imgWidth
              * (double) resourceWidth)
              / (double) resourceHeight;
      if (imgRatio > maxWidth) {
        imgRatio = maxWidth;
      }
      widthPx = (int) imgRatio;
      heightPx = (int) imgWidth;
    } else {
      //计算公式：Height=resourceH*item_w/resourceW
      imgRatio = ((double) resourceHeight * (double) imgWidth) / (double) resourceWidth;

      imgWidth = imgWidth * 16 / 9;
      if (imgRatio > imgWidth) {
        imgRatio = imgWidth;
      }
      widthPx = (int) (lockWidth / 2);
      heightPx = (int) imgRatio;
    }
    return new Pair<>(widthPx, heightPx);
  }

  //////////////////////////////////////make item drag and swap position//////////////////////////////////////////
  /**
   * 图片拖动与交换
   */
  private MomentItemTouchHelper itemTouchHelper = new MomentItemTouchHelper(new MomentItemTouchHelper.Callback() {

    /**
     * 设置是否处理拖动事件以及拖动的方向 GridLayoutManager监听上下左右的拖动，LinearLayoutManager监听上下的拖动<br>
     * 第一个参数是拖动的方向 <br>
     * 第二个参数是滑动的方向<br>
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      // The grid allows dragging in all four directions and a linear list only vertically; the
      // swipe flags are always 0, so swiping never removes items.
      int dragFlags = 0;
      if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
        // 上下左右的拖动
        dragFlags =
            ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT
                | ItemTouchHelper.RIGHT;
      } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
        // LinearLayoutManager则上下拖动
        dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
      }
      // 指定拖动的方向,列表拖动 一般只需要上下拖动，GridView的系列则需要上下左右拖动
      return makeMovementFlags(dragFlags, 0);
    }

    /**
     * 是否开启长按后拖动
     */
    @Override
    public boolean isLongPressDragEnabled() {
      // 设置可以长按拖动
      return true;
    }

    /**
     * 拖动回调，互换顺序<br>
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
        RecyclerView.ViewHolder target) {
      // 得到拖动ViewHolder的position
      int fromPosition = viewHolder.getAdapterPosition();
      // 得到目标ViewHolder的position
      int toPosition = target.getAdapterPosition();
      // Moves the item by adjacent swaps, applied to the display list and the posted list alike so
      // the posted order matches the grid. Dragging 0 to 2 swaps (0,1) and then (1,2), turning
      // A,B,C into B,C,A.
      if (fromPosition < toPosition) {
        List<SudokuPicBean> displayData = sudokuPicBeanSource.getDisplayData();
        List<SudokuPicBean> metaData = sudokuPicBeanSource.getData();
        for (int i = fromPosition; i < toPosition; i++) {
          Collections.swap(displayData, i, i + 1);
          Collections.swap(metaData, i, i + 1);
        }
      } else {
        for (int i = fromPosition; i > toPosition; i--) {
          List<SudokuPicBean> displayData = sudokuPicBeanSource.getDisplayData();
          List<SudokuPicBean> metaData = sudokuPicBeanSource.getData();
          Collections.swap(displayData, i, i - 1);
          Collections.swap(metaData, i, i - 1);
        }
      }
      // Only the move is animated here; clearView later rebinds everything.
      mSudokuPicAdapter.notifyItemMoved(fromPosition, toPosition);
      return true;
    }

    /**
     * 侧滑不做处理
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * 当Item被长按且可以拖动的时候被调用
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
      // Any non-idle state, such as a drag pickup, gives a 70 ms vibration.
      if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
        // 获取系统震动服务
        Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // 震动70毫秒
        vib.vibrate(70);
      }
      super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 每次Item操作完毕后回调
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      // After a drop the background is reset and the whole grid is rebound so every cell shows its
      // new position.
      super.clearView(recyclerView, viewHolder);
      // 恢复
      viewHolder.itemView.setBackgroundColor(0);
      mSudokuPicAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
      return super.isItemViewSwipeEnabled();
    }

    @Override
    public int getCanDataNum(int adapterPosition) {
      // Reports the image count to MomentItemTouchHelper; the adapter position argument is not
      // used.
      return sudokuPicBeanSource.getImageCount();
    }
  });

}
