/*
 * Three index-aligned lists drive this adapter: fragmentRecords holds the record of each live
 * page, while savedStates and savedItems hold the instance state and data captured when a page was
 * destroyed. All fragment adds and removes in one pager update go into a single transaction, which
 * is opened lazily and committed in finishUpdate. getItemPosition writes each record's new data
 * position into it, and notifyDataSetChanged then compacts the records into those slots so
 * instantiateItem finds each one at its new index. saveState and restoreState carry the saved
 * states and live fragments across recreation, but not savedItems.
 */
package com.aldalix.dasheng.adapter.pager;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 用于 Fragment 的 PagerAdapter，会保存被销毁 fragment 的状态。
 * 每个 fragment 都与其对应的数据项一起记录，
 * 因此 getItemPosition 可以根据数据项在数据集中的位置返回结果，
 * 调用 notifyDataSetChanged（） 之后 ViewPager 只重新加载数据发生变化的 fragment。
 *
 * @param <T> 数据项类型
 */
public abstract class TypedStatePagerAdapter<T> extends PagerAdapter {
    private static final String TAG = "FragmentStatePagerAdapt";
    private static final boolean DEBUG = false;
    private final FragmentManager fragmentManager;
    /**
     * Opened on demand by instantiateItem or destroyItem, then committed and reset in
     * finishUpdate.
     */
    private FragmentTransaction currentTransaction = null;
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    /**
     * Data each saved state was taken for, at the same index; null where unknown.
     */
    private ArrayList<T> savedItems = new ArrayList<T>();
    /**
     * Indexed by pager position, with null where no page is live. A record's position field can
     * run ahead of its slot after getItemPosition until compactFragmentRecords runs.
     */
    private ArrayList<FragmentRecord<T>> fragmentRecords = new ArrayList<FragmentRecord<T>>();
    /**
     * The fragment last passed to setPrimaryItem; only it has menu visibility and the user-visible
     * hint switched on.
     */
    private Fragment primaryFragment = null;
    /**
     * Set by getItemPosition and cleared by compactFragmentRecords, so compaction runs only after
     * positions were queried.
     */
    private boolean dataChanged = false;

