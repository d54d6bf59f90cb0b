package com.lorritra.global.model.bean;

/**
 * 黑名单条目
 */
public class BlackListUserBean {
    private BlackUserBean user;
    // 拉黑时间
    private long blockTimeLong;

    public BlackUserBean getUser() {
        return user;
    }

    public void setUser(BlackUserBean user) {
        this.user = user;
    }

    public long getBlockTimeLong() {
        return blockTimeLong;
    }

    public void setBlockTimeLong(long blockTimeLong) {
        this.blockTimeLong = blockTimeLong;
    }
}
