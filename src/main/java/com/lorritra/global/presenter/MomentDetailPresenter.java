/*
 * Runs the moment detail screen. It loads a moment, adds and deletes comments, likes or unlikes a
 * comment or the moment itself, ignores or deletes the moment, and files complaints, each through
 * MomentApiFactory. Every request is built with RxSchedulerUtils.toSimpleSingle, and its
 * ResponseSubscriber forwards the result to a specific MomentDetailActivity method such as onLoad,
 * onAddComment or onPriseMoment. Comment likes update the passed MomentCommentVoListBean in place
 * before notifying the view. Moment likes also restart or reset a Lottie animation on the tapped
 * view. Some actions show a progress dialog and dismiss it in both callbacks.
 */
package com.lorritra.global.presenter;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.moment.MomentApiFactory;
import com.lorritra.global.model.bean.ComplaintChildTypeBean;
import com.lorritra.global.model.bean.ComplaintTypeBean;
import com.lorritra.global.model.bean.moment.MomentCardViewBean;
import com.lorritra.global.model.bean.moment.MomentCommentVoListBean;
import com.lorritra.global.model.bean.moment.MomentDetailBean;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.moment.MomentDetailActivity;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;
import java.util.Map;

public class MomentDetailPresenter extends BasePresenter<MomentDetailActivity> {

    /**
     * No field is declared in this class, so this assigns the view field inherited from
     * BasePresenter.
     */
    public MomentDetailPresenter(MomentDetailActivity view) {
        this.view = view;
    }

    /**
     * 获取详情
     *
     * @param momentId
     */
    public void getMomentDetail(String momentId) {
        // Loads the moment without a dialog. On failure the view gets onLoadFail and a toast, but
        // only while it is still attached.
        MomentApiFactory
                .getInstance()
                .getMomentDetail(momentId)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<MomentDetailBean>() {
                    @Override
                    protected void onSuccess(MomentDetailBean momentDetailBean) {
                        if (view != null) {
                            view.onLoad(momentDetailBean);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        if (view != null) {
                            view.onLoadFail(message);
                            ToastUtils.show(message);
                        }
                    }
                });
    }

    /**
     * 添加评论
     *
     * @param momentId
     * @param content
     * @param replyToId
     */
    public void addComment(String momentId, String content, String replyToId) {
        // replyToId is forwarded unchanged. The MomentCommentVoListBean from the response goes to
        // onAddComment, and a failure shows the message as a toast.
        MomentApiFactory
                .getInstance()
                .addComment(momentId, content, replyToId)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<MomentCommentVoListBean>() {
                    @Override
                    protected void onSuccess(MomentCommentVoListBean commentVoListBean) {
                        if (view != null) {
                            view.onAddComment(commentVoListBean);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        ToastUtils.show(message);
                    }
                });
    }

