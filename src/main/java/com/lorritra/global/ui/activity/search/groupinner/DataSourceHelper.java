/*
 * Aggregates over every section of a SectionedRecyclerViewAdapter whose sections are
 * ImageryContentSection instances: it counts items and selections, collects or removes selected
 * ImageryContent, and switches checkable mode on all sections. setSectionedRecyclerViewAdapter
 * must be called before any other method, since each one reads the adapter field directly. Every
 * method except getTotalCount casts each section to ImageryContentSection, so a section of another
 * type throws ClassCastException.
 */
package com.lorritra.global.ui.activity.search.groupinner;

import com.lorritra.global.ui.adapter.search.bean.ImageryContent;
import com.lorritra.global.ui.adapter.search.bean.ImageryContentSection;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class DataSourceHelper {

    /**
     * Each method reads the sections live from this adapter, so results reflect the adapter as it
     * is at call time.
     */
    private SectionedRecyclerViewAdapter sectionedAdapter;

    public void setSectionedRecyclerViewAdapter(
            SectionedRecyclerViewAdapter sectionedAdapter) {
        this.sectionedAdapter = sectionedAdapter;
    }

    public int getTotalCount() {
        int total = 0;
        int totalSection = sectionedAdapter.getSectionCount();
        for (int i = 0; i < totalSection; i++) {
            // Uses the library's own per-section item total, so no cast is needed; with no
            // sections the result is 0.
            total += sectionedAdapter.getSection(i).getContentItemsTotal();
        }
        return total;
    }

    public int getSelectedCount() {
        int totalSelected = 0;
        int totalSection = sectionedAdapter.getSectionCount();
        for (int i = 0; i < totalSection; i++) {
            ImageryContentSection section = (ImageryContentSection) sectionedAdapter.getSection(i);
            totalSelected+= section.getSelectedCount();
        }
        return totalSelected;
    }

    public List<ImageryContent> getSelectedImageryContent(){
        final List<ImageryContent> list = new ArrayList<>();
        int totalSection = sectionedAdapter.getSectionCount();
        for (int i = 0; i < totalSection; i++) {
            ImageryContentSection section = (ImageryContentSection) sectionedAdapter.getSection(i);
            List<ImageryContent> imageryContentList = section.getList();
            // A section with a null or empty list adds nothing; results keep section order, then
            // item order.
            if(imageryContentList==null||imageryContentList.isEmpty()){
                continue;
            }
            for(ImageryContent imageryContent: imageryContentList){
                if(imageryContent.isSelected()){
                    list.add(imageryContent);
                }
            }
        }
        return list;
    }

    public List<ImageryContent> removeSelectedImageryContent(){
        List<ImageryContent> list = new ArrayList<>();
        int totalSection = sectionedAdapter.getSectionCount();
        // Walks sections from last to first so that removing a section never shifts the index of a
        // section still to be visited.
        for (int i = totalSection-1; i >=0 ; i--) {
            ImageryContentSection section = (ImageryContentSection) sectionedAdapter.getSection(i);
            List<ImageryContent> imageryContentList = section.getList();
            if(imageryContentList==null||imageryContentList.isEmpty()){
                continue;
            }
            // Items are walked backwards for the same reason: removing index j leaves every index
            // below j unchanged. Removed items are therefore returned in reverse, e.g. selected
            // items at positions 1 and 3 come back as [3, 1].
            for(int j = imageryContentList.size()-1;j >=0; j--){
                ImageryContent imageryContent =  imageryContentList.get(j);
                if(imageryContent.isSelected()){
                    list.add(imageryContentList.remove(j));
                }
            }
            // A section left with an empty list is dropped from the adapter; index i still points
            // at it because only sections after i can have been removed.
            if(imageryContentList.isEmpty()){
                sectionedAdapter.removeSection(sectionedAdapter.getSection(i));
            }
        }
        return list;
    }

    public void setAdapterOpenCheckable(final boolean flag){
        int totalSection = sectionedAdapter.getSectionCount();
        for (int i = 0; i < totalSection; i++) {
            ImageryContentSection section = (ImageryContentSection) sectionedAdapter.getSection(i);
            section.setOpenCheckable(flag);
        }
    }
}
