package com.lorritra.global.model.bean;

import com.lorritra.global.model.bean.im.ChannelBean;

import java.util.List;

/**
 * 我的群组
 */
public class OwnerGroupChannelDto {
    private List<ChannelBean> chatChannelDtoList;

    public List<ChannelBean> getChatChannelDtoList() {
        return chatChannelDtoList;
    }
}
