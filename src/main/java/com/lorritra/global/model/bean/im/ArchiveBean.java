/*
 * Public holder of one messageArchive flag and a list of channel ids.
 */
package com.lorritra.global.model.bean.im;

import java.util.List;

public class ArchiveBean {
    public boolean messageArchive;
    public List<String> channelIds;
}
