package com.lorritra.global.widget.imagevideo;

import com.lorritra.global.model.bean.im.MyMessage;

/**
 * 图片/视频预览里删除媒体时通知发起页面(如发动态页)
 */
public class ImageVideoController {

    public interface OnImageDeleteListener {
        void onDelete(MyMessage msg);
    }

    private static final ImageVideoController instance = new ImageVideoController();

    private OnImageDeleteListener deleteListener;

    public static ImageVideoController getInstance() {
        return instance;
    }

    public void setDeleteListener(OnImageDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    void onDelete(MyMessage msg) {
        if (deleteListener != null) {
            deleteListener.onDelete(msg);
        }
    }
}
