/*
 * Lets an activity run any action, such as starting another activity, and be called back when it
 * returns to the foreground. A tagged headless fragment is found or added once per activity, and
 * request hands it the action and callback. The fragment reports from its next onResume.
 */
package com.zenderex.activiyback;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class AnyEventDispatcher {

    public OnAnyEventDispatcherFragment fragment;

    public AnyEventDispatcher(FragmentActivity activity) {
        fragment = getOrCreateFragment(activity);
    }

    public final OnAnyEventDispatcherFragment getOrCreateFragment(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        OnAnyEventDispatcherFragment fragment = findFragment(fragmentManager);
        if (fragment == null) {
            fragment = new OnAnyEventDispatcherFragment();
            fragmentManager
                    .beginTransaction()
                    .add(fragment, OnAnyEventDispatcherFragment.TAG_NAME).commitAllowingStateLoss();
            // Commits the add immediately, so the fragment is attached before request calls into
            // it.
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    public final OnAnyEventDispatcherFragment findFragment(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(OnAnyEventDispatcherFragment.TAG_NAME);
        return fragment != null ? (OnAnyEventDispatcherFragment) fragment : null;
    }

    public void request(Action action, ResultCallback callback) {
        //所有在fragment中 后续具体要去做的事,封装成action,扔到请求中去.
        fragment.startRequest(action, callback);
    }

    //后续要去做的事
    public interface Action {
        void run();
    }

    public interface ResultCallback {
        /**
         * The second argument is the request code, or -404 when no activity matched; data is
         * always null.
         */
        void onResult(int hashCode, int requestCode, Intent data);
    }
}
