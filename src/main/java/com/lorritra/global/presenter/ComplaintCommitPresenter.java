/*
 * Submits a complaint about a person or a group, optionally with attached images or videos.
 * commitMixReport and commitMixReportGroup show a progress HUD. With nothing selected they submit
 * at once; otherwise they store the complaint arguments in fields and call uploadPics. uploadPics
 * checks size limits, skips files already uploaded in an earlier attempt (reusing their cached
 * URLs), copies each remaining file under a UUID name and uploads it to S3. Every upload outcome,
 * success or failure, posts a message to mHandler. mHandler counts these messages and, once the
 * count reaches needLoadCount, submits with the comma-joined URLs.
 */
package com.lorritra.global.presenter;

import android.os.Handler;
import android.os.Message;

import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.lorritra.framework.utils.FilePathUtil;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.manager.S3UploadManager;
import com.lorritra.global.manager.s3.MyResultListener;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.ComplaintCommitActivity;
import com.lorritra.global.utils.AuxiliaryUtils;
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

public class ComplaintCommitPresenter extends BasePresenter<ComplaintCommitActivity> {
    private KProgressHUD progressHUD;
    /**
     * Number of upload outcomes received so far in the current attempt.
     */
    private int hasLoad;
    /**
     * Number of upload outcomes mHandler waits for before submitting.
     */
    private int needLoadCount;
    /**
     * URLs each followed by a comma, e.g. "u1,u2,". It is cleared at the start of each uploadPics
     * call.
     */
    private StringBuilder successPics;
    /**
     * Maps a local file path to its uploaded URL. It persists across calls, so a retry can reuse
     * URLs without uploading again.
     */
    private Map<String, String> uploadedUrls = new HashMap<>();
    /**
     * Set only on the upload paths; mHandler submits nothing for any other value.
     */
    private int complaintType; //1 个人，2 群
    //----投诉信息
    private String contentId;
    /**
     * These fields carry the complaint arguments from commitMix* to mHandler's deferred submit.
     * reportMode and reportedId are used only for the person complaint.
     */
    private int reportMode;
    private String reason;
    private String reportedId;
    private int sourceType;
    private int targetType;

