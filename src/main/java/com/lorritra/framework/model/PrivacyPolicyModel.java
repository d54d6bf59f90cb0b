package com.lorritra.framework.model;

/**
 * 用户已同意的隐私政策版本
 */
public class PrivacyPolicyModel {

    public String version;
}
