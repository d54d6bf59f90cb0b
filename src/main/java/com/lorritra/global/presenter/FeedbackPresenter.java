/*
 * Submits feedback text with optional image and video attachments. commitMixFeedback shows a HUD
 * and either submits the text directly or goes through uploadPics. uploadPics checks size limits,
 * skips files already uploaded, copies each remaining file locally and uploads it to S3 under a
 * random UUID name. Each upload result posts a message to mHandler; when the count of results
 * reaches the number of uploads, commitTextFeedback sends the text plus the comma-joined URLs in
 * successPics. Finished paths and URLs live on in waitingFBPicsPath and uploadedUrls, so a retry
 * reuses them.
 */
package com.lorritra.global.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.lorritra.framework.utils.FilePathUtil;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.manager.S3UploadManager;
import com.lorritra.global.manager.s3.MyResultListener;
import com.lorritra.global.model.api.setting.SettingApiFactory;
import com.lorritra.global.network.ParamsUtil;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.FeedbackActivity;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FeedbackPresenter extends BasePresenter<FeedbackActivity> {
    private KProgressHUD progressHUD;
    /**
     * needLoadCount is the number of uploads started by the current attempt and hasLoad the number
     * of results received so far; both go back to zero when they meet.
     */
    private int needLoadCount, hasLoad;
    /**
     * Stored by uploadPics so the handler can submit later without the caller's arguments.
     */
    private String needFBUserID, FBContent;
    /**
     * Comma-terminated URL list such as "u1,u2,"; commitTextFeedback cuts the final comma before
     * sending.
     */
    private StringBuilder successPics;
    /**
     * Maps a local file path to its uploaded URL for the life of the presenter, so a later attempt
     * can reuse earlier uploads.
     */
    private final Map<String, String> uploadedUrls = new HashMap<>();
    // Counts finished uploads and submits the feedback once all are done
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every upload callback sends one message, on success or on error. A failed upload
            // therefore still counts, and the submit goes ahead without its URL.
            hasLoad++;
            // With 3 uploads started, the third message makes hasLoad 3 and triggers the submit.
            if (hasLoad == needLoadCount) {
                needLoadCount = 0;
                hasLoad = 0;
                commitTextFeedback(needFBUserID, FBContent);
            }
        }
    };

    public FeedbackPresenter(FeedbackActivity view) {
        super.view = view;
    }

    public void commitMixFeedback(String userId, String feedbackContent, List<Item> videoPics, List<String> videoPicsPath) {

        progressHUD = ProgressHUD.show(view, true);
        if (videoPics == null || videoPics.isEmpty()) {
            progressHUD.show();
            commitTextFeedback(userId, feedbackContent);
        } else {
            progressHUD.show();
            uploadPics(videoPicsPath, videoPics, userId, feedbackContent);
        }
    }

    public void commitTextFeedback(String userId, String feedbackContent) {
        ParamsUtil.getDefaltParams().put("feedbackContent", feedbackContent);
        // A null or empty builder gives an empty string. Otherwise the trailing comma is cut, so
        // "u1,u2," becomes "u1,u2".
        String picPath = TextUtils.isEmpty(successPics) ? "" : successPics.toString().substring(0, successPics.toString().length() - 1);
        SettingApiFactory.getInstance().commitFeedback(userId, feedbackContent, picPath)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map map) {
                        progressHUD.dismiss();
                        // The stored user id and content are cleared after either outcome.
                        needFBUserID = "";
                        FBContent = "";
                        if (null != view) {
                            view.onLoad(map);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        progressHUD.dismiss();
                        needFBUserID = "";
                        FBContent = "";
                        super.onFail(msg);
                        if (null != view) {
                            view.onLoadFail("");
                        }
                    }
                });
    }

    public void uploadPics(List<String> waitingFBPicsPath, List<Item> videoPics, String needFBUserID, String FBContent) {
        if (videoPics == null || videoPics.isEmpty())
            return;
        List<Item> temp = new ArrayList<>();
        // Works on a copy, so already uploaded items can be removed while videoPics stays whole
        // for the URL pass below.
        temp.addAll(videoPics);
        for (Iterator<Item> iterator = temp.iterator(); iterator.hasNext(); ) {
            Item item = iterator.next();
            if (item.isVideo()) {
                // Whole megabytes by integer division: a 100.9 MB video rounds to 100 and passes,
                // a 101 MB one fails. Any oversized item stops the whole attempt before anything
                // uploads.
                long sizeVideo = item.size / (1024 * 1024);
                if (sizeVideo > 100) {
                    ToastUtils.show(view.getString(R.string.tips_limit_video_size));
                    if (progressHUD.isShowing()) {
                        progressHUD.dismiss();
                    }
                    return;
                }
            } else if (item.isImage()) {
                long size = item.size / (1024 * 1024);
                // Images are limited to 15 whole megabytes, with the same rounding down.
                if (size > 15) {
                    ToastUtils.show(view.getString(R.string.tips_limit_pic_size));
                    if (progressHUD.isShowing()) {
                        progressHUD.dismiss();
                    }
                    return;
                }
            }
            // Skip files already uploaded in an earlier attempt
            if (waitingFBPicsPath.contains(FileUtil.getFilePathFromURI(item.uri)))
                iterator.remove();
        }

        // Emptied at the start of each attempt, so earlier URLs come back only through the loop
        // below.
        if (successPics != null)
            successPics.delete(0, successPics.length());
        else
            successPics = new StringBuilder();
        for (Item item : videoPics) {
            String uploadedUrl = uploadedUrls.get(FileUtil.getFilePathFromURI(item.uri));
            // Re-adds the URL of each attachment uploaded in an earlier attempt; new uploads
            // append theirs in the upload callback.
            if (uploadedUrl != null && waitingFBPicsPath.contains(FileUtil.getFilePathFromURI(item.uri)))
                successPics.append(uploadedUrl).append(",");
        }
        // Set before any upload starts, so the handler compares against this attempt's total.
        this.needLoadCount = temp.size();
        this.needFBUserID = needFBUserID;
        this.FBContent = FBContent;
        // When every attachment was already uploaded, the feedback is submitted at once with the
        // reused URLs.
        if (temp.isEmpty()) {
            commitTextFeedback(needFBUserID, FBContent);
            return;
        }
        String feedbackPath = S3UploadManager.getInstance().getFeedbackS3Path();
        for (int i = 0; i < temp.size(); i++) {
            String imagePath = FileUtil.getFilePathFromURI(temp.get(i).uri);
            // Keeps the extension from the last dot, e.g. "/x/clip.mp4" gives ".mp4", which is
            // appended to a random UUID to form the S3 name.
            String extraName = imagePath.substring(imagePath.lastIndexOf("."));
            String s3fileName = UUID.randomUUID().toString() + extraName;
            String filePath = FilePathUtil.getDownloadPictureFolder()+"/feedback/" + s3fileName;
                try {
                    // The file is copied into the feedback folder under its S3 name, and that copy
                    // is what gets uploaded.
                    FileUtil.copyFile(temp.get(i).uri, filePath);
                    // Effectively final copy of i, so the callback can look up its own item.
                    int finalI1 = i;
                    S3UploadManager.getInstance().s3UploadFile(s3fileName, feedbackPath, new File(filePath), new MyResultListener<StorageUploadFileResult>() {
                        @Override
                        public void onResult(StorageUploadFileResult result) {
                            String uploadedPath = FileUtil.getFilePathFromURI(temp.get(finalI1).uri);
                            // Added to the caller's list, so a later attempt with the same list
                            // treats this file as already uploaded.
                            waitingFBPicsPath.add(uploadedPath);
                            String filePath = GetFileUrlUtil.getFileUrl(result.getKey());
                            uploadedUrls.put(uploadedPath, filePath);
                            successPics.append(filePath).append(",");
                            mHandler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onError(StorageException error) {
                            mHandler.sendEmptyMessage(1);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed copy shows a load-failure toast and hides the HUD; the loop carries
                    // on with the remaining files.
                    ToastUtils.show(view.getString(R.string.load_fail));
                    if (null != progressHUD) {
                        progressHUD.dismiss();
                    }
                }
        }
    }
}
