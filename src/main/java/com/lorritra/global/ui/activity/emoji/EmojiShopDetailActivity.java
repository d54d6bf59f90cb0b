package com.lorritra.global.ui.activity.emoji;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.base.callback.SimpleCallback2;
import com.lorritra.framework.view.progressView.CirclePercentView;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.event.model.EmojiEvent;
import com.lorritra.global.model.bean.emoji.EmojiPackageBean;
import com.lorritra.global.model.bean.emoji.ShopEmoji;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.widget.im.emoji.NzEmojiManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情包详情：预览全部表情，添加（下载并显示进度）或移除
 */
public class EmojiShopDetailActivity extends BaseMvpActivity<EmojiShopDetailPresenter> implements LoadCallBack<EmojiPackageBean> {

    private static final int SPAN = 4;

    RecyclerView mRecyclerView;
    TextView mEmojiPackageName;
    TextView mEmojiPackageNum;
    TextView mEmojiPackageAdded;
    TextView mEmojiPackageAdd;
    TextView tv_emoji_remove;
    ImageView iv_new_emoji;
    CirclePercentView progressView;

    private EmojiPackageBean emojiPackage;
    private final List<ShopEmoji> emojis = new ArrayList<>();
    private BaseQuickAdapter<ShopEmoji, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_emoji_shop_detail;
    }

    @Override
    public EmojiShopDetailPresenter setPresenter() {
        return new EmojiShopDetailPresenter(this);
    }

    @Override
    public void initData() {
        emojiPackage = (EmojiPackageBean) getIntent().getSerializableExtra("emoji_package");
    }

    @Override
    public void initView() {
        mEmojiPackageName.setText(emojiPackage.getName());
        mEmojiPackageNum.setText(getString(R.string.emoji_package_count, emojiPackage.getQuantity()));
        iv_new_emoji.setVisibility(emojiPackage.isNew() ? View.VISIBLE : View.GONE);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, SPAN));
        adapter = new BaseQuickAdapter<ShopEmoji, BaseViewHolder>(R.layout.item_selected_media, emojis) {
            @Override
            protected void convert(BaseViewHolder holder, ShopEmoji item) {
                GlideUtils.load(getContext(), item.getSmallImagePath(), holder.getView(R.id.iv_media), R.drawable.icon_type_emoji);
                holder.setVisible(R.id.iv_video, false);
            }
        };
        mRecyclerView.setAdapter(adapter);
        showState();
    }

    @Override
    public void initListener() {
        addDisposable(RxBus.getInstance().toObservable(EmojiEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (emojiPackage.getId().equals(event.emojiPackageId)) {
                        showState();
                    }
                }));
    }

    @Override
    public void loadData() {
        presenter.getEmojiPackageDetailList(emojiPackage.getId());
    }

    /**
     * 已添加：显示“已添加”和移除；下载中：显示进度；未添加：显示添加
     */
    private void showState() {
        boolean installed = NzEmojiManager.getInstance().isInstalled(emojiPackage.getId());
        boolean installing = !installed && NzEmojiManager.getInstance().isInstallIng(emojiPackage.getId());
        mEmojiPackageAdded.setVisibility(installed ? View.VISIBLE : View.GONE);
        tv_emoji_remove.setVisibility(installed ? View.VISIBLE : View.GONE);
        progressView.setVisibility(installing ? View.VISIBLE : View.GONE);
        mEmojiPackageAdd.setVisibility(installed || installing ? View.GONE : View.VISIBLE);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.emoji_package_add) {
            NzEmojiManager.getInstance().addEmojiPackageNet(emojiPackage.getId());
            mEmojiPackageAdd.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            progressView.setPercentData(100, 0);
            NzEmojiManager.startDownLoadEmoji(emojiPackage, new SimpleCallback2<Long, Long>() {
                @Override
                public void onSuccess(Long total, Long current) {
                    if (total > 0) {
                        progressView.setPercentData(total, current);
                    }
                }
            });
        } else if (view.getId() == R.id.tv_emoji_remove) {
            presenter.deleteEmojiPackage(emojiPackage);
        }
    }

    @Override
    public void onLoad(EmojiPackageBean data) {
        emojis.clear();
        emojis.addAll(data.getDetails());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFail(String msg) {
    }
}
