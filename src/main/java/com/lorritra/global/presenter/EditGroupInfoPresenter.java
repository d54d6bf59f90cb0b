/*
 * Renames a group channel, changes its thumbnail, or leaves/deletes the group, and reports each
 * outcome through a matching success or failure method on Listener. The view, taken as a
 * LoadCallBack, is used only as the activity for the progress HUD that each call shows. The two
 * edit calls save the server's returned channel to the local repository inside flatMap, so local
 * storage is updated before the listener hears of success. The leave call saves nothing locally.
 * Every call dismisses the HUD in both callbacks before notifying the listener.
 */
package com.lorritra.global.presenter;

import com.lorritra.framework.base.BaseActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class EditGroupInfoPresenter extends BasePresenter {
    /**
     * Shared by all three operations; each call overwrites it with a new HUD.
     */
    private KProgressHUD progressHUD;
    /**
     * Receives every outcome and is called without a null check, so it must be non-null.
     */
    private Listener listener;

    public EditGroupInfoPresenter(LoadCallBack callBack, Listener listener) {
        super.view = callBack;
        this.listener = listener;
    }

    public void changeGroupName(String groupUUID, String groupName){
        // The LoadCallBack given to the constructor is cast to BaseActivity here, so at runtime it
        // must be one.
        progressHUD = ProgressHUD.show((BaseActivity) view);
        GroupApiFactory.getInstance().editChannelName(groupUUID, groupName)
                .flatMap((Function<ChannelBean, ObservableSource<ChannelBean>>) bean -> {
                    // The copy saved locally is the server's returned channel, not the groupName
                    // argument.
                    LocalRepository.getInstance().saveChannel(ObjUtil.convert(bean));
                    // Re-emits the same bean, so onSuccess receives exactly what was saved.
                    return RxSchedulerUtils.createData(bean);
                }).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<ChannelBean>() {
                    @Override
                    protected void onSuccess(ChannelBean data) {
                        progressHUD.dismiss();
                        listener.editChannelNameSucess(data);
                    }

                    @Override
                    protected void onFail(String msg) {
                        progressHUD.dismiss();
                        // Failure callbacks carry no message, so msg goes no further than here.
                        listener.editChannelNameFail();
                    }
                });
    }

    public void changePhoto(String groupUUID, String photoUrl) {

        progressHUD = ProgressHUD.show((BaseActivity) view);
        GroupApiFactory.getInstance().editChannelThumbnail(groupUUID, photoUrl)
                .flatMap((Function<ChannelBean, ObservableSource<ChannelBean>>) bean -> {
                    // Same save-then-forward step as changeGroupName, keeping the local channel
                    // record in step with the new thumbnail.
                    LocalRepository.getInstance().saveChannel(ObjUtil.convert(bean));
                    return RxSchedulerUtils.createData(bean);
                }).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<ChannelBean>() {
                    @Override
                    protected void onSuccess(ChannelBean data) {
                        progressHUD.dismiss();
                        listener.editChannelThumbnailSucess(data);
                    }

                    @Override
                    protected void onFail(String msg) {
                        progressHUD.dismiss();
                        listener.editChannelThumbnailFail();
                    }
                });
    }

    public void deleteLeaveGroup(String groupUUID) {

        progressHUD = ProgressHUD.show((BaseActivity) view);
        // There is no flatMap save step here, so the local channel record is not touched by
        // leaving.
        GroupApiFactory.getInstance().deleteLeaveGroup(groupUUID)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<ChannelBean>() {
                    @Override
                    protected void onSuccess(ChannelBean data) {
                        progressHUD.dismiss();
                        listener.deleteLeaveGroupSucess(data);
                    }

                    @Override
                    protected void onFail(String msg) {
                        progressHUD.dismiss();
                        listener.deleteLeaveGroupFail();
                    }
                });
    }

    /**
     * Implemented by the owner of this presenter; each operation calls exactly one method of its
     * success/failure pair.
     */
    public interface Listener {
        void editChannelNameSucess(ChannelBean bean);

        void editChannelNameFail();

        void editChannelThumbnailSucess(ChannelBean bean);

        void editChannelThumbnailFail();

        void deleteLeaveGroupSucess(ChannelBean bean);

        void deleteLeaveGroupFail();
    }
}
