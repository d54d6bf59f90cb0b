/*
 * Holds one lazily created UserManager with the application context and decides friendship from
 * the local repository's contact and blacklist records.
 */
package com.lorritra.global.manager;

import android.content.Context;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.model.dbmodel.blacklist.BlackListEntityDB;
import com.lorritra.global.model.dbmodel.user.ContactDBBean;
import com.lorritra.global.model.repository.LocalRepository;

public class UserManager {
    private static UserManager sInstance = null;
    private Context mContext;

    /**
     * The second null check inside the class lock keeps two racing first callers from both
     * constructing the instance.
     */
    public static UserManager getInstance() {
        if (sInstance == null) {
            synchronized (UserManager.class) {
                if (sInstance == null) {
                    sInstance = new UserManager(AppUtils.getApplication());
                }
            }
        }
        return sInstance;
    }

    private UserManager(Context context) {
        mContext = context;
    }

    /**
     * Returns true only when a contact exists and no blacklist entry does, so a blacklisted
     * contact gives false.
     */
    public static boolean isFriend(String targetUserId) {
        ContactDBBean contactByFriendId = LocalRepository.getInstance().getContactByFriendId(targetUserId);
        BlackListEntityDB oneBlackList = LocalRepository.getInstance().getOneBlackList(targetUserId);
        if (contactByFriendId != null && oneBlackList == null)
            return true;
        else
            return false;
    }
}
