package com.lorritra.global.model.bean.group;

/**
 * 创建群游戏返回
 */
public class CreateGroupGameBean {
    private String id;

    public String getId() {
        return id;
    }
}
