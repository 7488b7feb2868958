/*
 * Inflates the search-record layout and makes its binding public so other code can fill it. The
 * fragment loads no data, reports no exposure and does not take focus or consume back events.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.databinding.FragmentSearchRecordBinding;

import ktv.fragment.callback.FragmentBackHandler;

public class SearchRecordFragment extends BaseFragment implements FragmentBackHandler {
    /**
     * Public and set in onCreateView, so it is null until the view has been created.
     */
    public FragmentSearchRecordBinding viewBinding;

    public static SearchRecordFragment newInstance() {
        Bundle args = new Bundle();
        SearchRecordFragment fragment = new SearchRecordFragment();
        // An empty argument bundle is attached, so getArguments returns a bundle rather than null.
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewBinding = FragmentSearchRecordBinding.inflate(inflater, container, false);
        return viewBinding.getRoot();
    }

    @Override
    public void reset() {

    }

    @Override
    public boolean requestFocus(String key) {
        // Returns false, so a focus request passes on to other handlers.
        return false;
    }

    @Override
    public void addStatisticalExposure() {

    }

    @Override
    public String getFragmentFun() {
        return "search_record";
    }

    @Override
    public boolean requestBackEvent() {
        return false;
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }
}
