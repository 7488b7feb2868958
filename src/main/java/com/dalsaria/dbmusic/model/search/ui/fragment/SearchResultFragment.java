/*
 * Hosts search results as two child pages, songs and MV, picked with a tab selector. Choosing a
 * tab calls FragmentNavigator.showFragment with this fragment as provider. The navigator asks
 * createFragment for the page and passes the shown page back through selectFragment, which stores
 * it as currentFragment and reports its exposure. currentFragment receives down-key and non-tab
 * focus requests. Hiding resets the selector to the first tab and resets both child pages.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.FragmentNavigator;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.databinding.FragmentSerachResultBinding;

import keyevent.DirectionalEdgeKeyListener;
import ktv.fragment.callback.FragmentBackHandler;
import ktv.fragment.callback.TabFocusable;

import java.util.ArrayList;

public class SearchResultFragment extends BaseFragment implements FragmentBackHandler, FragmentNavigator.FragmentProvider {
    /**
     * Public and set in onCreateView; null before the view exists.
     */
    public FragmentSerachResultBinding viewBinding;
    public static final String SONG_TAG = "歌曲";
    public static final String MV_TAG = "MV";
    /**
     * Child page last created or selected; null until a page is shown, and focus requests then
     * return false.
     */
    public FragmentBackHandler currentFragment;

    public static SearchResultFragment newInstance() {
        return new SearchResultFragment();
    }

    @Override
    public BaseFragment createFragment(String tag) {
        // Any tag other than MV_TAG, null included, yields the songs page.
        if (TextUtils.equals(tag, MV_TAG)) {
            SearchMvFragment mvFragment = SearchMvFragment.newInstance();
            currentFragment = mvFragment;
            return mvFragment;
        } else {
            SearchMusicFragment songsFragment = SearchMusicFragment.newInstance();
            currentFragment = songsFragment;
            return songsFragment;
        }
    }

    @Override
    public Integer context() {
        // Container id where the navigator places the child pages.
        return R.id.fragment_search_result_content_fl;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewBinding = FragmentSerachResultBinding.inflate(inflater, container, false);
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup is skipped when the fragment has no activity.
        if (getActivity() == null) return;
        initData();
        initViewState();
        setListener();
        loadData();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // reset runs on both hide and show, so the selector returns to the first tab each time;
        // child pages are found by the tags they were added under.
        reset();
        if (hidden) {
            //隐藏是 重置状态
            Fragment fragment = getChildFragmentManager().findFragmentByTag(SONG_TAG);
            if (fragment instanceof FragmentBackHandler) {
                ((FragmentBackHandler) fragment).reset();
            }
            fragment = getChildFragmentManager().findFragmentByTag(MV_TAG);
            if (fragment instanceof FragmentBackHandler) {
                ((FragmentBackHandler) fragment).reset();
            }
        }
    }

    public final void initData() {
    }

    public final void initViewState() {
        viewBinding.resultText.setMedium();
    }

    public final void setListener() {
        viewBinding.selectItemView.setOnSelectPageListener((index, key) -> {
            switchPage(index, key);
        });

        viewBinding.selectItemView.setOnEdgeKeyRecyclerViewListener(new DirectionalEdgeKeyListener() {
            @Override
            public boolean onEdgeKeyEventByDown() {
                // Down from the tabs moves focus into the current child page with an empty key.
                if (currentFragment != null) {
                    return currentFragment.requestFocus("");
                }
                return false;

            }

            @Override
            public boolean onEdgeKeyEventByLeft() {

                //去到菜单选项
                if (getActivity() instanceof TabFocusable) {
                    return ((TabFocusable) getActivity()).requestFocus();
                }
                return false;
            }

            // Right and up return false, so these edge keys are reported as not handled.
            @Override
            public boolean onEdgeKeyEventByRight() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByUp() {
                return false;
            }
        });

    }

    public final void loadData() {
        // The order fixes the tab positions, songs at 0 and MV at 1, so reset's position 0 selects
        // the songs tab.
        viewBinding.selectItemView.setData(new ArrayList<String>() {{
            add(SONG_TAG);
            add(MV_TAG);
        }});

    }

    private void switchPage(int position, String key) {
        // The position is unused; the tab key alone decides which page createFragment builds.
        FragmentNavigator.showFragment(getChildFragmentManager(), key, this);
    }

    @Override
    public void reset() {
        viewBinding.selectItemView.setSelectPosition(0);
    }

    @Override
    public boolean requestFocus(String key) {

        // A tab key focuses the selector; any other key is passed to the current child page.
        if (TextUtils.equals(key, SONG_TAG) || TextUtils.equals(key, MV_TAG)) {
            return viewBinding.selectItemView.requestFocus();
        }
        if (currentFragment != null) {
            return currentFragment.requestFocus(key);
        }
        return false;
    }


    @Override
    public void addStatisticalExposure() {

    }

    @Override
    public String getFragmentFun() {
        return "search_result";
    }

    @Override
    public boolean requestBackEvent() {
        return false;
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public void selectFragment(Fragment currentFragment) {
        // Only FragmentBackHandler pages are tracked; any other page leaves currentFragment
        // unchanged.
        if (currentFragment instanceof FragmentBackHandler) {
            this.currentFragment = (FragmentBackHandler) currentFragment;
            this.currentFragment.addStatisticalExposure();
        }
    }

}
