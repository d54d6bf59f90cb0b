package com.lorritra.global.widget.im.emoji;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorritra.framework.base.callback.SimpleCallback2;
import com.lorritra.framework.view.emoji.emoji.BaseEmoji;
import com.lorritra.framework.view.emoji.emoji.NzEmojiType;
import com.lorritra.framework.view.progressView.CirclePercentView;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.emoji.EmojiPackageBean;
import com.lorritra.global.model.bean.emoji.ShopEmoji;
import com.lorritra.global.ui.activity.emoji.EmojiShopActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 表情面板的一页：最近使用、互动表情或一个表情包。点击表情交给 NzEmojiManager 的监听发送，长按预览
 */
public class EmojiFragment extends Fragment {

    private static final String ARG_TYPE = "emoji_type";
    private static final String ARG_PACKAGE_ID = "emoji_package_id";
    private static final int SPAN_COUNT = 4;
    private static final int RECENT_MAX = 16;

    LinearLayout ll_no_data;
    LinearLayout mLlRecent;
    TextView mTvAllEmoji;
    TextView mTv_emoji_logo;
    TextView tvTips;
    RecyclerView mRvRecentEmoji;
    RecyclerView mRvAllEmoji;
    SmartRefreshLayout emoji_content;
    CirclePercentView emoji_cp_progress;

    private int type;
    private String emojiPackageId;
    private final List<BaseEmoji> emojis = new ArrayList<>();
    private EmojiAdapter adapter;
    private Unbinder unbinder;

    public static EmojiFragment newInstance(int type, String emojiPackageId) {
        EmojiFragment fragment = new EmojiFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_PACKAGE_ID, emojiPackageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_fragment_emoji, container, false);
        unbinder = ButterKnife.bind(this, view);
        type = requireArguments().getInt(ARG_TYPE);
        emojiPackageId = requireArguments().getString(ARG_PACKAGE_ID);
        emoji_content.setEnableRefresh(false);
        emoji_content.setEnableLoadMore(false);
        mTvAllEmoji.setText(type == NzEmojiType.Emoji_Recent.getValue() ? R.string.widget_emoji_recent : R.string.widget_emoji_all);
        adapter = new EmojiAdapter();
        mRvAllEmoji.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        mRvAllEmoji.setAdapter(adapter);
        downloadPackageIfNeeded();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadEmojis();
    }

    private void loadEmojis() {
        emojis.clear();
        emojis.addAll(NzEmojiManager.getInstance().getEmojiListByType(type, emojiPackageId));
        adapter.notifyDataSetChanged();
        boolean empty = emojis.isEmpty();
        ll_no_data.setVisibility(empty ? View.VISIBLE : View.GONE);
        emoji_content.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            boolean recent = type == NzEmojiType.Emoji_Recent.getValue();
            mTv_emoji_logo.setText(recent ? R.string.widget_emoji_recent : R.string.widget_emoji_all);
            tvTips.setText(recent ? R.string.widget_emoji_recent_empty : R.string.widget_emoji_package_empty);
        }
    }

    /**
     * 表情包的图片还没下载到本地时下载并显示进度，下载完重新加载
     */
    private void downloadPackageIfNeeded() {
        if (type != NzEmojiType.Emoji_Package.getValue() || emojiPackageId == null
                || NzEmojiManager.getInstance().isInstalled(emojiPackageId)) {
            return;
        }
        EmojiPackageBean bean = NzEmojiManager.getInstance().getEmojiPackageBean(emojiPackageId);
        if (bean == null) {
            return;
        }
        emoji_cp_progress.setVisibility(View.VISIBLE);
        NzEmojiManager.startDownLoadEmoji(bean, new SimpleCallback2<Long, Long>() {
            @Override
            public void onSuccess(Long total, Long downloaded) {
                if (emoji_cp_progress == null) {
                    return;
                }
                emoji_cp_progress.post(() -> {
                    if (emoji_cp_progress == null) {
                        return;
                    }
                    emoji_cp_progress.setPercentData(total, downloaded);
                    if (total > 0 && downloaded >= total) {
                        emoji_cp_progress.setVisibility(View.GONE);
                        loadEmojis();
                    }
                });
            }
        });
    }

    void onViewClicked(View view) {
        if (view.getId() == R.id.btn_toShop) {
            startActivity(new Intent(requireContext(), EmojiShopActivity.class));
        }
    }

    private void onEmojiClick(BaseEmoji emoji) {
        if (emoji instanceof ShopEmoji) {
            keepRecent((ShopEmoji) emoji);
        }
        NzEmojiManager.OnEmojiClickListener listener = NzEmojiManager.getInstance().getListener();
        if (listener != null) {
            listener.onEmojiClick(emoji);
        }
    }

    /**
     * 发过的表情包表情放到最近使用的最前面
     */
    private void keepRecent(ShopEmoji emoji) {
        List<BaseEmoji> recent = new ArrayList<>();
        recent.add(emoji);
        for (ShopEmoji old : NzEmojiManager.getInstance().getShopEmojiRecentList()) {
            if (recent.size() < RECENT_MAX && !Objects.equals(old.getStickerId(), emoji.getStickerId())) {
                recent.add(old);
            }
        }
        NzEmojiManager.getInstance().SaveShopEmojiRecentList(recent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_item_emoji, parent, false);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BaseEmoji emoji = emojis.get(position);
            ImageView iv = holder.itemView.findViewById(R.id.iv_emoji);
            Glide.with(iv).load(emoji.getSmallImagePath()).into(iv);
            holder.itemView.setOnClickListener(v -> onEmojiClick(emoji));
            holder.itemView.setOnLongClickListener(v -> {
                NzEmojiManager.OnEmojiClickListener listener = NzEmojiManager.getInstance().getListener();
                if (listener != null) {
                    listener.onEmojiLongClick(emoji);
                }
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return emojis.size();
        }
    }
}
