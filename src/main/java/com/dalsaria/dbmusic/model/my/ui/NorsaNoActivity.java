/*
 * Runs a two-tab song-list screen whose tab labels, for self-built and favorite playlists, come
 * from string resources. The activity is its own FragmentProvider. A tab selection goes from
 * onPageSelected through showFragment into FragmentNavigator, and createFragment, selectFragment
 * and context then decide what fills the container. currentFragment holds the callback of the
 * fragment last created or selected. It receives down edge keys, left-edge presses from the title
 * bar and the activity's key-downs before default handling. initViewState creates the presenter
 * and fills the tab row before setListener attaches the selection and edge listeners.
 */
package com.dalsaria.dbmusic.model.my.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.core2.AppCore;
import app.jump2.JumpLauncher;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.FragmentNavigator;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.common.widget.MSelectItemView;
import com.dalsaria.dbmusic.databinding.ActivityNorsaNoBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.home.view.MainTitleView;
import com.dalsaria.dbmusic.model.my.ui.fragment.playlist.CollectSongListFragment;
import com.dalsaria.dbmusic.model.my.ui.fragment.playlist.SelfBuiltSongListFragment;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.efs.sdk.launch.LaunchManager;
import com.umeng.pagesdk.PageManger;

import keyevent.DirectionalEdgeKeyListener;

import java.util.ArrayList;

import ktv.fragment.callback.SelfBuildSongListCallback;
import ktv.fragment.callback.TabPageRequester;

@RRUri(uri = "music://norsano")
public class NorsaNoActivity extends BusinessBaseActivity implements NorsaNoContract.IView,
        MSelectItemView.OnSelectPageListener,
        FragmentNavigator.FragmentProvider,
        TabPageRequester,
        DirectionalEdgeKeyListener{



    public static void start(Context context){
        JumpLauncher.startActivity(context, new JumpConfig("music://norsano"));
    }


    /**
     * Callback of the fragment in the container; it is null until a tab has been shown, so each
     * use in this class checks it first.
     */
    public SelfBuildSongListCallback currentFragment;
    public ActivityNorsaNoBinding binding;
    public NorsaNoContract.Presenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        binding = ActivityNorsaNoBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        AppCore.getInstance().getMusicService().requestSyncData().toObservable()
                .doOnNext(response -> XLog.d("requestSyncData message:" + response.getMessage())).subscribe();

        initView();
        initViewState();
        setListener();
        loadData();
        PageManger.onTracePageEnd(this, "onCreate", true);
    }


    public final void initView() {

    }

    public final void initViewState() {
        // The presenter is handed this activity as its view.
        presenter = new NorsaNoPresenter(this);
        binding.titleRecycler.setNewWidth(214);
        // Labels come from string resources; createFragment compares against the same
        // self_built_song_list string, so the two must stay in step.
        binding.titleRecycler.setData(new ArrayList<String>() {{
            add(getString(R.string.self_built_song_list));
            add(getString(R.string.favorite_playlist));
        }});
        ViewHelper.requestFocus(binding.titleRecycler);
    }

    public final void setListener() {
        binding.title.setFromType("6_3");
        // Title-bar edges: right moves focus into the tab row and returns whatever that request
        // reports; left forwards to the current fragment's requestKeyDown and is always consumed.
        binding.title.setOnEdgeKeyListener(new MainTitleView.EdgeKeyListener() {
            @Override
            public boolean consumeRightEdgeKey() {
                return ViewHelper.requestFocus(binding.titleRecycler);
            }

            @Override
            public boolean consumeLeftEdgeKey() {
                if (currentFragment != null) {
                    currentFragment.requestKeyDown();
                }
                return true;
            }
        });
        binding.titleRecycler.setOnSelectPageListener(this);
        binding.titleRecycler.setOnEdgeKeyRecyclerViewListener(this);
    }

    /**
     * 加载数据  这里不加载数据
     */
    public final void loadData() {
    }


    @Override
    public void onPageReset() {

    }

    @Override
    public void onPageSelected(int position, String selectFlag) {
        // Only this selection path calls showFragment within this class, so no fragment is created
        // until a tab selection arrives here.
        showFragment(selectFlag);
    }

    /**
     * 显示Fragment
     */
    public final void showFragment(String selectFlag) {
        // Passes this activity as the provider, so createFragment, selectFragment and context
        // below decide what fills the container.
        FragmentNavigator.showFragment(getSupportFragmentManager(), selectFlag, this);
    }

    @Override
    public BaseFragment createFragment(String selectFlag) {
        // Only the self-built label gets SelfBuiltSongListFragment; any other flag, including
        // null, gets CollectSongListFragment.
        if (TextUtils.equals(selectFlag, getString(R.string.self_built_song_list))) {
            currentFragment = SelfBuiltSongListFragment.newInstance();
        } else {
            currentFragment = CollectSongListFragment.newInstance();
        }
        return currentFragment.requestBaseFragment();
    }

    @Override
    public Integer context() {
        return R.id.activity_my_song_list_content;
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        binding.title.requestTitleFocus();
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // With no fragment yet, a down press still counts as consumed; otherwise the fragment's
        // own requestKeyDown result is returned.
        return currentFragment != null ? currentFragment.requestKeyDown() : true;
    }

    @Override
    public boolean requestFocus() {
        ViewHelper.requestFocus(binding.titleRecycler);
        return true;
    }

    @Override
    public void selectFragment(Fragment fragment) {
        // Every fragment placed here must implement SelfBuildSongListCallback, or this cast throws
        // ClassCastException.
        currentFragment = (SelfBuildSongListCallback) fragment;
        currentFragment.addStatisticalExposure();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The current fragment sees each key-down first; the activity's default handling runs only
        // when there is no fragment or the fragment returns false.
        if (currentFragment != null && currentFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        PageManger.onTracePageBegin(this, "onResume", true);
        super.onResume();
        PageManger.onTracePageEnd(this, "onResume", true);
        LaunchManager.onTracePage(this, "page_onResume", false);
    }

    @Override
    public void onPause() {
        PageManger.onTracePageBegin(this, "onPause", true);
        super.onPause();
        PageManger.onTracePageEnd(this, "onPause", true);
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

    @Override
    public void onStop() {
        // onStop and onRestart record only a launch trace point before super, unlike the begin and
        // end markers around onStart, onResume and onPause.
        LaunchManager.onTracePage(this, "page_onStop", true);
        super.onStop();
    }

}
