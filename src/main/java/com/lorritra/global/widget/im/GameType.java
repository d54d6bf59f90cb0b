package com.lorritra.global.widget.im;

/**
 * 群游戏类型，type 与消息体里的 type、互动表情 NZ-Emoji-3-00x 的序号一致
 */
public enum GameType {
    PlayFinger(1),  //猜拳
    PlayDice(2),    //骰子
    PlayCoin(3);    //硬币

    public final int type;

    GameType(int type) {
        this.type = type;
    }
}
