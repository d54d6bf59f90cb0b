package com.lorritra.global.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.WeTalkCacheUtil;

import java.util.Collections;

/**
 * 我的二维码名片：别人扫码后按二维码 id 查到我
 */
public class MyQRCodeActivity extends BaseMvpActivity<BasePresenter> {

    static final int QR_SIZE = 600;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_qr_code;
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
        MUserInfo user = WeTalkCacheUtil.readUserInfo();
        if (user == null) {
            return;
        }
        GlideUtils.load(this, GetFileUrlUtil.getFileUrl(user.getPhotoFileId()), findViewById(R.id.riv_avatar), R.drawable.icon_default_avatar);
        ((TextView) findViewById(R.id.tv_name)).setText(user.getDisplayName());
        ((ImageView) findViewById(R.id.iv_qr_code)).setImageBitmap(createQRCode(user.getQrCode(), QR_SIZE));
    }

    /**
     * 生成二维码图片，内容为空时返回 null
     */
    static Bitmap createQRCode(String content, int size) {
        if (StringUtils.isBlank(content)) {
            return null;
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
