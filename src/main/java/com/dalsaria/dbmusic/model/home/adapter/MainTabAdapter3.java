/*
 * Supplies ViewPager2 pages built from a list of menu entries and keeps a position-indexed record
 * of the page objects it creates. createFragment builds one page per position: MyFragmentV3 for
 * menu type 1, CommonHomeFragment for other types, and EmptyFragment when the position has no
 * entry. When the low-memory flag is off, each built page is also stored in fragmentCache. When
 * the flag is on, lookups instead read the FragmentStateAdapter's private mFragments store by
 * reflection.
 */
package com.dalsaria.dbmusic.model.home.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

import ktv.fragment.callback.FragmentPage;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.bean.home.LeftMenuBean;
import com.dalsaria.dbmusic.model.home.ui.fragment.CommonHomeFragment;
import com.dalsaria.dbmusic.model.home.ui.fragment.EmptyFragment;
import com.dalsaria.dbmusic.model.my.ui.fragment.MyFragmentV3;
import com.dalsaria.utils.ReflectUtils;

import java.util.ArrayList;
import java.util.List;


import util.collection.CollectionUtils;
import config.ConfigManager;

public class MainTabAdapter3 extends FragmentStateAdapter {
    public static final String TAG = "MainTabAdapter3";
    /**
     * setMenuItems copies entries into this list, so later changes to the caller's list are not
     * seen; getItemCount reads this list's size.
     */
    public List<LeftMenuBean> menuItems = new ArrayList<>();
    public ReflectUtils reflectUtils;
    /**
     * Keyed by adapter position; filled only while the low-memory flag is off.
     */
    public SparseArray<FragmentPage> fragmentCache = new SparseArray<>();

    public MainTabAdapter3(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public void setMenuItems(List<LeftMenuBean> menuItems) {
        this.menuItems.clear();
        this.menuItems.addAll(menuItems);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return getOrCreateFragment(position).requestBaseFragment();
    }

    public final FragmentPage getOrCreateFragment(int position) {
        FragmentPage fragment;
        // create the page fragment and record it unless memory is limited
        LeftMenuBean menuBean = CollectionUtils.getOrDefault(menuItems, position, null);
        if (menuBean == null) {
            fragment = EmptyFragment.newInstance();
        } else {
            fragment = buildFragment(menuBean);
        }

        // In low-memory mode nothing is recorded, so getCachedFragment must fall back to the
        // reflective lookup in getFragmentAt.
        if (!ConfigManager.getInstance().isLowMemoryLimit()) {
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }

    public @Nullable
    FragmentPage getCachedFragment(int position) {
        if (ConfigManager.getInstance().isLowMemoryLimit()) {
            return getFragmentAt(position);
        } else {
            return fragmentCache.get(position);
        }
    }

    public FragmentPage getFragmentAt(int position) {
        // 低内存模式有效，主动获取所有的缓存
        if (ConfigManager.getInstance().isLowMemoryLimit()) {
            if (reflectUtils == null) {
                // The reflective handle is built once and reused; get() reads the superclass's
                // current map on each call.
                reflectUtils = ReflectUtils.reflect(this).field("mFragments");
            }
            LongSparseArray mFragments = (LongSparseArray) reflectUtils.get();
            if (mFragments != null) {
                // The int position is widened to the long key the store uses.
                return (FragmentPage) mFragments.get(position);
            }
            return null;
        } else {
            // An empty local map is rebuilt from the adapter's store. Entries are keyed by their
            // item id, which equals the position because getItemId is not overridden.
            if (fragmentCache.size() == 0) {
                LongSparseArray mFragments = (LongSparseArray) ReflectUtils.reflect(this).field("mFragments").get();
                if (mFragments != null) {
                    for (int i = 0; i < mFragments.size(); i++) {
                        // Each stored fragment is cast through toHomeFragment and logged by title
                        // before it is recorded under its key.
                        FragmentPage fragmentControl = toHomeFragment((Fragment) mFragments.valueAt(i));
                        XLog.i("getFragmentTag:" + fragmentControl.getFragmentTitle());
                        fragmentCache.put((int) mFragments.keyAt(i), fragmentControl);
                    }
                    return fragmentCache.get(position);
                }
                return null;
            } else {
                // With a non-empty map and the flag off, this returns fragmentCache.get(position),
                // which is null for a position never recorded.
                return getCachedFragment(position);
            }
        }
    }

    public final FragmentPage toHomeFragment(Fragment fragment) {
        // This compares exact classes rather than using instanceof, so a subclass of MyFragmentV3
        // takes the CommonHomeFragment cast.
        if (fragment.getClass() == MyFragmentV3.class) {
            return (MyFragmentV3) fragment;
        }
        return (CommonHomeFragment) fragment;
    }

    public final FragmentPage buildFragment(LeftMenuBean menuBean) {
        if (menuBean.getType() == 1) {
            return MyFragmentV3.newInstance();
        } else {
            return CommonHomeFragment.newInstance(menuBean);
        }
    }

    public List<LeftMenuBean> getMenuItems() {
        return menuItems == null ? new ArrayList<>() : menuItems;
    }

    @Override
    public int getItemCount() {
        return menuItems == null ? 0 : menuItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FragmentViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

}
