package com.lorritra.global.model.bean;

import java.util.List;

/**
 * 频道的机器人列表
 */
public class RobotListDto {
    public List<RobotBean> robots;
}
