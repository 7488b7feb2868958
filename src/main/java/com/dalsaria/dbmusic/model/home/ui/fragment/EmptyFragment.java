/*
 * Placeholder page that inflates fragment_empty and runs empty init hooks; it reports page id 6
 * and an empty title, and refuses focus.
 */
package com.dalsaria.dbmusic.model.home.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.BaseFragment;

import ktv.fragment.callback.FragmentPage;

/**
 * 空白Fragment
 */
public class EmptyFragment extends BaseFragment implements FragmentPage {
    /**
     * Arguments are set to an empty Bundle so the fragment can be recreated through its
     * no-argument constructor.
     */
    public static EmptyFragment newInstance() {
        Bundle args = new Bundle();
        EmptyFragment fragment = new EmptyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_empty, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Same init order as the other home pages: view, data, view state, listeners, then load;
        // each hook here is empty.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
        loadData();
    }

    public final void initData(Bundle savedInstanceState) {
    }

    public final void initViewState() {
    }

    public final void setListener() {
    }

    public final void loadData() {
    }

    public final void initView(View view) {

    }

    @Override
    public void addStatisticalExposure() {

    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public boolean requestFocus() {
        // Returning false tells the caller that this page did not take focus, so focus stays where
        // it was.
        return false;
    }

    @Override
    public void reset() {
    }

    @Override
    public String getFragmentTitle() {
        return "";
    }

    @Override
    public int getFragmentId() {
        // Fixed page id 6 is returned alongside the empty title.
        return 6;
    }
}
