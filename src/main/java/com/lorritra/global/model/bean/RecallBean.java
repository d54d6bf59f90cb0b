package com.lorritra.global.model.bean;

/**
 * 召回好友
 */
public class RecallBean {
    private String name;
    private String phoneNumber;
    private String headPath;
    private transient boolean checked;

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getHeadPath() {
        return headPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
