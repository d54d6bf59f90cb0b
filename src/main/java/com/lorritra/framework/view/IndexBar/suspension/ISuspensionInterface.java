package com.lorritra.framework.view.IndexBar.suspension;

/**
 * 分组悬停标题的数据接口
 */
public interface ISuspensionInterface {
    //是否需要显示悬停title
    boolean isShowSuspension();

    //悬停的title
    String getSuspensionTag();
}
