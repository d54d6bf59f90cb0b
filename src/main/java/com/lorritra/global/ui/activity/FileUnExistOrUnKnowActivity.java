/*
 * Shows a file attachment from a chat message or a saved collection entry and downloads it when it
 * is not yet on disk. initData resolves the source record into a MyMessageDB and a target File;
 * initView fills the layout, then calls updateUI and initAutoDown, which may start a download.
 * startDownLoad builds a TaskManager whose status callback decides which of the next button,
 * spinner, circular progress, expired text and cancel/redownload text are shown. The Integer tag
 * on mCancelRedown (1 = start again, 0 = stop) is shared between that callback and onViewClicked.
 * On completion, media types move to FileExistAndKnowActivity, other non-zero types go to an
 * office web screen, and type 0 is offered to other apps.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.base.BaseActivity;
import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.event.EventBusUtil;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.FileMsgTypeUtil;
import com.lorritra.framework.utils.FileSizeUtil;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.framework.view.progressView.CirclePercentView;
import com.lorritra.global.R;
import com.lorritra.global.aop.annotation.ClickGap;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.NetWorkStateEvent;
import com.lorritra.global.manager.CollectionManager;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.bean.CollectionDetailBean;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.RFNetUtil;
import com.lorritra.global.presenter.FeedbackPresenter;
import com.lorritra.global.ui.ViewHolder.CollectViewHolderController;
import com.lorritra.global.ui.activity.forward.SelectRecentChatForwardActivity;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.imui.commons.models.CollectChatBean;
import com.lorritra.imui.messages.ViewHolderController;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import zlc.season.rxdownload4.Progress;
import zlc.season.rxdownload4.RxDownloadKt;
import zlc.season.rxdownload4.downloader.DefaultDispatcher;
import zlc.season.rxdownload4.manager.BasicTaskLimitation;
import zlc.season.rxdownload4.manager.Completed;
import zlc.season.rxdownload4.manager.Deleted;
import zlc.season.rxdownload4.manager.Downloading;
import zlc.season.rxdownload4.manager.EmptyNotification;
import zlc.season.rxdownload4.manager.Failed;
import zlc.season.rxdownload4.manager.Paused;
import zlc.season.rxdownload4.manager.Pending;
import zlc.season.rxdownload4.manager.RxDownloadManagerKt;
import zlc.season.rxdownload4.manager.Started;
import zlc.season.rxdownload4.manager.Status;
import zlc.season.rxdownload4.manager.TaskManager;
import zlc.season.rxdownload4.recorder.RoomRecorder;
import zlc.season.rxdownload4.request.RequestImpl;
import zlc.season.rxdownload4.storage.SimpleStorage;
import zlc.season.rxdownload4.task.Task;
import zlc.season.rxdownload4.validator.SimpleValidator;
import zlc.season.rxdownload4.watcher.WatcherImpl;

public class FileUnExistOrUnKnowActivity extends BaseMvpActivity {

    /**
     * Intent extra key for the message local id; in the collection path the same value is matched
     * against tempKey + userId of record entries.
     */
    public static final  String MESSAGE_LOCALID     = "message_localId";
    /**
     * Intent extra key; a non-blank value switches initData from the message store to the
     * collection store.
     */
    public static final  String COLLECTION_LOCALID = "collection_localId";
    private static final String TAG                = "FileUnExistOrUnKnowActivity";

    @BindView(R.id.forward_view)
    ImageView mForwardView;
    @BindView(R.id.iv_file_type)
    ImageView ivFileType;
    @BindView(R.id.tv_title)
    TextView  mTvTitle;
    @BindView(R.id.file_name)
    TextView mFileName;
    @BindView(R.id.ll_des)
    LinearLayout mLlDes;
    @BindView(R.id.downloading)
    ProgressBar  mDownloading;
    @BindView(R.id.bt_next)
    Button       mBtNext;
    @BindView(R.id.download_progress)
    CirclePercentView  mDownloadProgress;
    @BindView(R.id.expired)
    TextView           mExpired;
    @BindView(R.id.cancel_redown)
    TextView           mCancelRedown;
    @BindView(R.id.tv_file_size)
    TextView           tv_file_size;

    /**
     * Download target; length() doubles as the "already downloaded" test, since File.length() is 0
     * both for a missing file and an empty one.
     */
    private File          mFile;
    private MyMessageDB   mMessageDB;
    /**
     * Type code from FileMsgTypeUtil: 1 to 8 pick icons, 6 to 8 are opened in
     * FileExistAndKnowActivity after download, 0 is handed to the system opener.
     */
    private int           mFileType;
    /**
     * Replaced on every startDownLoad; the previous one is stopped before a restart and in
     * onDestroy.
     */
    private TaskManager   mTaskManager;
    private String        mCollectionLocalId;
    /**
     * Passed to the forward screen; set only in the collection path, so it stays null for plain
     * messages.
     */
    private String        mCollectionId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_unexist;
    }

    @Override
    public void initData() {
        String msgLocalId = getIntent().getStringExtra(MESSAGE_LOCALID);
        mCollectionLocalId = getIntent().getStringExtra(COLLECTION_LOCALID);
        if (StringUtils.isBlank(mCollectionLocalId)) {
            // Message path: the looked-up record is used without a null check, so an unknown local
            // id fails on the next line.
            mMessageDB = LocalRepository.getInstance().getOneMessageDBByLocalId(msgLocalId);
            mFile = new File(ChatManger.getMsgAttachPath(mMessageDB.getChannelId(),mMessageDB.getMessage()));
        } else {
            CollectionDetailBean collectDetail = LocalRepository.getInstance().getCollectDetailByLocalId(mCollectionLocalId);
            // Fallback when the collection detail is not stored locally: parse the record held by
            // CollectViewHolderController as a CollectChatBean, then re-serialize its message and
            // parse it as a list of details.
            if (collectDetail == null && CollectViewHolderController.getInstance().mMsgRecord != null) {
                CollectChatBean chatBean = JSONUtil.toBean(CollectViewHolderController.getInstance().mMsgRecord.getMessage(), CollectChatBean.class);
                if (chatBean != null) {
                    List<CollectionDetailBean> list = (List<CollectionDetailBean>) JSONUtil
                            .toBean(JSONUtil.toJson(chatBean.getMessage()),
                                    new TypeToken<List<CollectionDetailBean>>() {
                                    }.getType());
                    if (list != null) {
                        for (CollectionDetailBean detailChat : list) {
                            // Entries are matched by tempKey followed by userId, the same form
                            // written as local id below; for example tempKey "abc" and userId "42"
                            // match "abc42".
                            if ((detailChat.getTempKey() + detailChat.getUserId()).equals(msgLocalId)) {
                                collectDetail = detailChat;
                                break;
                            }
                        }
                    }
                }
            }
            // No source found: finish and return, and initView checks isFinishing so it never
            // touches the unset fields.
            if (collectDetail == null) {
                finish();
                return;
            }
            // Copies the collection detail into a MyMessageDB so the rest of the screen treats
            // both sources alike; it is only saved if a download fails with an expired token.
            mMessageDB = new MyMessageDB();
            mMessageDB.setChannelId(collectDetail.getChannelId());
            mMessageDB.setId(StringUtils.parseLong(collectDetail.getId()));
            mMessageDB.setType(collectDetail.getType());
            // Unlike the id above, createdAt goes through Long.parseLong, which throws on a null
            // or non-numeric value.
            mMessageDB.setCreatedAt(Long.parseLong(collectDetail.getCreatedAt()));
            mMessageDB.setFileName(collectDetail.getFileName());
            mMessageDB.setTempKey(collectDetail.getTempKey());
            mMessageDB.setUserId(collectDetail.getUserId());
            mMessageDB.setMessage(collectDetail.getMessage());
            mMessageDB.setFileSize(collectDetail.getFileSize());
            mMessageDB.setLocalId(collectDetail.getTempKey() + collectDetail.getUserId());
            // Without a collection id on the detail, it is derived by removing the first
            // occurrence of the message id text from the collection local id; for example
            // "c1001234" with id 1234 gives "c100".
            if (StringUtils.isBlank(collectDetail.getCollectionId()) && StringUtils.isNotBlank(mCollectionLocalId)) {
                mCollectionId = mCollectionLocalId.replaceFirst(String.valueOf(mMessageDB.getId()), "");
            } else {
                mCollectionId = collectDetail.getCollectionId();
            }
            mFile = new File(CollectionManager.getCollectAttachPath(collectDetail.getCollectionId(),mMessageDB.getMessage()));
        }
        // Type comes from the file name's extension handling in FileMsgTypeUtil, not from the
        // message type.
        mFileType = FileMsgTypeUtil.getFileMsgType(mMessageDB.getFileName());
    }

    @Override
    public void initView() {
        // initData may already have called finish, leaving mMessageDB and mFile unset.
        if (isFinishing()) {
            return;
        }
        BCConversation currentConversation = ChatManger.getInstance().getCurrentConversation();
        if (currentConversation != null) {
            // Forwarding is hidden when the current conversation's channel has type 5.
            if (currentConversation.getChannel() != null && currentConversation.getChannel().getType() == 5) {
                mForwardView.setVisibility(View.GONE);
            }
        }
        mTvTitle.setText(mMessageDB.getFileName());
        //处理预览窗口
        mFileName.setText(mMessageDB.getFileName());
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLlDes.getLayoutParams();
        // Places the description block at 27% of screen height, less a 44dp bar and the status
        // bar; for example a 2000px screen at density 3 with a 75px status bar gives 540 - 132 -
        // 75 = 333px.
        int topMargin = AppUtils.getScreenHeight() * 27 / 100 - AppUtils.dip2px(44) - getStatusBarHeight();
        layoutParams.topMargin = topMargin;
        mLlDes.setLayoutParams(layoutParams);
        // Forward stays disabled until updateUI finds a downloaded type 0 file.
        mForwardView.setEnabled(false);
        mCancelRedown.setVisibility(View.GONE);
        mDownloading.setVisibility(View.GONE);
        mDownloadProgress.setVisibility(View.GONE);
        mDownloadProgress.setProgressColor(getResources().getColor(R.color.c_29C449));
        // Only a starting value; startDownLoad resets the view to 0 of 100.
        mDownloadProgress.setPercentage(50);
        // Expired files get no download button, only the expired notice.
        if (mMessageDB.getExpired() == 1) {
            mBtNext.setVisibility(View.GONE);
            mExpired.setVisibility(View.VISIBLE);
            mExpired.setText(getResources().getString(R.string.file_expired_download));
        } else {
            mBtNext.setVisibility(View.VISIBLE);
            mExpired.setVisibility(View.GONE);
        }
        String formatFileSize = FileSizeUtil.formatFileSize(mMessageDB.getFileSize());
        tv_file_size.setText(formatFileSize);
        // Types 0 and any code outside 1 to 8 keep the unknown-file icon.
        int image = R.drawable.chat_file_unknown;
        switch (mFileType){
            case 1:
                image = R.drawable.chat_file_excel;
                break;
            case 2:
                image = R.drawable.chat_file_ppt;
                break;
            case 3:
                image = R.drawable.chat_file_word;
                break;
            case 4:
                image = R.drawable.chat_file_txt;
                break;
            case 5:
                image = R.drawable.chat_file_pdf;
                break;
            case 6:
                image = R.drawable.chat_file_pic;
                break;
            case 7:
                image = R.drawable.chat_file_music;
                break;
            case 8:
                image = R.drawable.chat_file_voideo;
                break;
            default:
                image = R.drawable.chat_file_unknown;
                break;
        }
        ivFileType.setImageDrawable(getResources().getDrawable(image));
        // updateUI runs first so an already downloaded type 0 file shows its open button;
        // initAutoDown then does nothing because the file length is non-zero.
        updateUI();
        initAutoDown();
    }

    /**
     * Called from initView and again on every network state event, so it must tolerate a download
     * already running.
     */
    public void initAutoDown() {
        MUserInfo mUserInfo = WeTalkCacheUtil.readUserInfo();
        if (mUserInfo != null) {
            // Setting 1 always enables auto download; otherwise it is enabled only on APN type 1
            // when the setting is 0. With no cached user info the shared flag keeps its previous
            // value.
            int autoFileDownload = mUserInfo.getAutoFileDownload();
            if (autoFileDownload == 1) {
                //如果用户设置自动下载，无论网络状态如何均执行自动下载
                ViewHolderController.getInstance().setFileAutoPlay(true);
            } else if (AppUtils.getAPNType(AppUtils.getApplication()) == 1) {
                ViewHolderController.getInstance().setFileAutoPlay(autoFileDownload == 0);
            } else {
                ViewHolderController.getInstance().setFileAutoPlay(false);
            }
        }
        // Auto download needs a non-expired message, an empty target file, and APN type 1 or the
        // auto flag.
        if (mMessageDB.getExpired() == 0 && mFile.length() == 0 &&
                (AppUtils.getAPNType(mContext) == 1 || ViewHolderController.getInstance().isFileAutoPlay())) {
            // Offline: show the failure text and a redownload action tagged 1 so a tap retries.
            if (!RFNetUtil.isNetworkConnected()) {
                //没有网络
                mExpired.setVisibility(View.VISIBLE);
                mExpired.setText(getString(R.string.download_fail));
                mDownloading.setVisibility(View.GONE);
                mDownloadProgress.setVisibility(View.GONE);
                mBtNext.setVisibility(View.GONE);
                mCancelRedown.setVisibility(View.VISIBLE);
                mCancelRedown.setText(getResources().getString(R.string.redownload));
                mCancelRedown.setTag(1);
            } else {
                if (mTaskManager != null) {
                    // Stops the old manager so two tasks never write the same file.
                    RxDownloadManagerKt.stop(mTaskManager);
                }
                startDownLoad(mMessageDB.getMessage());
            }
        }
    }

    private void updateUI() {
        // Only type 0 stays on this screen after download; other types leave on Completed, so this
        // branch just swaps in the open-with-other-app button and enables forwarding.
        if (mFileType == 0 && mFile.length() > 0) {
            mDownloadProgress.setVisibility(View.GONE);
            mDownloading.setVisibility(View.GONE);
            mCancelRedown.setVisibility(View.GONE);
            mBtNext.setVisibility(View.VISIBLE);
            mBtNext.setText(getResources().getString(R.string.other_open_file));
            mForwardView.setEnabled(true);
            readMessageEvent();
        }
    }

    @Override
    public FeedbackPresenter setPresenter() {
        // No presenter is used by this screen.
        return null;
    }

    @Override
    public void initListener() {
        // Network changes re-run the auto-download check on the main thread, skipped once the
        // activity is gone.
        addDisposable(RxBus.getInstance().toObservable(NetWorkStateEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                event -> {
                    if (!(mActivity == null || mActivity.isFinishing())) {
                        initAutoDown();
                    }

                }));
    }


    //开始下载
    private void startDownLoad(String fileUrl) {
        // Starts with the indeterminate spinner; the callback swaps to the percentage view once
        // bytes arrive.
        mBtNext.setVisibility(View.GONE);
        mDownloading.setVisibility(View.VISIBLE);
        mDownloadProgress.setVisibility(View.GONE);
        mExpired.setVisibility(View.GONE);
        mDownloadProgress.setPercentData(100, 0);
        //创建任务管理器
        mTaskManager = RxDownloadManagerKt.manager(new Task(fileUrl, mFile.getName(), mFile.getName(), mFile.getParent(), ""),
                RxDownloadKt.getRANGE_CHECK_HEADER(),
                3,
                5 * 1024 * 1024L,
                DefaultDispatcher.INSTANCE,
                SimpleValidator.INSTANCE,
                SimpleStorage.INSTANCE,
                RequestImpl.INSTANCE,
                WatcherImpl.INSTANCE,
                EmptyNotification.INSTANCE,
                new RoomRecorder(),
                BasicTaskLimitation.Companion.of(1));
        // An empty target means any recorded task state is stale, so it is deleted and the
        // download starts from scratch instead of resuming.
        if (mFile.length() == 0) {
            //下载之前清空任务
            RxDownloadManagerKt.delete(mTaskManager);
        }
        // 获取状态
        Function1<Status, Unit> function1 = status -> {
            // Ignores statuses arriving after the activity is finishing or its views are unbound.
            if (!(mContext == null || ((BaseActivity) mContext).isFinishing())) {
                if (mDownloadProgress == null) {
                    return null;
                }
                Progress data = status.getProgress();
                long CurrentSize = data.getDownloadSize();
                long TotalSize = data.getTotalSize();
                if (status instanceof Started || status instanceof Downloading) {
                    // The spinner stays until at least one byte has arrived, then the circular
                    // percentage replaces it.
                    if (CurrentSize > 0) {
                        mDownloadProgress.setVisibility(View.VISIBLE);
                        mDownloading.setVisibility(View.GONE);
                    }
                    mExpired.setVisibility(View.GONE);
                    mCancelRedown.setText(AppUtils.getApplication().getResources().getString(R.string.cancel));
                    // Tag 0 makes the next tap on this text stop the download.
                    mCancelRedown.setTag(0);
                    mCancelRedown.setVisibility(View.VISIBLE);
                    LogUtil.i("FileUnExistOrUnKnowActivity", "Progress：" + CurrentSize + "/TotalSize：" + TotalSize);
                    // An unknown total of 0 is not passed to the percentage view.
                    if (TotalSize == 0) {
                        return null;
                    }
                    mDownloadProgress.setPercentData(TotalSize, CurrentSize);
                }  else if (status instanceof Paused) {
                    mDownloading.setVisibility(View.GONE);
                    mDownloadProgress.setVisibility(View.GONE);
                    mBtNext.setVisibility(View.GONE);
                    mExpired.setVisibility(View.VISIBLE);
                    mCancelRedown.setVisibility(View.VISIBLE);
                    mCancelRedown.setText(getResources().getString(R.string.download_continue));
                    mCancelRedown.setTag(1);
                } else if (status instanceof Pending) {

                } else if (status instanceof Completed) {
                    // The burn-after-read notice is sent as soon as the file is available,
                    // whatever its type.
                    readMessageEvent();
                    if (mFileType == 0) {
                        updateUI();
                    }else if (mFileType == 6 ||
                            mFileType == 7 ||
                            mFileType == 8) {
                        mDownloadProgress.setVisibility(View.GONE);
                        mDownloading.setVisibility(View.GONE);
                        mCancelRedown.setVisibility(View.GONE);
                        Intent intent = new Intent();
                        intent.setClass(mActivity, FileExistAndKnowActivity.class);
                        intent.putExtra(MESSAGE_LOCALID, mMessageDB.getLocalId());
                        intent.putExtra(COLLECTION_LOCALID, mCollectionLocalId);
                        mActivity.startActivityWithAnim(intent);
                        finish();
                    } else {
                        // Types 1 to 5 and any other non-zero code are shown in the office web
                        // screen, and this screen closes.
                        AppRouterUtil.toOfficeWebActivity(this, mMessageDB);
                        finish();
                    }
                } else if (status instanceof Failed) {
                    Failed failed = (Failed) status;
                    LogUtil.e(TAG, "加载失败 --> status:", failed.getThrowable());
                    // An "ExpiredToken" failure marks the message expired and saves it, so
                    // reopening the screen shows the expired state from the start.
                    if ("ExpiredToken".equals(failed.getThrowable().getMessage())) {
                        mMessageDB.setExpired(1);
                        LocalRepository.getInstance().saveOneMessageDB(mMessageDB);
                    }
                    mDownloading.setVisibility(View.GONE);
                    mDownloadProgress.setVisibility(View.GONE);
                    mBtNext.setVisibility(View.GONE);
                    mExpired.setVisibility(View.VISIBLE);
                    // Expired files offer no retry; other failures offer redownload with tag 1.
                    if (mMessageDB.getExpired() == 1) {
                        mCancelRedown.setVisibility(View.GONE);
                        mExpired.setText(getResources().getString(R.string.file_expired_download));
                    } else {
                        mExpired.setText(getString(R.string.download_fail));
                        mCancelRedown.setVisibility(View.VISIBLE);
                        mCancelRedown.setText(getResources().getString(R.string.redownload));
                        mCancelRedown.setTag(1);
                    }
                } else if (status instanceof Deleted) {
                    mDownloadProgress.setVisibility(View.GONE);
                }
            }
            return null;
        };
        // 订阅监听
        RxDownloadManagerKt.subscribe(mTaskManager, function1);

        RxDownloadManagerKt.start(mTaskManager);
    }

    /**
     * 发送关闭阅后即焚通知
     */
    private void readMessageEvent(){
        // The notice is posted only when conversion succeeds and the message needs a click; it is
        // called from updateUI and on download completion.
        MyMessage message = ObjUtil.convert(mMessageDB);
        if (message != null && message.isNeedClick()){
            EventBusUtil.post("destroy_after_read_message", message);
        }
    }

    /**
     * Clicks closer than 500 ms are dropped by ClickGap, on top of the binding's own debouncing.
     */
    @ClickGap(duration = 500L)
    @OnClick({R.id.button_back, R.id.forward_view, R.id.bt_next, R.id.cancel_redown})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finishActivityWithAnim();
                break;
            case R.id.cancel_redown:
                // Tag 1 starts a new download if online; any other Integer stops the current one;
                // a missing or non-Integer tag does nothing.
                Object tag = mCancelRedown.getTag();
                if (tag instanceof Integer) {
                    if ((int) tag == 1) {
                        if (RFNetUtil.isNetworkConnected()) {
                            startDownLoad(mMessageDB.getMessage());
                        } else {
                            ToastUtils.show(mActivity.getResources().getString(R.string.network_connection_failed));
                        }
                    } else {
                        if (mTaskManager != null) {
                            RxDownloadManagerKt.stop(mTaskManager);
                        }
                    }
                }
                break;
            case R.id.bt_next:
                // A downloaded type 0 file opens in a system app; otherwise any running task is
                // stopped and downloading starts again.
                if (mFileType == 0 && mFile.length() > 0) {
                    FileUtil.openFileBySystem(mFile);
                } else {
                    if (mTaskManager != null) {
                        RxDownloadManagerKt.stop(mTaskManager);
                    }
                    startDownLoad(mMessageDB.getMessage());
                }
                break;
            case R.id.forward_view:
                Intent intent = new Intent();
                intent.setClass(mContext, SelectRecentChatForwardActivity.class);
                // The forward screen receives the collection id (null for plain messages) and the
                // message local id.
                intent.putExtra("collection_select", mCollectionId);
                intent.putExtra("BC_forward", mMessageDB.getLocalId());
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the download when the screen is destroyed, so the status callback no longer drives
        // views.
        if (mTaskManager != null) {
            RxDownloadManagerKt.stop(mTaskManager);
        }
    }
}
