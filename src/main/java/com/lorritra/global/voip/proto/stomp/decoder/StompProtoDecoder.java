package com.lorritra.global.voip.proto.stomp.decoder;

import com.lorritra.framework.model.ChatSocketBean;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.global.voip.proto.stomp.StompEvent;

/**
 * 把一组 StompEvent 的 socket 消息解析成信令包并交给各自的 delegate
 */
public abstract class StompProtoDecoder {

    public abstract void decode(StompEvent event, ChatSocketBean<Object> bean);

    /**
     * 消息的 data 即信令包的 JSON
     */
    protected static <T> T parse(ChatSocketBean<Object> bean, Class<T> type) {
        Object data = bean.getData();
        return JSONUtil.toBean(data instanceof String ? (String) data : JSONUtil.toJson(data), type);
    }
}
