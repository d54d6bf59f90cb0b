package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.model.bean.ScanUserInfo;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.widget.TopBarView;

import java.util.Map;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

/**
 * 扫一扫：电脑端登录码进扫码登录页；其余按二维码 id 查询，群进入群邀请页，用户进入资料页
 */
public class QRCodeScanActivity extends BaseMvpActivity<BasePresenter> implements QRCodeView.Delegate {

    private static final int REQUEST_PICTURE = 1;

    ZBarView mZXingView;
    TopBarView mTopBar;
    View ll_flash;
    ImageView mIvFlash;
    TextView mTvFlash;
    View my_picture;
    View my_qr;

    private boolean flashOn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code_scan;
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
        mZXingView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy();
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_flash:
                flashOn = !flashOn;
                if (flashOn) {
                    mZXingView.openFlashlight();
                } else {
                    mZXingView.closeFlashlight();
                }
                mTvFlash.setText(flashOn ? R.string.flash_off : R.string.flash_on);
                break;
            case R.id.my_picture:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                startActivityForResult(pick, REQUEST_PICTURE);
                break;
            case R.id.my_qr:
            case R.id.tv_myqrcode:
                startActivityWithAnim(new Intent(this, MyQRCodeActivity.class));
                break;
            case R.id.iv_goback:
                finishActivityWithAnim();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            mZXingView.decodeQRCode(FileUtil.getFilePathFromURI(data.getData()));
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        if (StringUtils.isBlank(result)) {
            ToastUtils.show(getString(R.string.qr_code_not_found));
            mZXingView.startSpotAndShowRect();
            return;
        }
        Map login = result.trim().startsWith("{") ? JSONUtil.toBean(result, Map.class) : null;
        if (login != null && login.get("code") != null) {
            Intent intent = new Intent(this, QrLoginActivity.class);
            intent.putExtra("OS", String.valueOf(login.get("os")));
            intent.putExtra("SCAN_RESULT", String.valueOf(login.get("code")));
            startActivityWithAnim(intent);
            finish();
            return;
        }
        UserApiFactory.getInstance().getUserInfoFormQrId(result)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<ScanUserInfo>() {
                    @Override
                    protected void onSuccess(ScanUserInfo info) {
                        Intent intent;
                        if (info.getChannel() != null) {
                            intent = new Intent(mActivity, GroupInviteQRActivity.class);
                            intent.putExtra("SCAN_RESULT", info);
                            intent.putExtra("isFromQrcode", true);
                        } else {
                            intent = new Intent(mActivity, NewFriendInfoActivity.class);
                            intent.putExtra("intentFrom", QRCodeScanActivity.class.getSimpleName());
                            intent.putExtra(NewFriendInfoActivity.SCAN_QRID, result);
                        }
                        startActivityWithAnim(intent);
                        finish();
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        mZXingView.startSpotAndShowRect();
                    }
                });
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.show(getString(R.string.not_get_camera));
    }
}
