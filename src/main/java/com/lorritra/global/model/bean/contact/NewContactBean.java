/*
 * Bundles up to four independent references, users reached through bcId, phone and email plus a
 * PhoneContactBean, with plain getters and setters; any of them may be null.
 */
package com.lorritra.global.model.bean.contact;

import com.lorritra.global.model.bean.MUserInfo;

public class NewContactBean {
    private MUserInfo bcIdUser;
    private PhoneContactBean phoneContactDto;
    private MUserInfo phoneUser;
    private MUserInfo emailUser;

    public MUserInfo getBcIdUser() {
        return bcIdUser;
    }

    public void setBcIdUser(MUserInfo bcIdUser) {
        this.bcIdUser = bcIdUser;
    }

    public PhoneContactBean getPhoneContactDto() {
        return phoneContactDto;
    }

    public void setPhoneContactDto(PhoneContactBean phoneContactDto) {
        this.phoneContactDto = phoneContactDto;
    }

    public MUserInfo getPhoneUser() {
        return phoneUser;
    }

    public void setPhoneUser(MUserInfo phoneUser) {
        this.phoneUser = phoneUser;
    }

    public MUserInfo getEmailUser() {
        return emailUser;
    }

    public void setEmailUser(MUserInfo emailUser) {
        this.emailUser = emailUser;
    }

    /**
     * Concatenates bcIdUser, phoneContactDto and phoneUser through their own toString, printing
     * null for unset fields; emailUser is not part of the output.
     */
    @Override
    public String toString() {
        return "NewContactBean{" +
                "bcIdUser=" + bcIdUser +
                ", phoneContactDto=" + phoneContactDto +
                ", phoneUser=" + phoneUser +
                '}';
    }
}
