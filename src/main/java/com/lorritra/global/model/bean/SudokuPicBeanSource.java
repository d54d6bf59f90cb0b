package com.lorritra.global.model.bean;

import android.text.TextUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格数据源: data 为全部媒体, displayData 为九宫格显示的图片/视频
 */
public class SudokuPicBeanSource {
    private List<SudokuPicBean> data;
    private List<SudokuPicBean> displayData;
    // 图片、视频、语音互斥
    private boolean mediaTypeExclusive;

    public static final int MAX_IMAGE = 9;
    public static final int MAX_VIDEO = 1;

    public SudokuPicBeanSource() {
        data = new ArrayList<>();
        displayData = new ArrayList<>();
    }

    public void initMediaTypeExclusive(boolean exclusive) {
        this.mediaTypeExclusive = exclusive;
    }

    public boolean isMediaTypeExclusive() {
        return mediaTypeExclusive;
    }

    public void addSudokuPicBean(SudokuPicBean bean) {
        data.add(bean);
        if (!bean.isVoice()) {
            displayData.add(bean);
        }
    }

    public void removeDisplayData(int position) {
        if (position >= 0 && position < displayData.size()) {
            data.remove(displayData.remove(position));
        }
    }

    public void removeDisplayData(String url) {
        for (int i = displayData.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(url, displayData.get(i).getUrl())) {
                data.remove(displayData.remove(i));
            }
        }
    }

    public void clear() {
        data.clear();
        displayData.clear();
    }

    public boolean isDataEmpty() {
        return data.isEmpty();
    }

    public int getImageCount() {
        int count = 0;
        for (SudokuPicBean bean : data) {
            if (bean.isImage()) {
                count++;
            }
        }
        return count;
    }

    private int getVideoCount() {
        int count = 0;
        for (SudokuPicBean bean : data) {
            if (bean.isVideo()) {
                count++;
            }
        }
        return count;
    }

    public boolean hasImage() {
        return getImageCount() > 0;
    }

    public boolean hasVideo() {
        return getVideoCount() > 0;
    }

    public boolean hasVoice() {
        for (SudokuPicBean bean : data) {
            if (bean.isVoice()) {
                return true;
            }
        }
        return false;
    }

    public int maxImageAddable() {
        if (mediaTypeExclusive && (hasVideo() || hasVoice())) {
            return 0;
        }
        return Math.max(0, MAX_IMAGE - getImageCount());
    }

    public int maxVideoAddable() {
        if (mediaTypeExclusive && (hasImage() || hasVoice())) {
            return 0;
        }
        return Math.max(0, MAX_VIDEO - getVideoCount());
    }

    public List<SudokuPicBean> getData() {
        return data;
    }

    public List<SudokuPicBean> getDisplayData() {
        return displayData;
    }
}
