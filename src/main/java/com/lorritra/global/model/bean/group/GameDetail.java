package com.lorritra.global.model.bean.group;

import com.lorritra.global.widget.im.GameType;
import java.io.Serializable;
import java.util.List;

/**
 * 群游戏参与详情; 消息体中 type: 1 猜拳 2 骰子 3 硬币
 */
public class GameDetail implements Serializable {
    private String type;
    public GameType gameType;
    public String channelId;
    public String gameId;
    public String userId;
    public String name;
    public String avatar;
    public String desc;
    public long createTime;
    public long joinTime;
    public int duration;
    public List<Integer> gameResults;
    public int totalNum;

    public String getType() {
        return type;
    }
}
