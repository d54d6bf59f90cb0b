package com.lorritra.global.voip.api;

import com.lorritra.global.voip.engine.IceManager;
import com.lorritra.global.voip.engine.IceServer;

import java.util.List;

/**
 * 通话的媒体配置：媒体类型和 ICE 服务器
 */
public final class RTCConfig {

    public enum MediaType {
        AUDIO,
        VIDEO
    }

    private final MediaType mediaType;
    private final List<IceServer> iceServers;

    private RTCConfig(Builder builder) {
        this.mediaType = builder.mediaType;
        this.iceServers = builder.iceServers;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public List<IceServer> getIceServers() {
        return iceServers;
    }

    public static RTCConfig getDefaultConfig() {
        return builder().build();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private MediaType mediaType = MediaType.VIDEO;
        private List<IceServer> iceServers = IceManager.DEFAULT_ICES;

        public Builder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder ice(List<IceServer> iceServers) {
            this.iceServers = iceServers;
            return this;
        }

        public RTCConfig build() {
            return new RTCConfig(this);
        }
    }
}
