package com.lorritra.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lorritra.global.R;

/**
 * 发动态页底部的添加工具条：相册、拍照、语音。置灰的项不可点
 */
public class MomentCreateTypeBar extends LinearLayout {

    public interface EventListener {
        void onClickAlbum();

        void onClickCamera();

        void onClickVoice();
    }

    private final View tv_album;
    private final View tv_camera;
    private final View tv_voice;
    private EventListener eventListener;

    public MomentCreateTypeBar(Context context) {
        this(context, null);
    }

    public MomentCreateTypeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.widget_moment_create_type_bar, this);
        tv_album = findViewById(R.id.tv_album);
        tv_camera = findViewById(R.id.tv_camera);
        tv_voice = findViewById(R.id.tv_voice);
        tv_album.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onClickAlbum();
            }
        });
        tv_camera.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onClickCamera();
            }
        });
        tv_voice.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onClickVoice();
            }
        });
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setAllGray(boolean gray) {
        setAlbumGray(gray);
        setCameraGray(gray);
        setVoiceGray(gray);
    }

    public void setAlbumGray(boolean gray) {
        setGray(tv_album, gray);
    }

    public void setCameraGray(boolean gray) {
        setGray(tv_camera, gray);
    }

    public void setVoiceGray(boolean gray) {
        setGray(tv_voice, gray);
    }

    private static void setGray(View view, boolean gray) {
        view.setEnabled(!gray);
        view.setAlpha(gray ? 0.3f : 1f);
    }
}
