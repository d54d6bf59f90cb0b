/*
 * Shows how much storage the app's chat cache uses and lets the user clear parts of it. The
 * presenter reports a summed total and a list of per-conversation sizes. The activity swaps a
 * loading panel for the content panel, shows the total in the clean-cache row and lists the
 * conversations in a RecyclerView. Tapping the clean-cache row or a conversation opens a checkbox
 * dialog of that entry's non-empty categories; confirming clears the chosen types and loads
 * everything again. onResume refreshes the cache-lifetime label from the saved setting, so it
 * updates after returning from ValidTimeActivity.
 */
package com.lorritra.global.ui.activity.storagespace;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.utils.FileSizeUtil;
import com.lorritra.framework.utils.TextColorUtil;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.ui.activity.storagespace.validtime.ValidTimeActivity;
import com.lorritra.global.ui.adapter.me.bean.ConversationSize;
import com.lorritra.global.utils.DialogUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.SettingList;

import java.util.ArrayList;
import java.util.List;

public class MeStorageSpaceActivity extends BaseMvpActivity<MeStorageSpacePresenter> implements MeStorageSpaceContract.View {

    @BindView(R.id.sl_cache_life)
    SettingList slCacheLife;
    @BindView(R.id.loading_ll)
    LinearLayout loadingLl;
    @BindView(R.id.cache_ll)
    LinearLayout cacheLl;
    @BindView(R.id.sl_clean_cache)
    SettingList slCleanCache;
    @BindView(R.id.chat_tv)
    TextView chatTv;
    @BindView(R.id.rv_conversation)
    RecyclerView rvConversation;
    /**
     * The adapter is built in initView, and initListener uses it, so initView has to run first.
     */
    private MeStorageSpaceAdapter meStorageSpaceAdapter;
    /**
     * The adapter is given this list, and onChatsSize refills it in place before notifying.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    private List<Object> sourceData;


    /**
     * Replaced by onTotalSize after each computation. Until then, the clean-cache dialog uses the
     * placeholder created in initView.
     */
    private ConversationSize total;

