/*
 * Serializable holder for one tab; the two-argument constructor sets only id and title, leaving
 * type and url null and srcId 0.
 */
package com.lorritra.global.model.bean.common;

import java.io.Serializable;

public class TabItem implements Serializable {
    public String id;
    public String title;
    public String type;
    public String url;
    public int srcId;

    public TabItem() {
    }

    public TabItem(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
