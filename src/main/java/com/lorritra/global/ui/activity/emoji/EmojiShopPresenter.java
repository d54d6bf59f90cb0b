/*
 * Fetches the emoji package list for EmojiShopActivity and records the first package's creation
 * time for the current user.
 */
package com.lorritra.global.ui.activity.emoji;

import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.framework.view.emoji.emoji.NzEmojiType;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.emoji.EmojiApiFactory;
import com.lorritra.global.model.bean.emoji.EmojiPackageBean;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.im.emoji.NzEmojiManager;

import java.util.List;

public class EmojiShopPresenter extends BasePresenter<EmojiShopActivity>{

    public EmojiShopPresenter(EmojiShopActivity view) {
        this.view = view;
    }

    /**
     * 获取表情包列表
     */
    public void getEmojiPackageList() {
        // Runs before the request starts, so it takes effect even if the list then fails to load.
        NzEmojiManager.clearIsNewByEmojiType(NzEmojiType.Emoji_Setting.getValue());
        EmojiApiFactory.getInstance().getEmojiPackageList()
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<List<EmojiPackageBean>>() {
                    @Override
                    protected void onSuccess(List<EmojiPackageBean> res) {
                        if(view != null) {
                            view.onLoad(res);
                            // Only a non-empty list updates the stored time. The value saved is
                            // the first entry's creation time, kept under a key that appends the
                            // current person id to emojiMaxCreateTime, so each user on the device
                            // keeps a separate value.
                            if(res != null && res.size() > 0) {
                                EmojiPackageBean emojiPackageBean = res.get(0);
                                CacheAppData.getInstance().keepLong("emojiMaxCreateTime" + WeTalkCacheUtil.readPersonID(), emojiPackageBean.getCreatedAtLong());
                            }
                        }
                    }
                });
    }

}
