/*
 * Hosts one music library section full screen, below a search bar. The intent's type extra
 * (default 1) picks the section in createFragment, and the created fragment is remembered so a
 * down-key on the search bar can hand focus to it. The fragments call back through
 * MusicLibraryHost to show or hide the bar and to pull focus up to it. Search-bar focus and clicks
 * are reported with a page type derived from the section, and lifecycle callbacks are wrapped in
 * page tracing calls.
 */
package com.dalsaria.dbmusic.model.musiclibrary.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.FragmentNavigator;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.databinding.ActivityTalreTraSubpageBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.musiclibrary.fragment.MusicLibraryLeaderBoardFragment;
import com.dalsaria.dbmusic.model.musiclibrary.fragment.MusicLibrarySingerFragment;
import com.dalsaria.dbmusic.model.musiclibrary.fragment.MusicLibrarySquareFragment;
import com.dalsaria.dbmusic.model.musiclibrary.fragment.MusicLibraryTransceiverFragment;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.dalsaria.statistics.Record;
import com.efs.sdk.launch.LaunchManager;
import com.umeng.pagesdk.PageManger;

import host.MusicLibraryHost;

import ui.FragmentHost;

import app.core2.AppConfigManager;

import app.report3.SearchReport;
import app.report3.SearchKeyStore;
import app.report3.AnalyticsReporter;

@RRUri(uri = "music://talretra",
        params = {
                @RRParam(name = TalreTraSubActivity.EXTRA_TYPE, type = Integer.class),
        })
public class TalreTraSubActivity extends BusinessBaseActivity
        implements FragmentNavigator.FragmentProvider, MusicLibraryHost {

    // Serves both as the intent extra key for the section number and as the type string passed to
    // FragmentNavigator.
    public static final String EXTRA_TYPE = "type";

    public ActivityTalreTraSubpageBinding binding;

    public int libraryType;

    // Set by createFragment; stays null if the section number matches none of its cases.
    public FragmentHost currentFragment;

    // Returns the id of the content container view in this activity's layout.
    @Override
    public Integer context() {
        return R.id.activity_music_lib_subpage_content;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme_Activity);
        binding = ActivityTalreTraSubpageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initData runs before initView so that libraryType is already read when initView asks
        // FragmentNavigator to show the fragment createFragment builds from it.
        initData();
        initView();
        initListener();
        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    public final void initData() {
        this.libraryType = getIntent().getIntExtra(EXTRA_TYPE, 1);
    }

    public final void initView() {
        FragmentNavigator.showFragment(getSupportFragmentManager(), EXTRA_TYPE, this);
        binding.leaderSearch.setTitle("搜索");
        binding.leaderSearch.setShowLine(false);
        binding.leaderSearch.setIcon(R.drawable.icon_search_foc2);
        // The placeholder takes the first focus instead of the search bar and gives up
        // focusability as soon as it has it, so later navigation never lands on it again.
        binding.focusPlaceholder.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    binding.focusPlaceholder.setFocusable(false);
            }
        });
        binding.focusPlaceholder.requestFocus();
        binding.contentLayout.setFilterMenu(false);
    }

    public final void initListener() {
        binding.leaderSearch.setOnKeyListener((v, keyCode, event) -> handleKeyEvent(v, keyCode, event));
        binding.leaderSearch.setOnClickListener(this::onSearchClick);
        // Submits a report on both focus gain and loss, with hasFocus as the select flag and the
        // page type name looked up from libraryType.
        binding.leaderSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ((Record)
                        MusicRecordWrapper
                                .RecordBuilder()
                                .setTopic("dbyy_search")
                                .addFromType(SearchReport.getPageTypeName(libraryType))
                                .setActionSelect()
                                .addPageType("2")
                                .setSelect(hasFocus)
                                .setTargetView(v)
                                .setFunction("search_btn")
                                .setTargetView(v)).submitLists();
            }
        });
    }

    // Only a key-down of the down key is intercepted: it moves focus into the current fragment and
    // is consumed if that succeeds. Any other key, a null fragment or a refused request returns
    // false and leaves default handling in place.
    private boolean handleKeyEvent(View v, int keyCode, KeyEvent event) {
        if (KeyCodeUtils.isKeyDown(event)) {
            if (KeyCodeUtils.isDownKey(keyCode)) {
                if (currentFragment != null) {
                    if (currentFragment.requestFocus()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void onSearchClick(View view) {
        // The page type name for libraryType is passed to search, and one search event is counted
        // per click.
        AppConfigManager.getInstance().getDownloadService().openSearchWithKeyword(view.getContext(), SearchReport.getPageTypeName(libraryType));
        AnalyticsReporter.getInstance().reportSingleEvent("search");
    }

    @Override
    public void onResume() {
        // Trace begin and end calls sit around super so the traced span covers the framework's own
        // lifecycle work.
        PageManger.onTracePageBegin(this, "onResume", true);
        super.onResume();
        LaunchManager.onTracePage(this, "page_onResume", false);
        PageManger.onTracePageEnd(this, "onResume", true);
    }

    @Override
    public void onPause() {
        PageManger.onTracePageBegin(this, "onPause", true);
        super.onPause();
        PageManger.onTracePageEnd(this, "onPause", true);
    }

    @Override
    public void onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true);
        PageManger.onTracePageBegin(this, "onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(this, "onStart", true);
    }

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
    }

    @Override
    public void onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true);
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the key held statically by SearchKeyStore once super's teardown has run.
        SearchKeyStore.setCurrentKey("");
    }

    @Override
    public void setTopViewVisible(boolean visible) {
        if (visible) {
            ViewHelper.show(binding.leaderSearch);
        } else {
            ViewHelper.hide(binding.leaderSearch);
        }
    }

    @Override
    public boolean requestFocus() {
        // The result does not depend on whether the search bar really took focus.
        ViewHelper.requestFocus(binding.leaderSearch);
        return true;
    }

    @Override
    public BaseFragment createFragment(String type) {
        // The type argument is ignored; libraryType alone picks the section, e.g. 2 gives the
        // square fragment and 4 the transceiver one. Any value outside 1 to 4 leaves
        // currentFragment unchanged, null on a first call, and then null is returned.
        switch (libraryType) {
            case 1:
                currentFragment = MusicLibraryLeaderBoardFragment.newInstance();
                break;
            case 2:
                currentFragment = MusicLibrarySquareFragment.newInstance();
                break;
            case 3:
                currentFragment = MusicLibrarySingerFragment.newInstance();
                break;
            case 4:
                currentFragment = MusicLibraryTransceiverFragment.newInstance();
                break;
        }
        return currentFragment != null ? currentFragment.requestBaseFragment() : null;
    }

    @Override
    public void selectFragment(Fragment fragment) {

    }

}
