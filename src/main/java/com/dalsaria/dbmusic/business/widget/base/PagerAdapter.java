package com.dalsaria.dbmusic.business.widget.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Fragment pager adapter that remembers the fragment of the page shown (the primary item).
 */
public abstract class PagerAdapter extends FragmentPagerAdapter {

    private Fragment currentFragment;

    /**
     * behavior is one of FragmentPagerAdapter's BEHAVIOR_* values (0 or 1).
     */
    public PagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof Fragment) {
            currentFragment = (Fragment) object;
        }
    }

    /**
     * The fragment of the page shown, or null before the pager has shown a page.
     */
    @Nullable
    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
