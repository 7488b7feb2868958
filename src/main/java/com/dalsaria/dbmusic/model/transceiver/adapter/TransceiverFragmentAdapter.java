/*
 * Feeds a fragment pager with one list fragment per title bean, all sharing the type, sub-type and
 * tag given at construction.
 */
package com.dalsaria.dbmusic.model.transceiver.adapter;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalsaria.dbmusic.business.widget.base.PagerAdapter;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverTitleBean;
import com.dalsaria.dbmusic.model.transceiver.ui.fragment.TransceiverHomeListFragment;

import java.util.ArrayList;
import java.util.List;

public class TransceiverFragmentAdapter extends PagerAdapter {

    public int subType;

    public int type;

    public String tag;
    public ArrayMap<Integer, Fragment> fragments = new ArrayMap<>();

    public List<TransceiverTitleBean> titles = new ArrayList<>();

    public TransceiverFragmentAdapter(int type, int subType, String tag, FragmentManager fm) {
        super(fm, 1);
        this.subType = subType;
        this.type = type;
        this.tag = tag;
    }

    @Override
    public Fragment getItem(int position) {
        // Fragments are built on the first request for a position and cached by position in the
        // map, so later calls for that position reuse the same instance.
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            TransceiverTitleBean transceiverMenuBean = titles.get(position);
            // The title bean at this position is handed to the new fragment along with the shared
            // settings.
            fragment = TransceiverHomeListFragment.newInstance(type, tag, subType, transceiverMenuBean);
            fragments.put(position, fragment);
        }
        return fragment;
    }

    public List<TransceiverTitleBean> getTitles() {
        return titles;
    }

    /**
     * Stores the caller's list itself, not a copy; getCount and getItem read it directly.
     */
    public void setTitles(List<TransceiverTitleBean> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
