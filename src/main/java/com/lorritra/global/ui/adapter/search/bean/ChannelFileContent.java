package com.lorritra.global.ui.adapter.search.bean;

import com.lorritra.framework.utils.FileMsgTypeUtil;
import com.lorritra.framework.utils.FileSizeUtil;
import com.lorritra.global.R;
import com.lorritra.global.helper.UserHelper;
import com.lorritra.global.model.bean.im.MyMessage;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 频道内的文件消息
 */
public class ChannelFileContent {

    private final MyMessage myMessage;

    public ChannelFileContent(MyMessage myMessage) {
        this.myMessage = myMessage;
    }

    public MyMessage getMyMessage() {
        return myMessage;
    }

    public int getFileIconResId() {
        switch (FileMsgTypeUtil.getFileMsgType(myMessage.getFileName())) {
            case 1:
                return R.drawable.chat_file_excel;
            case 2:
                return R.drawable.chat_file_ppt;
            case 3:
                return R.drawable.chat_file_word;
            case 4:
                return R.drawable.chat_file_txt;
            case 5:
                return R.drawable.chat_file_pdf;
            case 6:
                return R.drawable.chat_file_pic;
            case 7:
                return R.drawable.chat_file_music;
            case 8:
                return R.drawable.chat_file_voideo;
            default:
                return R.drawable.chat_file_unknown;
        }
    }

    public String getFileName() {
        return myMessage.getFileName();
    }

    public String getFileSize() {
        return FileSizeUtil.formatFileSize(myMessage.getFileSize());
    }

    public String getSenderName() {
        return myMessage.getFromUser() == null ? "" : UserHelper.getDisplayName(myMessage.getFromUser().getId());
    }

    public String getSendDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(myMessage.getCreatedAt());
    }
}
