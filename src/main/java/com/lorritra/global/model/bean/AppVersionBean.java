package com.lorritra.global.model.bean;

/**
 * 版本检查结果
 */
public class AppVersionBean {
    private String versionNo;
    private String updateContent;
    private boolean forceUpdate;
    private boolean hasUpdate;
    // 是否展示更新入口
    private boolean showEntrance;

    public String getVersionNo() {
        return versionNo;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public boolean isShowEntrance() {
        return showEntrance;
    }
}
