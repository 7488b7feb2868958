package com.dalsaria.dbmusic.business.helper;

import androidx.fragment.app.Fragment;

/**
 * A history list that another module provides as a fragment: the host shows getFragment() and
 * drives the list through the other methods.
 */
public interface FragmentProvider {

    Fragment getFragment();

    void deleteAllHistory();

    /**
     * The image of the first item, "" when the list is empty.
     */
    String getFirstAccImg();

    int getItemCount();

    void addStatisticalExposure();
}
