/*
 * Encrypts and decrypts chat text with AesCBCUtil. The key is the channel's secret cached in
 * WeTalkCacheUtil, or the channel id itself when none is cached. The MyMessage overload decrypts
 * each non-blank text field in place: the main message, alt message, added message and the fields
 * nested in the altInfo JSON. After decryption, it replaces the "[@*]" token with the localized
 * "all" string in the added and main message texts.
 */
package com.lorritra.global.helper;

import com.lorritra.framework.utils.AesCBCUtil;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.Base64Util;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.imui.commons.models.AltInfo;

public class MessageHelper {

    /**
     * 返回频道的消息密钥, 没有缓存时使用频道id
     */
    public static String getMsgSecretKey(String channel_id) {
        // Only a null cache result falls back to the channel id. Encryption and decryption both
        // derive the key here, so they match for a given channel.
        String key = WeTalkCacheUtil.getMsgSecretKey(channel_id);
        if (key != null) {
            return key;
        } else {
            return channel_id;
        }
    }

    public static String encryptMsg(String msgContent, String channel_id) {
        String msgSecretKey = getMsgSecretKey(channel_id);
        // Content is trimmed before encryption, so surrounding whitespace is lost.
        return AesCBCUtil.encrypt(msgContent.trim(), msgSecretKey);
    }

    public static String decryptMsg(String msgContent, String channel_id) {
        // Only Base64-looking input is decrypted; anything else is returned unchanged, so text
        // that is already plain passes through.
        if (Base64Util.isBase64(msgContent)) {
            String msgSecretKey = getMsgSecretKey(channel_id);
            msgContent = AesCBCUtil.decrypt(msgContent.trim(), msgSecretKey);
        }
        return msgContent;
    }

    public static void decryptMsg(MyMessage message) {

        String addedMessage = message.getAddedMessage();
        if (StringUtils.isNotBlank(addedMessage)) {
            String decryptResult = MessageHelper.decryptMsg(addedMessage, message.getChannelId());
            decryptResult = decryptResult.replace("[@*]", AppUtils.getApplication().getString(R.string.all));
            message.setAddedMessage(decryptResult);
        }

        String altMessage = message.getAltMessage();
        if (StringUtils.isNotBlank(altMessage)) {
            String decryptAltMessage = MessageHelper.decryptMsg(altMessage, message.getChannelId());
            // The alt message gets no token replacement, unlike the added and main texts.
            message.setAltMessage(decryptAltMessage);
        }

        String altInfo = message.getAltInfo();
        if (StringUtils.isNotBlank(altInfo)) {
            // A null parse result leaves altInfo untouched.
            AltInfo altInfoBean = JSONUtil.toBean(altInfo, AltInfo.class);
            if (null != altInfoBean) {
                boolean hasDecrypt = false;
                // Nested fields are decrypted with the AltInfo's own channel id, not the
                // message's.
                String hashId = altInfoBean.getChannelId();
                String decMsgRes = altInfoBean.getMessage();
                if (StringUtils.isNotBlank(decMsgRes)) {
                    hasDecrypt = true;
                    String decryptMsgRes = MessageHelper.decryptMsg(decMsgRes, hashId);
                    altInfoBean.setMessage(decryptMsgRes);
                }
                String altMessageDecMsgRes = altInfoBean.getAltMessage();
                if (StringUtils.isNotBlank(altMessageDecMsgRes)) {
                    hasDecrypt = true;
                    String decryptMsgResAlt = MessageHelper.decryptMsg(altMessageDecMsgRes, hashId);
                    altInfoBean.setAltMessage(decryptMsgResAlt);
                }
                String addedMessageDecMsgRes = altInfoBean.getAddedMessage();
                if (StringUtils.isNotBlank(addedMessageDecMsgRes)) {
                    hasDecrypt = true;
                    String addedMsg = MessageHelper.decryptMsg(addedMessageDecMsgRes, hashId);
                    addedMsg = addedMsg.replace("[@*]", AppUtils.getApplication().getString(R.string.all));
                    altInfoBean.setAddedMessage(addedMsg);
                }
                // Re-serializes only when a nested field was decrypted; otherwise the original
                // JSON string is kept.
                if (hasDecrypt) {
                    // bean转json
                    String altInfoRes = JSONUtil.toJson(altInfoBean);
                    message.setAltInfo(altInfoRes);
                }
            }
        }
        String messageTxt = message.getMessage();
        if (StringUtils.isNotBlank(messageTxt)) {
            // The main text is decrypted last, with the same Base64 check and token replacement as
            // the added message.
            messageTxt = MessageHelper.decryptMsg(messageTxt, message.getChannelId());
            messageTxt = messageTxt.replace("[@*]", AppUtils.getApplication().getString(R.string.all));
            message.setMessage(messageTxt);
        }
    }
}
