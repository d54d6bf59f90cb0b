package com.lorritra.global.manager.Photo;

import java.io.File;

/**
 * 拍照或从相册选好的图片文件
 */
public interface PhotoInterface {

    /**
     * The same callback serves both camera capture and gallery pick.
     */
    void onFile(File file);
}
