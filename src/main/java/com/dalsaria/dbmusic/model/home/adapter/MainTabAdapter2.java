/*
 * Supplies the pages of a ViewPager2 from a list of LeftMenuBean entries, building one
 * FragmentPage per position from the entry's numeric type and handing its BaseFragment to the
 * pager. Lookups of pages that already exist use one of two stores. In normal memory mode that is
 * the fragmentCache filled by createFragmentAt. When ConfigManager reports a low memory limit, it
 * is the FragmentStateAdapter's own internal fragment map, read by reflection. setMenuItems has to
 * be called before the pager asks for items, because getItemCount and createFragmentAt both read
 * menuItems.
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

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.bean.home.LeftMenuBean;
import com.dalsaria.dbmusic.model.children.ui.ChildrenFragment;
import com.dalsaria.dbmusic.model.home.ui.fragment.ChoiceFragment;
import com.dalsaria.dbmusic.model.home.ui.fragment.EmptyFragment;
import com.dalsaria.dbmusic.model.home.ui.fragment.FindFragment;
import com.dalsaria.dbmusic.model.home.ui.fragment.MVHomeFragment;
import com.dalsaria.dbmusic.model.ktv.home.KtvHomeFragment;
import com.dalsaria.dbmusic.model.leaderboard.fragment.LeaderBoardFragment;
import com.dalsaria.dbmusic.model.musiclibrary.ui.MusicLibraryFragment;
import com.dalsaria.dbmusic.model.my.ui.fragment.MyFragment;
import com.dalsaria.dbmusic.model.singer.ui.fragment.SingerHomeFragment;
import com.dalsaria.dbmusic.model.square.ui.fragment.SquareHomeFragment;
import com.dalsaria.dbmusic.model.transceiver.ui.fragment.TransceiverHomeFragment;
import com.dalsaria.dbmusic.model.varietyshow.ui.VarietyShowFragment;
import com.dalsaria.utils.ReflectUtils;

import java.util.ArrayList;
import java.util.List;

import util.collection.CollectionUtils;

import app.core2.AppConfigManager;

import config.ConfigManager;

import ktv.fragment.callback.FragmentPage;

public class MainTabAdapter2 extends FragmentStateAdapter {

    public static final String TAG = "MainTabAdapter2";

    /**
     * Maps each position to its page. Only createFragmentAt writes it, and only while the low
     * memory limit is off; findFragment rebuilds it from the adapter's internal map when it is
     * empty.
     */
    public SparseArray<FragmentPage> fragmentCache;
    public List<LeftMenuBean> menuItems = new ArrayList<>();

    /**
     * Handle on the inherited mFragments field, created on first use and kept only in low memory
     * mode, where every lookup goes through it.
     */
    public ReflectUtils reflectFragments;

    public MainTabAdapter2(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        fragmentCache = new SparseArray<>();
    }


    /**
     * Copies the entries into the existing list instead of keeping the caller's list, so
     * getMenuItems keeps returning the same instance and later changes to menus do not reach the
     * adapter.
     */
    public void setMenuItems(List<LeftMenuBean> menus) {
        menuItems.clear();
        menuItems.addAll(menus);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The pager needs a Fragment, so the built FragmentPage hands back its BaseFragment; a
        // BaseMainFragment subclass returns itself.
        return createFragmentAt(position).requestBaseFragment();
    }

    /**
     * In low memory mode there is no cache, so lookup goes straight to the adapter's own
     * fragments; otherwise a position missing from the cache gives null.
     */
    @Nullable
    public FragmentPage getCachedFragment(int position) {
        if (ConfigManager.getInstance().isLowMemoryLimit()) {
            return findFragment(position);
        }
        return fragmentCache.get(position);
    }

    /**
     * Finds the page at a position by one of three paths. In low memory mode it reads the
     * inherited mFragments map by reflection. In normal mode with an empty cache, for example
     * after the pager restored fragments from saved state without calling createFragment, it
     * copies every entry of that map into fragmentCache and answers from the cache. In normal mode
     * with a filled cache it goes through getCachedFragment. It returns null when the internal map
     * is null or has nothing at the position.
     */
    public FragmentPage findFragment(int position) {
        if (ConfigManager.getInstance().isLowMemoryLimit()) {
            if (reflectFragments == null) {
                reflectFragments = ReflectUtils.reflect(this).field("mFragments");
            }
            LongSparseArray<? extends Fragment> fragments = (LongSparseArray<? extends Fragment>) reflectFragments.get();
            if (fragments != null) {
                return (FragmentPage) fragments.get(position);
            }
        } else if (fragmentCache.size() == 0) {
            ReflectUtils reflectFragments = ReflectUtils.reflect(this).field("mFragments");
            LongSparseArray<? extends Fragment> fragments = (LongSparseArray<? extends Fragment>) reflectFragments.get();
            if (fragments != null) {
                for (int i = 0; i < fragments.size(); i++) {
                    // Each fragment from the internal map is narrowed by its exact class so it can
                    // be stored and logged as a FragmentPage.
                    FragmentPage typedFragment = toTypedFragment(fragments.valueAt(i));
                    XLog.i("getFragmentTag:" + typedFragment.getFragmentTitle());
                    // Rebuilt entries are keyed by item id, which equals the position because
                    // getItemId is not overridden.
                    fragmentCache.put((int) fragments.keyAt(i), typedFragment);
                }
                return fragmentCache.get(position);
            }
        } else {
            return getCachedFragment(position);
        }
        return null;
    }

    public final FragmentPage createFragmentAt(int position) {
        // A null bean, from the null default or from a null entry, gives an EmptyFragment, so
        // createFragment never returns null.
        LeftMenuBean bean = CollectionUtils.getOrDefault(menuItems, position, null);
        FragmentPage fragment;
        if (bean == null) {
            fragment = EmptyFragment.newInstance();
        } else {
            fragment = createFragmentByType(bean.getType());
        }
        // In low memory mode the page is not cached here, so the adapter's internal map is the
        // only place that holds it, and that is the map findFragment reads.
        if (!ConfigManager.getInstance().isLowMemoryLimit()) {
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }

    /**
     * Turns a menu type code into a new page. Some codes build local fragments, while codes 1, 3,
     * 4, 5 and 9 ask services held by AppConfigManager for their fragment. Any other code falls
     * back to EmptyFragment. For example, type 10 builds a MusicLibraryFragment and type 6 gives
     * an EmptyFragment.
     */
    public final FragmentPage createFragmentByType(int type) {
        FragmentPage fragment;
        switch (type){
            case 2:
                fragment = ChoiceFragment.newInstance();
                break;
            case 7:
                fragment = FindFragment.newInstance();
                break;
            case 10:
                fragment = MusicLibraryFragment.newInstance();
                break;
            case 11:
                fragment = VarietyShowFragment.newInstance();
                break;
            case 1:
                fragment = AppConfigManager.getInstance().getDataService().getFragment();
                break;
            case 3:
                fragment = AppConfigManager.getInstance().getUserService().provideFragment();
                break;
            case 4:
                fragment = AppConfigManager.getInstance().getLyricService().createFragment();
                break;
            case 5:
                fragment = AppConfigManager.getInstance().getPlaylistService().createFragment();
                break;
            case 13:
                fragment = MVHomeFragment.Companion.newInstance();
                break;
            case 9:
                fragment = AppConfigManager.getInstance().getCollectService().createFragment();
                break;
            case 14:
                fragment = KtvHomeFragment.Companion.newInstance();
                break;
            case 12:
                fragment = ChildrenFragment.newInstance();
                break;
            default:
                fragment = EmptyFragment.newInstance();
                break;
        }
        return fragment;
    }

    /**
     * Narrows a Fragment by comparing its exact runtime class, so a subclass of a listed type does
     * not match that type's branch.
     */
    public final FragmentPage toTypedFragment(Fragment fragment) {
        if (fragment.getClass() == MyFragment.class) {
            return (MyFragment) fragment;
        } else if (fragment.getClass() == ChoiceFragment.class) {
            return (ChoiceFragment) fragment;
        } else if (fragment.getClass() == MusicLibraryFragment.class) {
            return (MusicLibraryFragment) fragment;
        } else if (fragment.getClass() == VarietyShowFragment.class) {
            return (VarietyShowFragment) fragment;
        } else if (fragment.getClass() == LeaderBoardFragment.class) {
            return (LeaderBoardFragment) fragment;
        } else if (fragment.getClass() == TransceiverHomeFragment.class) {
            return (TransceiverHomeFragment) fragment;
        } else if (fragment.getClass() == SingerHomeFragment.class) {
            return (SingerHomeFragment) fragment;
        } else if (fragment.getClass() == SquareHomeFragment.class) {
            return (SquareHomeFragment) fragment;
        } else if (fragment.getClass() == MVHomeFragment.class) {
            return (MVHomeFragment) fragment;
        } else if (fragment.getClass() == KtvHomeFragment.class) {
            return (KtvHomeFragment) fragment;
        } else if (fragment.getClass() == ChildrenFragment.class) {
            return (ChildrenFragment) fragment;
        } else if (fragment.getClass() == FindFragment.class) {
            return (FindFragment) fragment;
        } else {
            return (EmptyFragment) fragment;
        }
    }

    public List<LeftMenuBean> getMenuItems() {
        // Both null checks cover the case where the public field is set to null from outside; the
        // adapter itself only ever clears and refills it.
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
