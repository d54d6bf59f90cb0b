package com.lorritra.global.ui.activity.moment;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.utils.WeTalkCacheUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @description 处理可见的视频，方便控制播放或者暂停
 */
public class MomentVideoController {
    private static MomentVideoController mInstance;

    //记录当前可见的视频视图
    private HashMap<String, Boolean> mVideoList = new LinkedHashMap<>();

    private MomentVideoController() {
    }

    public static MomentVideoController getInstance() {
        if (mInstance == null) {
            synchronized (MomentVideoController.class) {
                if (mInstance == null) {
                    mInstance = new MomentVideoController();
                }
            }
        }
        return mInstance;
    }

    public boolean isVideoAutoPlay(){
        final int autoDl = WeTalkCacheUtil.readUserInfo().getAutoVideoDownload();
        if(autoDl == 1){
            return true;
        }else {
            final int networkType = AppUtils.getAPNType(AppUtils.getApplication());
            if(networkType == 1){
                return autoDl == 0;
            }else {
                return false;
            }
        }
    }

    /**
     * @description 添加视图的key
     */
    public void addVideoView(String key) {
        for (Map.Entry<String,Boolean> entry : mVideoList.entrySet()){
            entry.setValue(false);
        }
        mVideoList.put(key,true);
    }

    public HashMap<String, Boolean> getVideoList(){
        return mVideoList;
    }

    public void onDestroy(){
        if(mVideoList != null)
            mVideoList.clear();
    }

    public void release(){

    }
}
