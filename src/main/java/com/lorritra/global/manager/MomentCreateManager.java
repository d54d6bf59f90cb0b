package com.lorritra.global.manager;

import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.event.model.MomentChangeEvent;
import com.lorritra.global.manager.s3.MyResultListener;
import com.lorritra.global.model.api.moment.MomentApiFactory;
import com.lorritra.global.model.bean.moment.NewMoment;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.utils.GetFileUrlUtil;

import java.io.File;
import java.util.Map;
import java.util.UUID;

/**
 * 发表动态：附件依次传到 S3 并换成文件地址，再提交动态，成功后通知动态列表刷新
 */
public class MomentCreateManager {

    private static final MomentCreateManager instance = new MomentCreateManager();

    public static MomentCreateManager getInstance() {
        return instance;
    }

    public void postMoment(NewMoment moment) {
        uploadAttachment(moment, 0);
    }

    private void uploadAttachment(NewMoment moment, int index) {
        if (index >= moment.attachmentInfos.size()) {
            submit(moment);
            return;
        }
        NewMoment.AttachmentInfo info = moment.attachmentInfos.get(index);
        File file = new File(info.path);
        if (!file.isFile()) {
            uploadAttachment(moment, index + 1);
            return;
        }
        String fileName = UUID.randomUUID().toString() + (StringUtils.isNotBlank(info.suffix) ? "." + info.suffix : "");
        S3UploadManager s3 = S3UploadManager.getInstance();
        s3.s3UploadFile(fileName, s3.getMomentS3Path(), file, new MyResultListener<StorageUploadFileResult>() {
            @Override
            public void onResult(StorageUploadFileResult result) {
                info.path = GetFileUrlUtil.getFileUrl(result.getKey());
                uploadAttachment(moment, index + 1);
            }

            @Override
            public void onError(StorageException error) {
                ToastUtils.show(AppUtils.getApplication().getString(R.string.load_fail));
            }
        });
    }

    private void submit(NewMoment moment) {
        MomentApiFactory.getInstance().postMoment(moment.content, moment.attachmentInfos, moment.type,
                moment.latitude, moment.longitude, moment.location, moment.comments, moment.visible)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        MomentChangeEvent event = new MomentChangeEvent(0);
                        event.isRefresh = true;
                        RxBus.getInstance().post(event);
                    }
                });
    }
}
