/*
 * Shows the data and storage screen. Three rows show the current auto-download choice for
 * pictures, videos and files, and further rows open other screens or show a message.
 * updatePageView fills the three rows from MediaDownloadOptionData. It runs from initView and
 * again whenever an AutoDownloadConfigEvent is posted on RxBus. All three download rows open one
 * shared selection screen, and an extra tells that screen which media kind to edit.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.event.model.AutoDownloadConfigEvent;
import com.lorritra.global.model.bean.MediaDownloadOptionData;
import com.lorritra.global.ui.activity.storagespace.MeStorageSpaceActivity;
import com.lorritra.global.widget.SettingList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

//数据和存储
public class MeDataStorageActivity extends BaseMvpActivity {
    @BindView(R.id.item_media_download_picture)
    SettingList item_media_download_picture;
    @BindView(R.id.item_media_download_video)
    SettingList item_media_download_video;
    @BindView(R.id.item_media_download_file)
    SettingList item_media_download_file;

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_data_storage;
    }

    /**
     * Nothing to load here; the rows read their values directly in updatePageView.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        updatePageView();
    }

    //更新显示
    private void updatePageView() {
        item_media_download_picture.setLanguageDes(MediaDownloadOptionData.getAutoImageDownloadConfigName());
        item_media_download_video.setLanguageDes(MediaDownloadOptionData.getAutoVideoDownloadConfigName());
        item_media_download_file.setLanguageDes(MediaDownloadOptionData.getAutoFileDownloadConfigName());
    }

    @Override
    public void initListener() {
        // Refreshes the rows after a download choice changes elsewhere; observeOn moves the update
        // onto the main thread before any views are touched.
        addDisposable(RxBus.getInstance().toObservable(AutoDownloadConfigEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AutoDownloadConfigEvent>() {
                    @Override
                    public void accept(AutoDownloadConfigEvent event) throws Exception {
                        updatePageView();
                    }
                }));
    }

    @Override
    public BasePresenter setPresenter() {
        // Returns null because this screen has no presenter.
        return null;
    }

    @OnClick({R.id.item_media_download_picture, R.id.item_media_download_video, R.id.item_media_download_file, R.id.item_memory_space
    , R.id.item_translation_package})
    public void onViewClicked(View view) {
        // Each download row passes its media kind as a number: 1 for picture, 2 for video, 3 for
        // file.
        switch (view.getId()) {
            case R.id.item_media_download_picture://媒体自动下载-图片
                enterSettingListSelectionActivity(getString (R.string.auto_download_item_photo),
                        1);
                break;
            case R.id.item_media_download_video://媒体自动下载-视频
                enterSettingListSelectionActivity(getString (R.string.chat_msg_video),
                        2);
                break;
            case R.id.item_media_download_file://媒体自动下载-文件
                enterSettingListSelectionActivity(getString (R.string.chat_msg_file),
                        3);
                break;
            case R.id.item_translation_package://离线翻译包
                // The offline translation package row only shows a fixed toast text and opens no
                // screen.
                ToastUtils.show("离线翻译包");
                break;
            case R.id.item_memory_space://内存空间清理
                Intent intent = new Intent();
                intent.setClass(mContext, MeStorageSpaceActivity.class);
                startActivityWithAnim(intent);
                break;
        }
    }

    /**
     * The second argument is sent as WarningToneType, while PageType is fixed at 3 for every
     * download row. For example, the video row sends PageType 3 and WarningToneType 2.
     */
    private void enterSettingListSelectionActivity(String pageTitle, int warningToneType) {
        Intent intent = new Intent();
        intent.setClass(mContext, SettingListSelectionActivity.class);
        intent.putExtra("PageTitle", pageTitle);
        intent.putExtra("PageType", 3);
        intent.putExtra("WarningToneType", warningToneType);
        startActivityWithAnim(intent);
    }
}
