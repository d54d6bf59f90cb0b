package com.lorritra.global.voip.proto.stomp;

/**
 * VoIP 的 socket 消息类型（ChatSocketBean.type）。
 * NOTIFY：对方（或服务器转发的自己）发出的包；SYNC：本账号其他终端的同步；
 * BY_SERVICE：服务器主动下发；ACK：服务器对本端发送的包的回执。
 */
public enum StompEvent {
    INVITE_NOTIFY(701), INVITE_SYNC(702), INVITE_ACK(703),
    ANSWER_NOTIFY(711), ANSWER_SYNC(712), ANSWER_ACK(713),
    CANCEL_NOTIFY(721), CANCEL_SYNC(722), CANCEL_BY_SERVICE(723), CANCEL_ACK(724),
    BYE_NOTIFY(731), BYE_SYNC(732), BYE_BY_SERVICE(733), BYE_ACK(734),
    CANDIDATE_NOTIFY(741),
    CONSULT_NOTIFY(751), CONSULT_SYNC(752), CONSULT_ACK(753),
    TRY_REINVITE_ACK(763),
    CONNECTED_SYNC(772), CONNECTED_ACK(773);

    private final int type;

    StompEvent(int type) {
        this.type = type;
    }

    public static StompEvent parse(int type) {
        for (StompEvent event : values()) {
            if (event.type == type) {
                return event;
            }
        }
        return null;
    }

    public static boolean isVoIPEvent(int type) {
        return parse(type) != null;
    }

    public static StompEvent[] getInviteGroupEvent() {
        return new StompEvent[]{INVITE_NOTIFY, INVITE_SYNC, INVITE_ACK};
    }

    public static StompEvent[] getAnswerGroupEvent() {
        return new StompEvent[]{ANSWER_NOTIFY, ANSWER_SYNC, ANSWER_ACK};
    }

    public static StompEvent[] getCancelGroupEvent() {
        return new StompEvent[]{CANCEL_NOTIFY, CANCEL_SYNC, CANCEL_BY_SERVICE, CANCEL_ACK};
    }

    public static StompEvent[] getByeGroupEvent() {
        return new StompEvent[]{BYE_NOTIFY, BYE_SYNC, BYE_BY_SERVICE, BYE_ACK};
    }

    public static StompEvent[] getCandidateGroupEvent() {
        return new StompEvent[]{CANDIDATE_NOTIFY};
    }

    public static StompEvent[] getConsultGroupEvent() {
        return new StompEvent[]{CONSULT_NOTIFY, CONSULT_SYNC, CONSULT_ACK};
    }

    public static StompEvent[] getTryReinviteGroupEvent() {
        return new StompEvent[]{TRY_REINVITE_ACK};
    }

    public static StompEvent[] getConnectedGroupEvent() {
        return new StompEvent[]{CONNECTED_SYNC, CONNECTED_ACK};
    }
}
