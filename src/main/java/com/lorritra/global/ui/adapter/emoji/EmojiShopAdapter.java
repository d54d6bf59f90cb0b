package com.lorritra.global.ui.adapter.emoji;

import android.widget.ImageView;

import com.lorritra.framework.base.adpter.BaseQuickAdapter;
import com.lorritra.framework.base.adpter.BaseViewHolder;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.emoji.EmojiPackageBean;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;

import java.util.List;

/**
 * 表情商店：表情包封面、名称、新标记，已下载到本地的显示"已添加"
 */
public class EmojiShopAdapter extends BaseQuickAdapter<EmojiPackageBean, BaseViewHolder> {

    public EmojiShopAdapter(List<EmojiPackageBean> data) {
        super(R.layout.item_emoji_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmojiPackageBean item) {
        ImageView ivCover = helper.getView(R.id.iv_cover);
        GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(item.getCoverPic()), ivCover, R.drawable.icon_emoji_recent);
        helper.setText(R.id.tv_name, item.getName());
        helper.setGone(R.id.iv_new, item.isNew());
        boolean added = LocalRepository.getInstance().getEmojiPackageByPackageId(item.getId()) != null;
        helper.setText(R.id.tv_state, mContext.getString(added ? R.string.emoji_shop_added : R.string.emoji_shop_add));
        helper.addOnClickListener(R.id.item_root);
    }
}