    @Override
    public MeStorageSpacePresenter setPresenter() {
        return new MeStorageSpacePresenter(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_storage_space;
    }

    @Override
    public void initView() {
        // Built with true, the same flag the presenter passes for its summed total.
        // showClearDialog checks isTotal() to decide whether to show a conversation header.
        total = new ConversationSize(true);
        sourceData = new ArrayList<>();
        meStorageSpaceAdapter = new MeStorageSpaceAdapter(sourceData);
        rvConversation.setLayoutManager(new LinearLayoutManager(rvConversation.getContext()));
        rvConversation.setAdapter(meStorageSpaceAdapter);
    }

    @Override
    public void onLoad(Object data) {

    }

    @Override
    public void initListener() {
        meStorageSpaceAdapter.setAdapterListener(new MeStorageSpaceAdapter.AdapterListener() {
            @Override
            public void onClickItemConversationSize(ConversationSize cs) {
                // The base AdapterListener method has an empty body, so this call has no effect.
                super.onClickItemConversationSize(cs);
                showClearDialog(cs);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // Also called after a clear is confirmed, so the sizes and the list are recomputed from
        // scratch.
        presenter.computeCacheSize();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any parsed value other than the three listed cases falls to the default label,
        // cache_time_forever.
        CacheValidType cacheValidType = CacheValidType.parse(WeTalkCacheUtil.getCacheValid());
        switch (cacheValidType) {
            case ThreeDay:
                slCacheLife.setLanguageDes(getString(R.string.cache_time_three_day));
                break;
            case SevenDay:
                slCacheLife.setLanguageDes(getString(R.string.cache_time_seven_day));
                break;
            case OneMonth:
                slCacheLife.setLanguageDes(getString(R.string.cache_time_one_month));
                break;
            default:
                slCacheLife.setLanguageDes(getString(R.string.cache_time_forever));
                break;
        }

    }

    @OnClick({R.id.sl_cache_life, R.id.sl_clean_cache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sl_cache_life:
                // No result is read back; the new lifetime appears because onResume runs again
                // when this screen returns.
                startActivity(new Intent(MeStorageSpaceActivity.this, ValidTimeActivity.class));
                break;
            case R.id.sl_clean_cache:
                // Opens the dialog for the summed sizes of all conversations, without a
                // conversation header.
                showClearDialog(total);
                break;
            default:
        }
    }

    @Override
    public void showLoading() {
        // The two panels are always toggled together, so exactly one of them is visible.
        cacheLl.setVisibility(View.GONE);
        loadingLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingLl.setVisibility(View.GONE);
        cacheLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTotalSize(ConversationSize data) {
        total = data;
        // The row shows the aggregate size text. The stored object also drives the next
        // clean-cache dialog.
        slCleanCache.setLanguageDes(data.getTotalSizeText());
    }

    @Override
    public void onChatsSize(List<ConversationSize> conversationSizes) {
        // The section header is hidden when no conversation has any cached data, because the
        // presenter leaves out empty entries.
        chatTv.setVisibility(conversationSizes.isEmpty() ? View.GONE : View.VISIBLE);
        sourceData.clear();
        sourceData.addAll(conversationSizes);
        meStorageSpaceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFail(String msg) {
        // Only the size text is cleared. total keeps whatever it held before, and the list keeps
        // its old rows.
        slCleanCache.setLanguageDes("");
    }


    /**
     * 展示删除弹窗
     */
    private void showClearDialog(ConversationSize conversationSize) {
        // Each category with a size above zero gets one pre-checked row. Its id is the CacheType
        // name, so CacheType.parse can map it back later. For example, pictures 2 MB, video 0,
        // files 1 MB and other 0 give two rows: photo and file.
        List<DialogUtil.CheckboxData> data = new ArrayList<>();
        if (conversationSize.pictureSize > 0) {
            DialogUtil.CheckboxData checkboxData = new DialogUtil.CheckboxData();
            checkboxData.id = CacheType.Picture.name();
            checkboxData.name = getString(R.string.auto_download_item_photo);
            checkboxData.desc = FileSizeUtil.formatFileSize(conversationSize.pictureSize);
            checkboxData.checked = true;
            data.add(checkboxData);
        }
        if (conversationSize.videoSize > 0) {
            DialogUtil.CheckboxData checkboxData = new DialogUtil.CheckboxData();
            checkboxData.id = CacheType.Video.name();
            checkboxData.name = getString(R.string.auto_download_item_video);
            checkboxData.desc = FileSizeUtil.formatFileSize(conversationSize.videoSize);
            checkboxData.checked = true;
            data.add(checkboxData);
        }
        if (conversationSize.fileSize > 0) {
            DialogUtil.CheckboxData checkboxData = new DialogUtil.CheckboxData();
            checkboxData.id = CacheType.File.name();
            checkboxData.name = getString(R.string.auto_download_item_file);
            checkboxData.desc = FileSizeUtil.formatFileSize(conversationSize.fileSize);
            checkboxData.checked = true;
            data.add(checkboxData);
        }
        if (conversationSize.otherSize > 0) {
            DialogUtil.CheckboxData checkboxData = new DialogUtil.CheckboxData();
            checkboxData.id = CacheType.Other.name();
            checkboxData.name = getString(R.string.other_file);
            checkboxData.desc = FileSizeUtil.formatFileSize(conversationSize.otherSize);
            checkboxData.checked = true;
            data.add(checkboxData);
        }
        // Stays null for the total, so that dialog shows no avatar or title.
        DialogUtil.HeadData headData = null;
        if (!conversationSize.isTotal()) {
            headData = new DialogUtil.HeadData();
            headData.photo = conversationSize.getPhoto();
            headData.defaultIcon = conversationSize.defaultIcon;
            headData.name = conversationSize.title;
        }
        DialogUtil.showCheckBoxAlert(mContext, headData, data, new DialogUtil.OnDialogClickListener() {
            @Override
            public String getConfirmText() {
                // Sums only the checked categories. With pictures 2 MB and files 1 MB both
                // checked, the result is 3 MB and the text reads clear_cache followed by the
                // formatted 3 MB in brackets. Unchecking both gives 0, which selects the other
                // colour resource.
                long totalSize = 0L;
                for (DialogUtil.CheckboxData checkboxData : data) {
                    if (checkboxData.checked) {
                        CacheType type = CacheType.parse(checkboxData.id);
                        switch (type) {
                            case Picture:
                                totalSize += conversationSize.pictureSize;
                                break;
                            case Video:
                                totalSize += conversationSize.videoSize;
                                break;
                            case File:
                                totalSize += conversationSize.fileSize;
                                break;
                            case Other:
                                totalSize += conversationSize.otherSize;
                                break;
                            default:
                        }

                    }
                }
                return TextColorUtil.getColorTextHtml(totalSize == 0 ? R.color.c_D2D5D9 : R.color.c_FF6058,
                        String.format("%s(%s)", mActivity.getString(R.string.clear_cache), FileSizeUtil.formatFileSize(totalSize)));
            }

            @Override
            public void onItemClick(int position, DialogUtil.CheckboxData data) {

            }

            @Override
            public void onConfirmClick(List<DialogUtil.CheckboxData> checkboxDataList) {
                // An empty selection does nothing. Otherwise the chosen types are cleared on the
                // ConversationSize that opened the dialog, and loadData shows the loading panel
                // and recomputes all sizes.
                if (!checkboxDataList.isEmpty()) {
                    List<CacheType> cacheTypes = new ArrayList<>();
                    for (DialogUtil.CheckboxData checkboxData : checkboxDataList) {
                        cacheTypes.add(CacheType.parse(checkboxData.id));
                    }
                    conversationSize.clearCache(cacheTypes);
                    loadData();
                }
            }

            @Override
            public String getCancelText() {
                return getString(R.string.cancel);
            }
        }, DialogInterface::dismiss);
    }


}
