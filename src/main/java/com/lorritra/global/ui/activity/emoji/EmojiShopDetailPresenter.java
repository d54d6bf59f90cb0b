/*
 * Loads one emoji package's details for EmojiShopDetailActivity and removes a package from both
 * the account and the device. Both requests are composed with RxSchedulerUtils.toSimpleSingle.
 * Each reports its result to the activity only while the presenter still holds it.
 */
package com.lorritra.global.ui.activity.emoji;

import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.view.emoji.EmojiManager;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.emoji.EmojiApiFactory;
import com.lorritra.global.model.bean.emoji.EmojiPackageBean;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.widget.im.emoji.NzEmojiManager;

import java.util.Map;

public class EmojiShopDetailPresenter extends BasePresenter<EmojiShopDetailActivity>{
    public EmojiShopDetailPresenter(EmojiShopDetailActivity view) {
        this.view = view;
    }

    /**
     * 获取表情包详情
     */
    public void getEmojiPackageDetailList(String packageId) {
        EmojiApiFactory.getInstance().getEmojiPackageDetail(packageId)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<EmojiPackageBean>() {
                    @Override
                    protected void onSuccess(EmojiPackageBean res) {
                        // A result without details is not passed on, so the screen keeps whatever
                        // it already shows.
                        if(view != null) {
                            if(res.getDetails() != null) {
                                view.onLoad(res);
                            }

                        }
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }

    /**
     * 移除表情包
     */
    public void deleteEmojiPackage(EmojiPackageBean emojiPackageBean) {
        // The server removal uses the bean's id, while the local cleanup below uses
        // getEmojiPackageId, so both values must be set on the bean.
        EmojiApiFactory.getInstance().removeOneEmojiPackage(emojiPackageBean.getId())
                .flatMap(t -> {
                    NzEmojiManager.getInstance().removeEmojiPackage(emojiPackageBean.getEmojiPackageId());
                    FileUtil.deleteFile(EmojiManager.getInstance().getShopEmojiPackageFolder(emojiPackageBean.getEmojiPackageId()));
                    return RxSchedulerUtils.createData(t);
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map<String, String>>() {
                    @Override
                    protected void onSuccess(Map<String, String> res) {
                        if (view != null) {
                            // Closes the detail screen once the package is gone.
                            view.finishActivityWithAnim();
                        }
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }
}
