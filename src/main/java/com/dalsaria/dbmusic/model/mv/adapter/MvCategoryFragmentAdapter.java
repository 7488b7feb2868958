/*
 * A pager adapter that creates one MvCategoryListFragment per MvTitleBean, passing its name, its
 * category id as a string and its page position. The page count always follows the current titles
 * list.
 */
package com.dalsaria.dbmusic.model.mv.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalsaria.dbmusic.business.widget.base.PagerAdapter;
import com.dalsaria.dbmusic.model.http.entity.mv.MvTitleBean;
import com.dalsaria.dbmusic.model.mv.ui.fragment.MvCategoryListFragment;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MvCategoryFragmentAdapter extends PagerAdapter {
    public List<MvTitleBean> titles = new ArrayList<>();

    public MvCategoryFragmentAdapter(FragmentManager fm) {
        super(fm, 0);
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        // position must lie within titles, because get is called on it directly.
        MvTitleBean title = titles.get(position);
        return MvCategoryListFragment.Companion.newInstance(title.getName(), String.valueOf(title.getCategory_id()), position);
    }

    public List<MvTitleBean> getTitles() {
        return titles;
    }

    public void setTitles(List<MvTitleBean> titles) {
        // Replaces the list reference rather than copying it, and getCount calls size on it, so it
        // must not be null.
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
