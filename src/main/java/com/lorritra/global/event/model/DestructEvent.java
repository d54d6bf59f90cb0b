package com.lorritra.global.event.model;

import com.lorritra.global.model.bean.im.DestructBean;

/**
 * 阅后即焚设置变化
 */
public class DestructEvent {
    public DestructBean mDestructBean;

    public DestructEvent(DestructBean destructBean) {
        this.mDestructBean = destructBean;
    }
}
