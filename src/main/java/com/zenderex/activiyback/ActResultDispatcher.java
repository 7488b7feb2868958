/*
 * Lets a FragmentActivity start another activity and get its result through a callback. The
 * constructor finds or adds a headless fragment under a fixed tag, and request hands the intent
 * and callback to that fragment. So each dispatcher built for the same activity shares one
 * fragment and its callback table.
 */
package com.zenderex.activiyback;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class ActResultDispatcher {

    public OnActResultEventDispatcherFragment fragment;

    public ActResultDispatcher(FragmentActivity activity) {
        fragment = getOrCreateFragment(activity);
    }

    //获取fragment,不存在就新建
    public final OnActResultEventDispatcherFragment getOrCreateFragment(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        OnActResultEventDispatcherFragment fragment = findFragment(fragmentManager);
        if (fragment == null) {
            fragment = new OnActResultEventDispatcherFragment();
            fragmentManager
                    .beginTransaction()
                    .add(fragment, OnActResultEventDispatcherFragment.TAG_NAME).commitAllowingStateLoss();
            // Runs the add at once, so a later findFragment on this manager sees the fragment and
            // a second dispatcher does not add another.
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    public final OnActResultEventDispatcherFragment findFragment(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(OnActResultEventDispatcherFragment.TAG_NAME);
        return fragment != null ? (OnActResultEventDispatcherFragment) fragment : null;
    }

    //请求跳转开启新的界面
    public void request(Intent intent, ResultCallback callback) {
        fragment.startRequest(intent, callback);
    }

    public interface ResultCallback {
        void onResult(int hashCode, int resultCode, Intent data);
    }
}
