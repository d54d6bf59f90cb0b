package com.lorritra.framework.manager;

import com.lorritra.framework.model.Country;
import com.lorritra.framework.model.ProxyServerInfo;
import com.lorritra.framework.model.UseType;

/**
 * 按用途和地区选择代理服务器
 */
public class ProxyManager {

    /**
     * 本版本没有配置任何代理服务器，返回 null 表示直连
     */
    public static ProxyServerInfo getProxyInfo(UseType useType, Country country) {
        return null;
    }
}
