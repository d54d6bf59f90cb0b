package com.lorritra.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorritra.global.R;

/**
 * 搜索/列表为空时的提示，文字按内容类型 setType 切换
 */
public class SearchNoResultView extends LinearLayout {

    private final TextView tv_no_result;

    public SearchNoResultView(Context context) {
        this(context, null);
    }

    public SearchNoResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.widget_search_no_result, this);
        tv_no_result = findViewById(R.id.tv_no_result);
        setType(-1);
    }

    /**
     * 0 聊天记录 1 图片与视频 3 文件 5 联系人 6 群聊 7 位置 8 语音 10 单聊记录
     */
    public void setType(int type) {
        int text;
        switch (type) {
            case 0:
            case 10:
                text = R.string.widget_no_result_chat_history;
                break;
            case 1:
                text = R.string.widget_no_result_media;
                break;
            case 3:
                text = R.string.widget_no_result_file;
                break;
            case 5:
                text = R.string.widget_no_result_contact;
                break;
            case 6:
                text = R.string.widget_no_result_group;
                break;
            case 7:
                text = R.string.widget_no_result_location;
                break;
            case 8:
                text = R.string.widget_no_result_voice;
                break;
            default:
                text = R.string.widget_no_result;
                break;
        }
        tv_no_result.setText(text);
    }
}
