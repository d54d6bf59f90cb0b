package com.lorritra.framework.model;

/**
 * 代理的用途
 */
public enum UseType {
    Api
}