    /**
     * 删除评论
     *
     * @param commentId
     */
    public void deleteComment(int commentId) {

        // The response map is not read; on success the view gets back the same commentId that was
        // sent.
        MomentApiFactory
                .getInstance()
                .deleteComment(commentId)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map stringStringMap) {
                        view.onDeleteComment(commentId);
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        ToastUtils.show(message);
                    }
                });
    }

    /**
     * 点赞
     */
    public void giveThumbUp(MomentCommentVoListBean voListBean) {

        // A local dialog is captured by this subscriber, so each call dismisses its own dialog
        // rather than a shared one.
        KProgressHUD progressHUD = ProgressHUD.show(view);

        // Passes 2 with the comment's moment id and its id converted to a string; the moment-level
        // overload passes 1 and an empty id.
        MomentApiFactory
                .getInstance()
                .giveThumbUp(2, voListBean.getMomentId(), String.valueOf(voListBean.getId()))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map stringStringMap) {
                        progressHUD.dismiss();
                        // State changes only when isCommented is still false, so a repeated
                        // success does not count twice. When it applies, thumbs rises by one (5
                        // becomes 6) and the updated bean goes to onPriseCallBack.
                        if (!voListBean.isCommented()) {
                            voListBean.setCommented(true);
                            voListBean.setThumbs(voListBean.getThumbs() + 1);
                            if (view != null) {
                                view.onPriseCallBack(voListBean);
                            }
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        progressHUD.dismiss();
                        super.onFail(message);
                    }
                });
    }

    /**
     * 取消点赞
     */
    public void backoutThumbUp(MomentCommentVoListBean voListBean) {

        KProgressHUD progressHUD = ProgressHUD.show(view);
        MomentApiFactory
                .getInstance()
                .backoutThumbUp(2, voListBean.getMomentId(), String.valueOf(voListBean.getId()))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map stringStringMap) {
                        progressHUD.dismiss();
                        // This mirrors giveThumbUp: the change applies only while isCommented is
                        // true, and thumbs drops by one (6 becomes 5) before the view is notified.
                        if (voListBean.isCommented()) {
                            voListBean.setCommented(false);
                            voListBean.setThumbs(voListBean.getThumbs() - 1);
                            if (view != null) {
                                view.onPriseCallBack(voListBean);
                            }
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        progressHUD.dismiss();
                        super.onFail(message);
                    }
                });
    }


    /**
     * 点赞
     */
    public void giveThumbUp(View target, MomentCardViewBean bean) {
        MomentApiFactory
                .getInstance()
                .giveThumbUp(1, bean.getMomentId(), "")
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map stringStringMap) {
                        // Only a LottieAnimationView is animated. Cancelling and then playing
                        // restarts the animation from the start, and the added listener removes
                        // all animator listeners when it ends, so listeners do not build up across
                        // taps.
                        if (target instanceof LottieAnimationView) {
                            ((LottieAnimationView) target).cancelAnimation();
                            ((LottieAnimationView) target).playAnimation();
                            ((LottieAnimationView) target).addAnimatorListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    ((LottieAnimationView) target).removeAllAnimatorListeners();
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                        }
                        // Runs whether or not the target could be animated, and this callback does
                        // not check view for null.
                        view.onPriseMoment(true);
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                    }
                });
    }

    /**
     * 取消点赞
     */
    public void backoutThumbUp(View target, MomentCardViewBean bean) {
        MomentApiFactory
                .getInstance()
                .backoutThumbUp(1, bean.getMomentId(), "")
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map stringStringMap) {
                        // Cancelling and setting progress to 0 puts the animation back at its
                        // start.
                        if (target instanceof LottieAnimationView) {
                            ((LottieAnimationView) target).cancelAnimation();
                            ((LottieAnimationView) target).setProgress(0);
                        }
                        view.onPriseMoment(false);
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                    }
                });
    }

    /**
     * Sends the request through indifferentMoment. On success the view gets the same momentId
     * through ignoreMomentSuccess; a failure shows the message as a toast.
     */
    public void ignoreMoment(String momentId) {
        KProgressHUD progressHUD = ProgressHUD.show(view);

        MomentApiFactory
                .getInstance()
                .indifferentMoment(momentId)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map stringStringMap) {
                        progressHUD.dismiss();
                        view.ignoreMomentSuccess(momentId);
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        progressHUD.dismiss();
                        ToastUtils.show(message);
                    }
                });
    }

    /**
     * The id is converted to a string for the API, but deleteMomentSuccess receives the original
     * int. A failure only dismisses the dialog and runs the base handling, with no toast.
     */
    public void deleteMoment(int momentId) {
        KProgressHUD progressHUD = ProgressHUD.show(view);

        MomentApiFactory.getInstance()
                .deleteMoment(String.valueOf(momentId))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map stringStringMap) {
                        progressHUD.dismiss();
                        view.deleteMomentSuccess(momentId);
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        progressHUD.dismiss();
                    }
                });
    }

    /**
     * momentDetailBean is not sent to the API; it is passed to showComplaintList together with the
     * fetched types, so the view knows which moment the list belongs to.
     */
    public void getMomentComplaintTypes(MomentDetailBean momentDetailBean) {
        MomentApiFactory.getInstance()
                .getMomentComplaintType()
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<List<ComplaintTypeBean>>() {
                    @Override
                    protected void onSuccess(List<ComplaintTypeBean> complaintTypeBeans) {
                        if (view != null) {
                            view.showComplaintList(momentDetailBean, complaintTypeBeans);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                    }
                });
    }

    /**
     * Returns without a request or any message when momentId or text is blank.
     */
    public void postMomentComplaint(String momentId, String text, ComplaintTypeBean typeBean) {
        if (StringUtils.isBlank(momentId)) {
            return;
        }
        if (StringUtils.isBlank(text)) {
            return;
        }
        // subType stays 0 unless the sub-type list is non-null, non-empty and has a non-null first
        // element. In that case the first element's value is used, so sub-types with values 3 and
        // 5 send 3.
        int subType = 0;
        if (typeBean.getSubTypes() != null && !typeBean.getSubTypes().isEmpty()
                && typeBean.getSubTypes().get(0) != null) {
            subType = ((ComplaintChildTypeBean) typeBean.getSubTypes().get(0)).getSubType();
        }
        MomentApiFactory.getInstance()
                .postMomentComplaint(momentId, text, subType, typeBean.getType())
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map stringStringMap) {
                        if (view != null) {
                            view.successComplaint();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                    }
                });
    }
}
