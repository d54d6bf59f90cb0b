/*
 * Shows one MediaPreviewFeedbackFrgment per Item as pager pages and lets callers remove pages at
 * runtime. Each fragment's hash code serves as its item id. It is also the key of two maps from
 * hash code to position string: one holds the positions the pager last saw, the other the
 * positions after the latest change. getItemPosition compares the two maps to tell the pager which
 * pages were dropped and which moved.
 */
package com.lorritra.global.ui.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.lorritra.global.base.BaseMvpFragment;
import com.lorritra.global.ui.fragment.feedback.MediaPreviewFeedbackFrgment;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

public class MediaPreviewFBPagerAdapter extends FragmentPagerAdapter {

    private final FragmentManager mManager;
    //维护当前所有的Fragment对象
    private ArrayList<BaseMvpFragment> mFragmentList;
    //维护Fragment对象key-value
    private SparseArray<String> mFragmentPositionMap;
    //维护Fragment对象key-value(当fragment数量发生变化时进行更新)
    private SparseArray<String> mFragmentPositionMapAfterUpdate;

    /**
     * Fragments are built up front in list order, so page i shows list.get(i). Both maps start
     * identical, so every page reads as unchanged until the first removal.
     */
    public MediaPreviewFBPagerAdapter(FragmentManager fm,List<Item> list) {
        super(fm);
        mManager = fm;
        mFragmentList = new ArrayList<>();

        int size = list.size();
        for (int i = 0; i < size; i++) {
            mFragmentList.add(MediaPreviewFeedbackFrgment.newInstance(list.get(i)));
        }

        mFragmentPositionMap = new SparseArray<>();
        mFragmentPositionMapAfterUpdate = new SparseArray<>();
        setFragmentPositionMap();
        setFragmentPositionMapForUpdate();
    }

    @Override
    public Fragment getItem(int i) {
        return mFragmentList.get(i);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public BaseMvpFragment getFragment(int position) {
        return mFragmentList.get(position);
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    /**
     * The pager calls this for each attached page during notifyDataSetChanged. Example with A, B,
     * C at 0, 1, 2 and B removed: B has no after-update entry and gets POSITION_NONE. A maps 0 to
     * 0 and stays. C maps 2 to 1 and gets POSITION_NONE, so the pager places it again at index 1.
     */
    @Override
    public int getItemPosition(Object object) {
        int key = object.hashCode();
        String position = mFragmentPositionMapAfterUpdate.get(key);
        if (position == null) {
            //由于不存在与当前集合中而移除的
            return POSITION_NONE;
        }

        int size = mFragmentPositionMap.size();
        for (int i = 0; i < size; i++) {
            int itemId = mFragmentPositionMap.keyAt(i);
            if (itemId == key) {
                String current = mFragmentPositionMap.get(itemId);
                //通过与更新完成后的fragment集合中的key-value进行比较是否发生变化来判断是否位置是否发生变化
                if (position.equals(current)) {
                    return POSITION_UNCHANGED;
                } else {
                    return POSITION_NONE;
                }
            }
        }

        return POSITION_UNCHANGED;
    }

    @Override
    public long getItemId(int position) {
        // Tying the id to the instance rather than the index lets a page that shifts after a
        // removal keep its fragment tag, so the base adapter finds the same fragment again. Two
        // fragments with equal hash codes would share one map key, and the later position would
        // overwrite the earlier.
        return mFragmentList.get(position).hashCode();
    }

    /**
     * The list shrinks first so the rebuilt maps reflect the new layout. If the fragment is not in
     * the list, the list stays as it was, but the manager removal and the refresh still run.
     */
    public void removeFragment(BaseMvpFragment fragment) {
        mFragmentList.remove(fragment);
        removeFragmentInternal(fragment);
        notifyItemChanged();
    }

    /**
     * 设置key-value来确定获取的fragment位置
     */
    private void setFragmentPositionMap() {
        mFragmentPositionMap.clear();
        for (int i = 0; i < mFragmentList.size(); i++) {
            int itemId = (int) getItemId(i);
            mFragmentPositionMap.put(itemId, String.valueOf(i));
        }
    }

    private void setFragmentPositionMapForUpdate() {
        mFragmentPositionMapAfterUpdate.clear();
        for (int i = 0; i < mFragmentList.size(); i++) {
            int itemId = (int) getItemId(i);
            mFragmentPositionMapAfterUpdate.put(itemId, String.valueOf(i));
        }
    }

    public void removeFragmentInternal(BaseMvpFragment fragment) {
        FragmentTransaction transaction = mManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commitNow();
    }

    /**
     * 更新当前设置的key-value集合对象到更新后集合对象
     */
    private void notifyItemChanged() {
        // Only the after-update map is rebuilt before notifying. If the old map were synced first,
        // both maps would match and moved pages would report POSITION_UNCHANGED.
        setFragmentPositionMapForUpdate();
        notifyDataSetChanged();
        setFragmentPositionMap();
    }
}
