package com.dalsaria.utils;

import androidx.annotation.AnimRes;
import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Fragment transactions by tag. Transactions are committed allowing state loss.
 */
public final class FragmentUtils {
    private FragmentUtils() {
    }

    public static Fragment findFragment(FragmentManager fm, String tag) {
        return fm.findFragmentByTag(tag);
    }

    public static List<Fragment> getFragments(FragmentManager fm) {
        return fm.getFragments();
    }

    public static void add(FragmentManager fm, Fragment fragment, @IdRes int containerId, String tag,
                           @AnimRes int enterAnim, @AnimRes int exitAnim) {
        fm.beginTransaction()
                .setCustomAnimations(enterAnim, exitAnim)
                .add(containerId, fragment, tag)
                .commitAllowingStateLoss();
    }

    public static void replace(FragmentManager fm, Fragment fragment, @IdRes int containerId, String tag) {
        fm.beginTransaction()
                .replace(containerId, fragment, tag)
                .commitAllowingStateLoss();
    }

    public static void executePendingTransactions(FragmentManager fm) {
        fm.executePendingTransactions();
    }

    /**
     * Shows show and hides every other fragment of hide.
     */
    public static void showHide(Fragment show, List<Fragment> hide) {
        FragmentManager fm = show.getParentFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : hide) {
            if (fragment != show && fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        ft.show(show).commitAllowingStateLoss();
    }

    public static void removeAll(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        if (fragments.isEmpty()) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            ft.remove(fragment);
        }
        ft.commitAllowingStateLoss();
    }
}
