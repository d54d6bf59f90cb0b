package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.lorritra.framework.utils.FilePathUtil;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;

import java.io.File;
import java.util.UUID;

/**
 * 拍照或录像（用系统相机），把文件路径、大小和类型（1 图片，2 视频）返回给发朋友圈页。
 * CaptureType: 0 可拍照也可录像，1 只拍照，2 只录像
 */
public class RecorderVideoActivity extends BaseMvpActivity<BasePresenter> {

    public static final String RESULT_URI = "result_uri";
    public static final String RESULT_FILESZIE = "result_file_size";
    public static final String RESULT_TYPE_KEY = "result_type";

    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VIDEO = 2;

    private File outputFile;
    private int resultType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recorder_video;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        int captureType = getIntent().getIntExtra("CaptureType", 0);
        findViewById(R.id.bt_photo).setVisibility(captureType == TYPE_VIDEO ? View.GONE : View.VISIBLE);
        findViewById(R.id.bt_video).setVisibility(captureType == TYPE_IMAGE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initListener() {
        findViewById(R.id.bt_photo).setOnClickListener(v -> capture(TYPE_IMAGE));
        findViewById(R.id.bt_video).setOnClickListener(v -> capture(TYPE_VIDEO));
        findViewById(R.id.tv_cancels).setOnClickListener(v -> finish());
    }

    private void capture(int type) {
        resultType = type;
        outputFile = new File(FilePathUtil.getTempFolder(), UUID.randomUUID() + (type == TYPE_IMAGE ? ".jpg" : ".mp4"));
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", outputFile);
        Intent intent = new Intent(type == TYPE_IMAGE ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || outputFile == null || outputFile.length() == 0) {
            return;
        }
        Intent result = new Intent();
        result.putExtra(RESULT_URI, outputFile.getAbsolutePath());
        result.putExtra(RESULT_FILESZIE, outputFile.length());
        result.putExtra(RESULT_TYPE_KEY, resultType);
        setResult(RESULT_OK, result);
        finish();
    }
}
