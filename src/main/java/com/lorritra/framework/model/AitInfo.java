package com.lorritra.framework.model;

import java.util.List;

/**
 * 消息的@信息：aitType "0" 为@指定成员，"1" 为@所有人
 */
public class AitInfo {

    private String aitType;
    private List<AitGroupUser> aitMembers;

    public String getAitType() {
        return aitType;
    }

    public List<AitGroupUser> getAitMembers() {
        return aitMembers;
    }
}
