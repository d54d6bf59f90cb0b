package com.lorritra.global.model.bean;

import com.lorritra.framework.base.adpter.entity.MultiItemEntity;
import com.lorritra.global.model.bean.contact.ParticipantChannel;

/**
 * 群成员列表项: 0 成员 1 添加 2 删除
 */
public class FriendApplication implements MultiItemEntity {
    private int itemType;
    private ParticipantChannel extraData;
    private boolean checked;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public ParticipantChannel getExtraData() {
        return extraData;
    }

    public void setExtraData(ParticipantChannel extraData) {
        this.extraData = extraData;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
