package com.dalsaria.dbmusic.ktv.ui.singer.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.helper.FragmentNavigator;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.databinding.ActivityKtvSingerBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.efs.sdk.launch.LaunchManager;
import com.umeng.pagesdk.PageManger;

import ui.FragmentHost;
import app.fragment.FragmentFocusCallback;
import app.ktv.convert.DownloadManagerHolder;

@RRUri(uri = "music://ktv-singer")
public class KtvSingerActivity extends BusinessBaseActivity implements FragmentNavigator.FragmentProvider, FragmentFocusCallback {

    public ActivityKtvSingerBinding binding;
    /**
     * Set only in createFragment; it stays null until then, which handleFocusKey checks for.
     */
    public FragmentHost contentFragment;

    @Override
    public Integer context() {
        // The id returned is the view the fragment is placed in.
        return R.id.activity_music_lib_subpage_content;
    }

    @Override
    public BaseFragment createFragment(String tag) {
        // The tag is ignored, so every request builds a new singer fragment and replaces the
        // stored host.
        contentFragment = KtvSingerFragment.newInstance();
        return contentFragment.requestBaseFragment();
    }

    @Override
    public void selectFragment(Fragment fragment) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The trace begins before super.onCreate and ends after the listeners are set, so the
        // timing covers the whole page setup.
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        binding = ActivityKtvSingerBinding.inflate(getLayoutInflater());
        // The binding must exist before initView and initListener, because both use its views.
        setContentView(binding.getRoot());
        initView();
        initListener();
        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    public final void initView() {
        FragmentNavigator.showFragment(getSupportFragmentManager(), "ktv-singer", this);
        binding.leftMenu.setTitle("搜索");
        binding.leftMenu.setShowLine(false);
        binding.leftMenu.setIcon(R.drawable.icon_search_foc2);
        binding.contentFrame.setFilterMenu(false);
    }

    public final void initListener() {
        // Only down-key presses on the menu are handled; other keys fall through to the default
        // handling.
        binding.leftMenu.setOnKeyListener((v, keyCode, event) -> handleFocusKey(v, keyCode, event));

        binding.leftMenu.setOnClickListener(this::openSearch);
    }

    private void openSearch(View view) {
        // The search screen is opened with fixed arguments naming this page as its source.
        DownloadManagerHolder.Companion.getInstance().getSearchNavigator().openSearchWithParams(this, "4", "ktvSinger");
    }

    @Override
    public void onResume() {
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
    public void onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true);
        super.onStop();
    }

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
    }

    @Override
    public void onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true);
        PageManger.onTracePageBegin(this, "onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(this, "onStart", true);
    }

    /**
     * Returns true, consuming the key, only on a key-down of the down key when the fragment host
     * exists and accepts focus. Otherwise false lets the system move focus as usual.
     */
    private boolean handleFocusKey(View v, int keyCode, KeyEvent event) {
        if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isDownKey(keyCode)) {
            if (contentFragment != null && contentFragment.requestFocus()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean requestFocus() {
        ViewHelper.requestFocus(binding.leftMenu);
        return true;
    }

    @Override
    public void setFocusVisible(boolean visible) {
        // The logo and the menu are shown or hidden together.
        if (visible) {
            ViewHelper.show(binding.choiceLogo.getRoot());
            ViewHelper.show(binding.leftMenu);
        } else {
            ViewHelper.hide(binding.choiceLogo.getRoot());
            ViewHelper.hide(binding.leftMenu);
        }
    }
}