    public TypedStatePagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * 返回当前处于 position 位置的 fragment，
     * 如果还没有为 position 创建 fragment，
     * 则返回null
     */
    protected Fragment getFragmentAt(int position) {
        // Only the upper bound is checked, so position must not be negative.
        if (fragmentRecords.size() <= position) {
            return null;
        }
        FragmentRecord<T> record = fragmentRecords.get(position);
        return record != null ? record.fragment : null;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Fragments are added into the container by its id, so a pager without an id cannot host
        // them.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A record already in this slot is reused without creating a fragment. If its position
        // field differs, getItemPosition has moved it, so the records are compacted and a new
        // fragment is then built for this slot.
        if (fragmentRecords.size() > position) {
            FragmentRecord<T> fr = fragmentRecords.get(position);
            if (fr != null) {
                if (fr.position == position)
                    return fr;
                else
                    compactFragmentRecords();
            }
        }

        if (currentTransaction == null)
            currentTransaction = fragmentManager.beginTransaction();

        final Fragment fragment = getItem(position);
        // Restores state saved by destroyItem for this position when it belongs to the same data.
        if (savedStates.size() > position) {
            Fragment.SavedState sfs = savedStates.get(position);
            T savedItem = savedItems.size() > position ? savedItems.get(position) : null;
            // The state is applied only when no data was recorded for it, as after restoreState,
            // or when the recorded data is the same item as the current data. For example, if
            // entity B now sits where A's page was destroyed, A's state is not given to B's
            // fragment.
            if (sfs != null && (savedItem == null || isSameItem(savedItem, getItemAt(position))))
                fragment.setInitialSavedState(sfs);
        }
        while (fragmentRecords.size() <= position) {
            fragmentRecords.add(null);
        }
        // New pages start hidden; setPrimaryItem later switches on the current one.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);

        FragmentRecord<T> record = new FragmentRecord<T>(fragment, getItemAt(position),
                position);

        fragmentRecords.set(position, record);

        // This only queues the add; the fragment is attached when finishUpdate commits.
        currentTransaction.add(container.getId(), fragment);


        // The record, not the fragment, is the pager's key object, which is why the other
        // callbacks cast to FragmentRecord.
        return record;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        FragmentRecord<T> record = (FragmentRecord<T>) object;

        if (currentTransaction == null)
            currentTransaction = fragmentManager.beginTransaction();

        // Both saved lists are padded with nulls so that this index exists.
        while (savedStates.size() <= position) {
            savedStates.add(null);
        }
        while (savedItems.size() <= position) {
            savedItems.add(null);
        }
        savedItems.set(position, record.data);
        // State is taken only from an added fragment; otherwise null is stored, and a later page
        // at this position starts fresh.
        savedStates.set(position, record.fragment.isAdded()
                ? fragmentManager.saveFragmentInstanceState(record.fragment) : null);
        fragmentRecords.set(position, null);

        currentTransaction.remove(record.fragment);

    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        FragmentRecord<T> fr = (FragmentRecord<T>) object;
        if (fr == null)
            return;
        Fragment fragment = fr.fragment;
        if (fragment == null)
            return;

        Fragment cur = primaryFragment;
        // The previous primary is hidden before the new one is shown, so at most one fragment is
        // visible to the user.
        if (fragment != cur) {
            if (cur != null) {
                cur.setMenuVisibility(false);
                cur.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            primaryFragment = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // commitNowAllowingStateLoss runs the transaction synchronously, and it does not throw
            // if the activity has already saved its state.
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // A fragment whose view is not created yet has a null view, so no view matches it.
        return ((FragmentRecord<T>) o).fragment.getView() == view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Set on every call, even when the answer is unchanged.
        dataChanged = true;
        int item_pos = POSITION_UNCHANGED;
        FragmentRecord<T> record = (FragmentRecord<T>) object;

        // If the record is still in its slot with the same data, the answer is unchanged.
        // Otherwise the data's new index becomes the answer and is stored in the record; data that
        // is gone gives POSITION_NONE, which compaction then drops. For example, if [A, B] becomes
        // [X, A, B], the record for A at slot 0 sees X, getDataPosition(A) is 1, and it returns 1.
        int pos = fragmentRecords.indexOf(record);
        if (pos >= 0) {
            if (isSameItem(record.data, getItemAt(pos))) {
                return POSITION_UNCHANGED;
            }

            FragmentRecord<T> fr = fragmentRecords.get(pos);
            item_pos = getDataPosition(record.data);
            item_pos = (item_pos >= 0) ? item_pos : POSITION_NONE;
            if (fr != null)
                fr.position = item_pos;
        }
        return item_pos;
    }

    @Override
    public void notifyDataSetChanged() {
        // super must run first, because the pager calls getItemPosition during it and fills the
        // position fields that compaction then reads.
        super.notifyDataSetChanged();
        compactFragmentRecords();
    }

    /**
     * 把 getItemPosition 中更新过位置的记录移到新的位置上
     */
    private void compactFragmentRecords() {
        if (!dataChanged)
            return;

        dataChanged = false;
        // Starts from the old size and places each record at its position, growing the list past
        // the end if needed, and records with a negative position are left out. For example,
        // records A@1 and B@2 in [A, B, null] become [null, A, B].
        ArrayList<FragmentRecord<T>> fr1 =
                new ArrayList<FragmentRecord<T>>(fragmentRecords.size());
        for (int i = 0; i < fragmentRecords.size(); i++)
            fr1.add(null);
        for (FragmentRecord<T> fr : fragmentRecords) {
            if (fr != null && fr.position >= 0) {
//注意：如果位置清单有超过1个的fragment 具有相同的位置，
//那么只有其中的最后1个有机会留下来。
                while (fr1.size() <= fr.position) {
                    fr1.add(null);
                }
                fr1.set(fr.position, fr);
            }
        }
        fragmentRecords = fr1;
    }


    @Override
    public Parcelable saveState() {
        Bundle state = null;
        // Saved states go under "states", and each added live fragment goes under "f" followed by
        // its position, such as "f3".
        if (savedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        for (int i = 0; i < fragmentRecords.size(); i++) {
            if (fragmentRecords == null || fragmentRecords.get(i) == null)
                continue;
            Fragment f = fragmentRecords.get(i).fragment;
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                String key = "f" + i;
                fragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            savedStates.clear();
            savedItems.clear();
            // States and records are rebuilt from the bundle alone; which data each state was
            // taken for is not saved, so those states are restored by position.
            fragmentRecords.clear();
            if (fss != null) {
                for (int i = 0; i < fss.length; i++)
                    savedStates.add((Fragment.SavedState) fss[i]);
            }
            Iterable<String> keys = bundle.keySet();
            for (String key : keys) {
                if (key.startsWith("f")) {
                    // The key's suffix is the position, and the record's data is whatever
                    // getItemAt returns for that index at restore time.
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        while (fragmentRecords.size() <= index) {
                            fragmentRecords.add(null);
                        }
                        // setPrimaryItem later turns the menu back on for the current page.
                        f.setMenuVisibility(false);
                        FragmentRecord<T> record = new FragmentRecord<T>(f, getItemAt(index), index);
                        fragmentRecords.set(index, record);
                    } else {
                        Log.w(TAG, "Bad fragment at key " + key);
                    }
                }
            }
        }
    }

    protected Fragment getPrimaryFragment() {
        return primaryFragment;
    }

    /**
     * 返回已为 position 创建的 fragment，没有则返回 null
     */
    protected Fragment getExistingFragment(int position) {
        // Unlike getFragmentAt, both bounds are checked, so negative positions give null.
        if (position < 0 || position >= fragmentRecords.size()) {
            return null;
        }
        FragmentRecord<T> record = fragmentRecords.get(position);
        return record != null ? record.fragment : null;
    }

    /**
     * 实际创建在给定位置的 fragment， adapter 的子类必须实现此方法
     */
    abstract public Fragment getItem(int position);

    /**
     * 返回给定位置的数据项，
     * getItemPosition 用它判断该位置的数据是否发生变化
     */
    abstract protected T getItemAt(int position);

    /**
     * 判断两个数据项是否相同
     *
     * @see PagerAdapter#getItemPosition(Object)
     */
    protected abstract boolean isSameItem(T item1, T item2);

    /**
     * 返回 item 在数据集中的当前位置
     *
     * @param item 要查找位置的数据项
     * @return 在数据集中的位置, 如果 item 当前不在数据集中则返回负数
     */
    protected abstract int getDataPosition(T item);

    /**
     * Pairs a fragment with the data it was created for and its page position. getItemPosition
     * rewrites the position, and a negative value makes compaction drop the record.
     */
    protected static class FragmentRecord<D> {
        Fragment fragment;
        D data;
        int position;

        public FragmentRecord(Fragment fragment, D data, int position) {
            this.fragment = fragment;
            this.data = data;
            this.position = position;
        }
    }
}
