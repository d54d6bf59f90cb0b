package com.lorritra.imui.commons.models;

/**
 * 消息发送状态回调
 */
public interface MassageSendCallBack {

    void onSuccess();

    void onError(IMessage message);

    void onProgress(int progress);

    /**
     * 对方已收到
     */
    void onReceived(String chatId);

    /**
     * 对方已读
     */
    void onRead(String chatId);
}
