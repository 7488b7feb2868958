/*
 * Fragment base for view-pager pages that turns setUserVisibleHint changes into onUserVisible and
 * onUserInvisible callbacks, but only after onCreate has run; subclasses override the empty hooks.
 */
package com.dalsaria.dbmusic.common;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.ui.BaseFragment;

public class ViewPageBaseFragment extends BaseFragment {
    public boolean created = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint delivered before onCreate is dropped and is not replayed later.
        if (!created) {
            return;
        }
        if (isVisibleToUser) {
            onUserVisible();
        } else {
            onUserInvisible();
        }
    }

    @Override
    public void onRequestFinish() {

    }

    public void onUserVisible() {

    }

    public void onUserInvisible() {

    }
}
