// Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp): not served by the registry; only what this app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/** Lays out its sections one after the other, each as its header (if any) and then its items. */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM_LOADED = 2;
    /** view type = section's base + one of the types above; each section gets its own base when added */
    private static final int VIEW_TYPE_QTY = 6;

    private final List<Section> sections = new ArrayList<>();
    private final Map<Section, Integer> viewTypeBases = new IdentityHashMap<>();
    private final Map<Integer, Section> sectionsByBase = new HashMap<>();
    private int nextViewTypeBase;

    public void addSection(Section section) {
        sections.add(section);
        viewTypeBases.put(section, nextViewTypeBase);
        sectionsByBase.put(nextViewTypeBase, section);
        nextViewTypeBase += VIEW_TYPE_QTY;
    }

    public void removeSection(Section section) {
        sections.remove(section);
        sectionsByBase.remove(viewTypeBases.remove(section));
    }

    public void removeAllSections() {
        sections.clear();
        viewTypeBases.clear();
        sectionsByBase.clear();
    }

    public Section getSection(int index) {
        return sections.get(index);
    }

    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Section section = sectionAt(position);
        int inSection = positionInSectionWithHeader(position);
        int type = section.hasHeader() && inSection == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM_LOADED;
        return viewTypeBases.get(section) + type;
    }

    /** {@link #VIEW_TYPE_HEADER} or {@link #VIEW_TYPE_ITEM_LOADED} for the item at this adapter position. */
    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % VIEW_TYPE_QTY;
    }

    /** The item's index among its section's items (the header not counted). */
    public int getPositionInSection(int position) {
        return positionInSectionWithHeader(position) - (sectionAt(position).hasHeader() ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Section section = sectionsByBase.get(viewType - viewType % VIEW_TYPE_QTY);
        boolean header = viewType % VIEW_TYPE_QTY == VIEW_TYPE_HEADER;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(header ? section.headerResourceId : section.itemResourceId, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Section section = sectionAt(position);
        if (getSectionItemViewType(position) == VIEW_TYPE_HEADER) {
            section.onBindHeaderViewHolder(holder);
        } else {
            section.onBindItemViewHolder(holder, getPositionInSection(position));
        }
    }

    private Section sectionAt(int position) {
        for (Section section : sections) {
            int total = section.getSectionItemsTotal();
            if (position < total) return section;
            position -= total;
        }
        throw new IndexOutOfBoundsException("No item at " + position);
    }

    private int positionInSectionWithHeader(int position) {
        for (Section section : sections) {
            int total = section.getSectionItemsTotal();
            if (position < total) return position;
            position -= total;
        }
        throw new IndexOutOfBoundsException("No item at " + position);
    }
}