    // Counts finished uploads; once all are done, submits the complaint with the uploaded urls
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            hasLoad++;
            if (hasLoad == needLoadCount) {
                // The counters are reset before submitting so the next attempt starts counting
                // from zero.
                needLoadCount =0;
                hasLoad = 0;
                String s = "";
                if (successPics != null && successPics.length() > 0) {
                    // Drops the trailing comma, so "u1,u2," becomes "u1,u2". If no upload
                    // succeeded, the complaint is sent with an empty string.
                    s = successPics.toString().substring(0, successPics.toString().length() - 1);
                }
                if (complaintType == 1) {
                    commitReport(contentId, s, reportMode, reason, reportedId, sourceType, targetType);
                } else  if (complaintType == 2) {
                    commitReportGroup(contentId, s, reason, sourceType, targetType);
                }

            }
        }
    };

    public ComplaintCommitPresenter(ComplaintCommitActivity view){
        this.view = view;
    }

    /**
     * mSelected must not be null, since isEmpty is called on it. hasUpload is the caller's list of
     * file paths already uploaded; uploadPics reads it and appends successful uploads to it.
     */
    public void commitMixReport(String contentId,
                                List<Item> mSelected,
                                int reportMode,
                                String reason,
                                String reportedId,
                                int sourceType,
                                int targetType,
                                List<String> hasUpload
    ) {
        progressHUD = ProgressHUD.show(view, true);
        // With no attachments the complaint goes straight out, and the stored fields are left
        // unchanged.
        if (mSelected.isEmpty()) {
            commitReport(contentId, "", reportMode, reason, reportedId, sourceType, targetType);
        } else {
            this.complaintType = 1;
            this.contentId = contentId;
            this.reportMode = reportMode;
            this.reason = reason;
            this.reportedId = reportedId;
            this.sourceType = sourceType;
            this.targetType = targetType;
            uploadPics(hasUpload,mSelected);
        }
    }

    public void commitMixReportGroup(String contentId,List<Item> mSelected,String reason,int sourceType, int targetType,
                                     List<String> hasUpload) {
        progressHUD = ProgressHUD.show(view, true);
        if (mSelected.isEmpty()) {
            commitReportGroup(contentId, "", reason, sourceType, targetType);
        } else {
            this.complaintType = 2;
            this.contentId = contentId;
            this.reason = reason;
            this.sourceType = sourceType;
            this.targetType = targetType;
            uploadPics(hasUpload,mSelected);
        }
    }

    /**
     * Both callbacks dismiss the progressHUD field, which is set by the commitMix* methods before
     * this is reached. Success passes the response map to view.onLoad and failure passes the
     * message to view.onLoadFail.
     */
    public void commitReport(String contentId, String pics, int reportMode, String reason, String reportedId, int sourceType, int targetType){
        UserApiFactory.getInstance()
                .complaintUser(contentId,pics,reportMode,reason,reportedId,sourceType,targetType)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        progressHUD.dismiss();
                        if (view != null){
                            view.onLoad(data);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        progressHUD.dismiss();
                        if (view !=null){
                            view.onLoadFail(message);
                        }
                    }
                });

    }

    /**
     * Group counterpart of commitReport, with no reportMode or reportedId. It uses the same HUD
     * and view callbacks.
     */
    public void commitReportGroup(String contentId, String pics, String reason, int sourceType, int targetType) {
        GroupApiFactory.getInstance()
                .postComplaintGroup(contentId,pics,reason,sourceType,targetType)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        progressHUD.dismiss();
                        if (view != null){
                            view.onLoad(data);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        progressHUD.dismiss();
                        if (view !=null){
                            view.onLoadFail(message);
                        }
                    }
                });
    }

    /**
     * The size check covers every selected item before anything is uploaded. One oversized image
     * or video shows a toast, hides the HUD and abandons the whole submit. Items whose path is
     * already in hasUpload are removed from the working copy, so only new files are uploaded.
     */
    public void uploadPics(List<String> hasUpload,List<Item> mSelected) {
        if (mSelected != null && !mSelected.isEmpty()) {
            List<Item> deeCopy = new ArrayList<>();
            deeCopy.addAll(mSelected);
            for (Iterator<Item> it = deeCopy.iterator(); it.hasNext(); ) {
                Item value = it.next();
                if (value.isImage()) {
                    if (AuxiliaryUtils.imageLimit(value.size)) {
                        ToastUtils.show(view.getString(R.string.tips_limit_pic_size));
                        if (progressHUD.isShowing()) progressHUD.dismiss();
                        return;
                    }
                } else {
                    if (AuxiliaryUtils.videoLimit(value.size)) {
                        ToastUtils.show(view.getString(R.string.tips_limit_video_size));
                        if (progressHUD.isShowing()) progressHUD.dismiss();
                        return;
                    }
                }
                if (hasUpload.contains(FileUtil.getFilePathFromURI(value.uri))) {
                    it.remove();
                }
            }
            // successPics is refilled with the cached URLs of already-uploaded items in selection
            // order. An item contributes only if it has both a cached URL and a hasUpload entry.
            if (successPics != null) {
                successPics.delete(0,successPics.length());
            } else {
                successPics = new StringBuilder();
            }
            for (Item selected : mSelected) {
                String uploadedUrl = uploadedUrls.get(FileUtil.getFilePathFromURI(selected.uri));
                if (uploadedUrl != null && hasUpload.contains(FileUtil.getFilePathFromURI(selected.uri))) {
                    successPics.append(uploadedUrl).append(",");
                }
            }
            // For example, with 3 selected items of which 1 was uploaded before, needLoadCount is
            // 2 and the submit happens after the second outcome message.
            needLoadCount = deeCopy.size();
            // When every item was uploaded before, one synthetic message is posted with a count of
            // 1, so mHandler submits at once with the cached URLs.
            if (needLoadCount == 0) {
                needLoadCount = 1;
                mHandler.sendEmptyMessage(1);
            }
            String fileName;
            File file;
            String dir = S3UploadManager.getInstance().getComplaintS3Path();
            for (int i = 0; i < deeCopy.size(); i++) {
                String filelPath = FileUtil.getFilePathFromURI(deeCopy.get(i).uri);
                // The extension keeps its dot, so "/x/photo.jpg" gives ".jpg"; the UUID file name
                // keeps that extension.
                String format = filelPath.substring(filelPath.lastIndexOf("."));
                fileName = UUID.randomUUID().toString() + format;
                // The file is copied into the report folder under its new name, and the copy is
                // what gets uploaded.
                filelPath = FilePathUtil.getDownloadPictureFolder() + "/report/" + fileName;
                final int finalI = i;
                try {
                    FileUtil.copyFile(deeCopy.get(i).uri,filelPath);
                    file = new File(filelPath);
                    S3UploadManager.getInstance().s3UploadFile(fileName, dir, file, new MyResultListener<StorageUploadFileResult>() {
                        @Override
                        public void onResult(StorageUploadFileResult result) {
                            // Records the original path, not the copy's, so a later call with the
                            // same selection matches it in hasUpload and uploadedUrls.
                            String uploadedPath = FileUtil.getFilePathFromURI(deeCopy.get(finalI).uri);
                            hasUpload.add(uploadedPath);
                            String url = GetFileUrlUtil.getFileUrl(result.getKey());
                            uploadedUrls.put(uploadedPath, url);
                            successPics.append(url).append(",");
                            mHandler.sendEmptyMessage(1);
                        }
                        @Override
                        public void onError(StorageException storageException) {
                            // A failed upload still counts toward needLoadCount, so the complaint
                            // is still submitted, just without that URL.
                            mHandler.sendEmptyMessage(1);
                        }
                    });
                } catch (IOException e) {
                    // A failed copy also counts as an outcome, so the count can still reach
                    // needLoadCount and the submit still happens.
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1);
                }
            }
        }
    }
}
