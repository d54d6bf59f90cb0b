package com.lorritra.global.event.model;

import com.lorritra.global.model.bean.contact.ParticipantChannel;

/**
 * 群成员信息变化
 */
public class RefreshParticipantEvent {
    public ParticipantChannel participantChannel;

    public RefreshParticipantEvent(ParticipantChannel participantChannel) {
        this.participantChannel = participantChannel;
    }
}
