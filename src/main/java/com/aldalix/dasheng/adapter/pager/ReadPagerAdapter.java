/*
 * Feeds SReadFragment pages from a list of StorySessionEntity, with one fragment per entity, on
 * top of TypedStatePagerAdapter. getItem puts the entity's book id, story id and the collect flag
 * into the fragment arguments, and adds visibility and first-page flags when the entity reports
 * isFirst. The base class compares entities with equals and finds them with indexOf. So after each
 * mutator calls notifyDataSetChanged, only pages whose entity moved or vanished are rebuilt, and
 * saved state is reused only when the same entity is still at that position.
 */
package com.aldalix.dasheng.adapter.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.aldalix.dasheng.bean.StorySessionEntity;
import com.aldalix.dasheng.view.story.fragment.SReadFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * fragment 的数据适配器，实现一些简化的刷新方法
 */

public class ReadPagerAdapter
        extends TypedStatePagerAdapter<StorySessionEntity> {

    /**
     * This list belongs to the adapter: the constructor and setNewData copy from the caller's
     * list, so later changes to that list are not seen.
     */
    private List<StorySessionEntity> entities = new ArrayList<>();

    boolean fromCollect;

    @Override
    protected StorySessionEntity getItemAt(int position) {
        return getEntityAt(position);
    }

    public ReadPagerAdapter(FragmentManager fm, List<StorySessionEntity> entities, boolean fromCollect) {
        super(fm);
        this.entities.clear();
        // A null list leaves the adapter empty.
        if (entities != null)
            this.entities.addAll(entities);
        this.fromCollect=fromCollect;
    }

    @Override
    public Fragment getItem(int position) {
        StorySessionEntity sessionEntity = entities.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("book_id", sessionEntity.getBook_id());
        bundle.putString("storyId", sessionEntity.getId());
        bundle.putBoolean("isFromCollect",fromCollect);
        if (sessionEntity.isFirst()){
            bundle.putBoolean("isVisibleToUser",true);
            bundle.putBoolean("isFirst",true);
        }
        SReadFragment readFragment = new SReadFragment();
        readFragment.setArguments(bundle);
        return readFragment;
    }

    protected StorySessionEntity getEntityAt(int position) {
        // Out-of-range positions give null rather than throwing, and the base class may record
        // that null as a page's data.
        return (position >= 0 && position < entities.size()) ? entities.get(position) : null;
    }

    @Override
    protected boolean isSameItem(StorySessionEntity item1, StorySessionEntity item2) {
        // equals is called on item1, so item1 must not be null.
        return item1.equals(item2);
    }

    @Override
    public int getDataPosition(StorySessionEntity item) {
        // indexOf uses equals, so with duplicate entities the first match wins; -1 tells the base
        // class the page is gone.
        return entities.indexOf(item);
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    public void updateByPosition(int position, StorySessionEntity entity) {
    }

    public SReadFragment getCurrentFragmentItem() {
        // Returns null until the pager has called setPrimaryItem.
        return (SReadFragment) getPrimaryFragment();
    }

    public void setNewData(List<StorySessionEntity> entities) {
        this.entities.clear();
        // Unlike the constructor, a null list throws here.
        this.entities.addAll(entities);
        notifyDataSetChanged();
    }

    public void clearAll() {
        this.entities.clear();
        notifyDataSetChanged();
    }

    public void addData(StorySessionEntity entity) {
        this.entities.add(entity);
        notifyDataSetChanged();
    }

    public void addData(int pos, StorySessionEntity entity) {
        this.entities.add(pos, entity);
        notifyDataSetChanged();
    }

    public void addAllNextData(List<StorySessionEntity> list) {
        this.entities.addAll(list);
        notifyDataSetChanged();
    }

    public void remove(int pos) {
        this.entities.remove(pos);
        notifyDataSetChanged();
    }

    public void moveData(int fromPos, int toPos) {
        if (fromPos == toPos) {
            return;
        }
        // Swaps the two entries without shifting the ones between them; for example [A, B, C, D]
        // with 0 and 2 gives [C, B, A, D].
        Collections.swap(entities, fromPos, toPos);
        notifyDataSetChanged();
    }

    public void moveDataToFirst(int pos) {
        // Shifts the entries before pos one step right; for example [A, B, C, D] with pos 2 gives
        // [C, A, B, D].
        StorySessionEntity entity = entities.remove(pos);
        entities.add(0, entity);
        notifyDataSetChanged();
    }

    public SReadFragment getCachedFragmentByPosition(int position) {
        // Non-null only while that page is instantiated.
        return (SReadFragment) getExistingFragment(position);
    }

}
