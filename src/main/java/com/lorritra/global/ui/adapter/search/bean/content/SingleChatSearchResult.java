/*
 * Turns one message found in a chat search into a ready-to-show result row. The constructor reads
 * the conversation and message once and caches the sender's avatar path and name, a snippet with
 * the keyword's character range, the channel and local message ids, and the creation time. The
 * getters then only return these fields, and the conversation itself goes into the inherited
 * bcConversation field.
 */
package com.lorritra.global.ui.adapter.search.bean.content;

import android.text.TextUtils;

import com.lorritra.global.model.bean.LightText;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;

public class SingleChatSearchResult extends BaseSearchResult {

    private int comprehensiveSearchItemType;

    private String avatarUrl;

    private LightText mainInfo;

    private LightText minorInfo;

    private String chatChanelId;

    private String localMessageId;

    private long sendAtLong;

    private String keyword;

    private MyMessage message;

    public SingleChatSearchResult(String keyword, BCConversation bcConversation, MyMessage message) {

        this.message = message;

        int channelType = bcConversation.getChannel().getType();

        // Channel type 1 gives item type 3; every other channel type gives 4.
        comprehensiveSearchItemType = channelType == 1 ? 3 : 4;

        this.keyword = keyword;

        avatarUrl = message.getFromUser().getAvatarFilePath();
        // The sender name is never highlighted, so its range is 0 to 0.
        mainInfo = new LightText(
                message.getFromUser().getDisplayName(message.getChannelId()),
                0,
                0);

        minorInfo = createMinorInfo(keyword, message);

        this.bcConversation = bcConversation;

        chatChanelId = bcConversation.getChannelId();
        localMessageId = message.getLocalId();

        sendAtLong = message.getCreatedAt().getTime();
    }


    // Highlights the keyword in the display text, falling back to the added message
    private LightText createMinorInfo(String keyword, MyMessage message) {
        String origMessage = message.getDisplayText();
        String addedMessage = message.getAddedMessage();

        String actualText = "";
        if(!TextUtils.isEmpty(origMessage)) {
            actualText = origMessage;
            // Matching is case-sensitive. For display text "see you at noon" and keyword "noon"
            // the index is 11, so the highlighted range is 11 to 15. An empty keyword matches at 0
            // and yields an empty range.
            int keywordIndex = actualText.indexOf(keyword);
            if(keywordIndex > -1) {
                return new LightText(actualText, keywordIndex, keywordIndex + keyword.length());
            }
        }

        if(!TextUtils.isEmpty(addedMessage)) {
            // Display text that exists but lacks the keyword stays as the fallback text; the added
            // message becomes the fallback only when the display text is empty.
            if(TextUtils.isEmpty(actualText)) {
                actualText = addedMessage;
            }

            int keywordIndex = addedMessage.indexOf(keyword);
            if(keywordIndex > -1) {
                return new LightText(addedMessage, keywordIndex, keywordIndex + keyword.length());
            }
        }

        // When neither text matches, the fallback text is returned with an empty range, or an
        // empty string if both texts are empty.
        return new LightText(actualText, 0, 0);
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public LightText getMainInfo() {
        return mainInfo;
    }

    public LightText getMinorInfo() {
        return minorInfo;
    }

    public String getChatChanelId() {
        return chatChanelId;
    }

    public String getLocalMessageId() {
        return localMessageId;
    }

    public long getSendAtLong() {
        return sendAtLong;
    }

    public MyMessage getMessage(){return message;}

}
