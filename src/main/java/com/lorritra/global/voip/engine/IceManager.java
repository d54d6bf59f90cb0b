package com.lorritra.global.voip.engine;

import java.util.Collections;
import java.util.List;

public final class IceManager {

    /**
     * 服务器没有下发 ICE 列表时使用的公共 STUN
     */
    public static final List<IceServer> DEFAULT_ICES = Collections.unmodifiableList(
            Collections.singletonList(new IceServer("stun:stun.l.google.com:19302", "", "")));

    private IceManager() {
    }
}
