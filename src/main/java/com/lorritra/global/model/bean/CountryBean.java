package com.lorritra.global.model.bean;

import java.io.Serializable;

/**
 * 国家/地区与区号
 */
public class CountryBean implements Serializable {
    private String name;
    private String nameCn;
    private String nameId;
    private String countryCode;
    private String callingCode;
    private String chCountryShort;
    private String isoTwo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getNameId() {
        return nameId;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCallingCode() {
        return callingCode;
    }

    public void setCallingCode(String callingCode) {
        this.callingCode = callingCode;
    }

    public void setChCountryShort(String chCountryShort) {
        this.chCountryShort = chCountryShort;
    }

    public String getIsoTwo() {
        return isoTwo;
    }

    public void setIsoTwo(String isoTwo) {
        this.isoTwo = isoTwo;
    }

}
