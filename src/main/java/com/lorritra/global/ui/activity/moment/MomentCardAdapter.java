package com.lorritra.global.ui.activity.moment;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorritra.framework.base.BaseActivity;
import com.lorritra.global.model.bean.moment.MomentCardViewBean;
import com.lorritra.global.model.bean.moment.MomentDetailBean;
import com.lorritra.global.widget.MomentCardView;

import java.util.List;

/**
 * 动态列表（朋友圈、个人主页）：每行一张动态卡片，点卡片进详情，点头像进此人的动态主页
 */
class MomentCardAdapter extends BaseQuickAdapter<MomentDetailBean, BaseViewHolder> {

    private final BaseActivity mActivity;
    private final RecyclerView mFrame;

    MomentCardAdapter(BaseActivity activity, RecyclerView frame, List<MomentDetailBean> data) {
        super(0, data);
        mActivity = activity;
        mFrame = frame;
        setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mActivity, MomentDetailActivity.class);
            intent.putExtra(MomentDetailActivity.MOMENT_DETAIL_BEAN, getData().get(position));
            mActivity.startActivityWithAnim(intent);
        });
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        MomentCardView card = new MomentCardView(parent.getContext());
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        card.initFrame(mFrame);
        return createBaseViewHolder(card);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MomentDetailBean item) {
        MomentCardView card = (MomentCardView) holder.itemView;
        card.setData(new MomentCardViewBean(item), true);
        card.setEventListener(new MomentCardView.SimpleEventListener() {
            @Override
            public void onClickAvatar() {
                Intent intent = new Intent(mActivity, MomentUserPageActivity.class);
                intent.putExtra("userId", item.getUserId());
                mActivity.startActivityWithAnim(intent);
            }
        });
    }

    int indexOf(int momentId) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getId() == momentId) {
                return i;
            }
        }
        return -1;
    }
}
