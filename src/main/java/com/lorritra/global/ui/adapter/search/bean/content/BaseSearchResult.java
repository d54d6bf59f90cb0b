/*
 * Holds the fields that the search result rows share: a checkbox flag pair and the conversation
 * the row refers to.
 */
package com.lorritra.global.ui.adapter.search.bean.content;

import com.lorritra.global.model.bean.im.BCConversation;

import java.io.Serializable;

/**
 * 搜索结果展示内容基本模型
 * 
 */
public class BaseSearchResult implements Serializable {

    public boolean isHasCheckBox;

    public boolean isCheckBox;

    public BCConversation bcConversation;

}
