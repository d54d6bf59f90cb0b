package com.lorritra.global.presenter;

import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.utils.GroupInfoUtil;
import com.lorritra.global.utils.ObjUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选群页面共用：本地群会话按名称筛选
 */
final class GroupSearch {

    private GroupSearch() {
    }

    /**
     * @param onlyCanSend 去掉已退出、被禁言、已解散的群
     */
    static List<BCConversation> groups(String key, boolean onlyCanSend) {
        List<BCConversation> groups = new ArrayList<>();
        for (BCConversationDB db : LocalRepository.getInstance().getChatGroupListByKey(key)) {
            BCConversation conversation = ObjUtil.convert(db);
            if (onlyCanSend && (!GroupInfoUtil.IsInGroup(conversation.getChannelId(), conversation.getUserId())
                    || GroupInfoUtil.changeDisableSendPermission(conversation)
                    || GroupInfoUtil.IsDissolutionGroup(conversation))) {
                continue;
            }
            groups.add(conversation);
        }
        return groups;
    }
}
