package com.lorritra.global.model.cache.group;

import java.io.Serializable;

/**
 * 群设置
 */
public class GroupSetting implements Serializable {
    /**
     * Fields are public and serialized as declared; renaming one changes the serialized form.
     */
    public String settingId;

    public String groupId;

    public String modifierId;

    // 全员禁言
    public boolean isMute;

    public long updateTime;
}
