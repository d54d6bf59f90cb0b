package com.lorritra.framework.model;

/**
 * 需要区别处理的国家/地区（ISO 3166 国家代码）
 */
public enum Country {
    China("CN");

    public final String countryCode;

    Country(String countryCode) {
        this.countryCode = countryCode;
    }

    public static Country parse(String countryCode) {
        for (Country country : values()) {
            if (country.countryCode.equalsIgnoreCase(countryCode)) {
                return country;
            }
        }
        return null;
    }
}
