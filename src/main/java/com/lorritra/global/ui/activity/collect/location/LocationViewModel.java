/*
 * Wraps one location chat message for display. The constructor parses the message text as JSON
 * into an MLocation and builds a map thumbnail URL once. The getters then read from that parsed
 * location, from the message itself, or from the sender's display-name lookup.
 */
package com.lorritra.global.ui.activity.collect.location;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.global.helper.UserHelper;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.imui.commons.models.MLocation;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LocationViewModel {

    private static final SimpleDateFormat simpleDateFormat
            = new SimpleDateFormat("MM-dd", Locale.US);

    private MyMessage myMessage;
    private MLocation location;
    private String photoUrl;

    public LocationViewModel(MyMessage myMessage) {
        this.myMessage = myMessage;
        location = JSONUtil.toBean(myMessage.getText()
                , new TypeToken<MLocation>() {
                }.getType());
        // The thumbnail is requested 46 dp square, converted to pixels, and built once here so
        // every getPhotoUrl call returns the same string.
        photoUrl = AppUtils.forMapMapUrl(location.getLatitude(), location.getLongitude(), AppUtils.dip2px(46), AppUtils.dip2px(46));
    }


    public String getSendDate() {
        return simpleDateFormat.format(myMessage.getCreatedAt());
    }

    public MyMessage getMyMessage() {
        return myMessage;
    }

    /**
     * The detail line shows the location's name, while getMainAddress below returns its address
     * field; swapping them changes which text the caller shows where.
     */
    public String getDetailAddress() {
        return location.getName();
    }

    public String getMainAddress() {
        return location.getAddress();
    }

    public MLocation getLocation() {
        return location;
    }

    public String getSenderName() {
        return UserHelper.getDisplayName(myMessage.getFromUser().getId());
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
