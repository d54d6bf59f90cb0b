package com.lorritra.global.model.bean.moment;

import java.io.Serializable;

/**
 * 动态的点赞
 */
public class MomentThumbVoListBean implements Serializable {
}
