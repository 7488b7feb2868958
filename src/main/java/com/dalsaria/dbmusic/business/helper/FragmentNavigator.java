/*
 * Places fragments into a container by tag, asking a FragmentProvider to build a fragment on
 * demand and telling it which fragment became selected. showOrAddFragment, reached through
 * showFragment and showFragmentInActivity, first looks the tag up and adds it through
 * addFragmentIfAbsent when it is missing. It then looks the tag up again and shows that fragment
 * with FragmentUtils.showHide. replaceFragment swaps the container's content instead of looking
 * anything up. All methods are static synchronized, so they lock the class, and nested calls
 * between them re-enter the same lock.
 */
package com.dalsaria.dbmusic.business.helper;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.utils.FragmentUtils;

public final class FragmentNavigator {
    public static synchronized void addFragmentIfAbsent(FragmentManager fm, String tag, boolean remember, FragmentProvider fragmentProvider) {
        if (FragmentUtils.findFragment(fm, tag) == null && fragmentProvider != null) {
            BaseFragment fragment = fragmentProvider.createFragment(tag);
            // A provider may return null for an unknown tag; then nothing is added and the later
            // show step finds nothing to show.
            if (fragment != null) {
                FragmentUtils.add(fm, fragment, fragmentProvider.context(), tag, R.anim.alpha_in, R.anim.alpha_out);
            }
        }
        // This runs even when nothing was added. Flushing pending transactions here lets the
        // second findFragment in showOrAddFragment see a fragment that was just committed.
        FragmentUtils.executePendingTransactions(fm);
    }

    public static synchronized void replaceFragment(FragmentManager fm, String tag, FragmentProvider fragmentProvider) {
        try {
            // Nothing is looked up by tag here. A new fragment is created on every call, replaces
            // the container's content, and is then reported through selectFragment.
            BaseFragment fragment = fragmentProvider.createFragment(tag);
            FragmentUtils.replace(fm, fragment, fragmentProvider.context(), tag);
            fragmentProvider.selectFragment(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示Fragment
     *
     * @param fragmentActivity 目标Activity
     * @param fragmentProvider 构造回调
     */
    public static synchronized void showFragmentInActivity(FragmentActivity fragmentActivity, String tag, boolean remember, FragmentProvider fragmentProvider) {
        showOrAddFragment(fragmentActivity.getSupportFragmentManager(), tag, remember, fragmentProvider);
    }


    public static synchronized void showFragment(FragmentManager fm, String tag, FragmentProvider fragmentProvider) {
        showOrAddFragment(fm, tag, false, fragmentProvider);
    }

    /**
     * 显示Fragment
     *
     * @param fm               目标FragmentManager
     * @param fragmentProvider 构造回调
     */
    public static synchronized void showOrAddFragment(FragmentManager fm, String tag, boolean remember, FragmentProvider fragmentProvider) {
        try {
            Fragment fragment = FragmentUtils.findFragment(fm, tag);
            if (fragment == null) {
                addFragmentIfAbsent(fm, tag, remember, fragmentProvider);
            }

            fragment = FragmentUtils.findFragment(fm, tag);
            // Only a fragment attached to its host is shown; otherwise the provider's select
            // callback is skipped as well.
            if (fragment != null && fragment.isAdded()) {
                FragmentUtils.showHide(fragment, FragmentUtils.getFragments(fm));
                if (fragmentProvider != null) {
                    fragmentProvider.selectFragment(fragment);
                }
            }
        } catch (Exception e) {
            // Failures in the show path are printed, not thrown, so callers get no signal that
            // nothing was shown.
            e.printStackTrace();
        }

    }


    /**
     * A page that provides the fragments FragmentNavigator places for it.
     */
    public interface Host extends FragmentProvider {
    }

    /**
     * context() returns the container view id that add and replace place fragments into.
     * selectFragment receives the fragment just shown or placed.
     */
    public interface FragmentProvider {
        /**
         * 创建fragment
         */
        BaseFragment createFragment(String tag);

        /**
         * 选中回调
         */
        void selectFragment(Fragment fragment);

        /**
         * 给定一个参照容器ID
         */
        @IdRes
        Integer context();
    }
}
