package com.lorritra.global.model.bean;

import com.lorritra.global.model.bean.contact.ParticipantChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * 群成员列表
 */
public class ParticipantListDto {
    public List<ParticipantChannel> participants;

    // 仍在群内的成员
    public List<ParticipantChannel> getExistParticipantList() {
        List<ParticipantChannel> list = new ArrayList<>();
        if (participants != null) {
            for (ParticipantChannel p : participants) {
                if (p != null && p.getStatus() != 0) {
                    list.add(p);
                }
            }
        }
        return list;
    }
}
