/*
 * Runs the favorites screen: a row of six tab labels sits above one fragment container. Choosing a
 * tab maps its label through mInfo to a fragment tag, and FragmentNavigator then creates or
 * reveals the matching fragment. mFragmentControl holds the callback of the fragment last created
 * or selected. The title bar, the cover and the tab row send D-pad edge keys and play-all requests
 * to it. onCreate must call initViewState before setListener, because setListener reads the view
 * model. loadData runs last: it shows the song tab and fills the tab row.
 */
package com.dalsaria.dbmusic.model.my.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.core2.AppCore;
import app.jump2.JumpLauncher;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.FragmentNavigator;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.common.widget.MSelectItemView;
import com.dalsaria.dbmusic.databinding.ActivityMyLoveBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.home.view.MainTitleView;
import com.dalsaria.dbmusic.model.my.ui.fragment.album.MyLoveAlbumFragment;
import com.dalsaria.dbmusic.model.my.ui.fragment.ktv.MyLoveAccFragment;
import com.dalsaria.dbmusic.model.my.ui.fragment.mv.MyLoveMVFragment;
import com.dalsaria.dbmusic.model.my.ui.fragment.playlist.CollectSongListFragment;
import com.dalsaria.dbmusic.model.my.ui.fragment.singer.MyLoveSingerFragment;
import com.dalsaria.dbmusic.model.my.ui.fragment.song.MyLoveSongListFragmentV2;
import com.dalsaria.dbmusic.model.my.view.MyLoveCover;
import com.dalsaria.dbmusic.model.my.vm.MyLoveInfoVm;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.efs.sdk.launch.LaunchManager;
import com.kingja.loadsir.callback.Callback;
import com.umeng.pagesdk.PageManger;

import keyevent.DirectionalEdgeKeyListener;

import java.util.ArrayList;

import ktv.fragment.callback.FocusRequestListener;
import ktv.fragment.callback.HistoryPageCallback;

import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;

@RRUri(uri = "music://mylove", params = {@RRParam(name = "title")})
public class MyLoveActivity2 extends BusinessBaseActivity implements Callback.OnReloadListener, DirectionalEdgeKeyListener, FocusRequestListener, MyLoveCover.CoverActionListener {

    // Fragment tags passed to FragmentNavigator; createFragment compares against them, and a tag
    // that matches none of them falls through to the song list fragment.
    private static final String KEY_TAG_SONG_LIST = "TAG_SONG_LIST";
    private static final String KEY_TAG_KTV = "TAG_SONG_KTV";
    private static final String KEY_TAG_MV = "KEY_TAG_MV";
    private static final String KEY_TAG_SINGER = "TAG_SINGER";
    private static final String KEY_TAG_PLAY_LIST = "TAG_PLAY_LIST";
    private static final String KEY_TAG_ALBUM = "TAG_ALBUM";


    // Tab labels shown in the tab row; they are also the keys of mInfo and the nav name sent with
    // each tab-selection report, so changing one changes both what is matched and what is
    // reported.
    private static final String KEY_SONG = "歌曲";
    private static final String KEY_KTV = "K歌";
    private static final String KEY_SINGER = "歌手";
    private static final String KEY_MV = "MV";
    private static final String KEY_PLAY_LIST = "歌单";
    private static final String KEY_ALBUM = "专辑";


    private static final String TITLE_SONG = "收藏歌曲";
    private static final String TITLE_KTV = "收藏K歌";
    private static final String TITLE_SINGER = "收藏歌手";
    private static final String TITLE_MV = "收藏MV";
    private static final String TITLE_PLAY_LIST = "收藏歌单";
    private static final String TITLE_ALBUM = "收藏专辑";


    // Static map, filled once by the block below, from each tab label to its fragment tag;
    // onPageSelected looks labels up here, and a label missing from the map yields null, which
    // showFragment then receives.
    private static final ArrayMap<String, String> mInfo =  new ArrayMap<>();

    static {
        mInfo.put(KEY_SONG, KEY_TAG_SONG_LIST);
        mInfo.put(KEY_KTV, KEY_TAG_KTV);
        mInfo.put(KEY_SINGER, KEY_TAG_SINGER);
        mInfo.put(KEY_MV, KEY_TAG_MV);
        mInfo.put(KEY_PLAY_LIST, KEY_TAG_PLAY_LIST);
        mInfo.put(KEY_ALBUM, KEY_TAG_ALBUM);
    }

    private ActivityMyLoveBinding mViewBinding;

    // Callback of the fragment currently in the container; it is null until showFragment has
    // created or selected one, which is why every use in this class checks it first.
    private HistoryPageCallback mFragmentControl;
    // Activity-scoped view model, created in initViewState; setListener and canHidePlayAllButton
    // both dereference it, so it must exist before either runs.
    private MyLoveInfoVm myLoveInfoVm;
    private boolean isLoadSuccess = false;
    private String mSongListCoverUrl;
    private LoadService mLoadService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        mViewBinding = ActivityMyLoveBinding.inflate(LayoutInflater.from(this));
        setContentView(mViewBinding.getRoot());

        // Registers this activity as the reload listener of the load-state service, then switches
        // straight to the success state so the inflated content is what shows.
        mLoadService = LoadSir.getDefault().register(this, this);
        mLoadService.showSuccess();

        //第一步：请求同步数据
        AppCore.getInstance().getMusicService().requestSyncData().toObservable()
                .doOnNext(response -> XLog.d("requestSyncData message:" + response.getMessage())).subscribe();
        // The order matters: initViewState creates myLoveInfoVm, which setListener needs for the
        // need_play extra, and loadData comes last so the default tab is shown after every
        // listener is attached.
        initView();
        initViewState();
        setListener();
        loadData();

        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    private void loadData() {
        AppCore.getInstance().getMusicService().requestSyncData().toObservable()
                .doOnNext(response -> XLog.d("requestSyncData message:" + response.getMessage())).subscribe();
        // Shows the song list fragment as the default before the tab row gets its data, and
        // records that default selection in the same form as a user's tab change.
        showFragment(KEY_TAG_SONG_LIST);
        //埋点-默认选中歌曲
        MusicRecordWrapper.RecordBuilder()
                .setTopic("dbyy_list_nav")
                .setFunction("nav_tab")
                .setActionSelect()
                .addNavName(KEY_SONG)
                .submit();

        mViewBinding.playTitle.setNewWidth(138);
        // This list fixes the tab order, and every label in it has an entry in mInfo, so any
        // selection from the row resolves to a fragment tag.
        mViewBinding.playTitle.setData(new ArrayList<String>() {{
            add(KEY_SONG);
            add(KEY_KTV);
            add(KEY_SINGER);
            add(KEY_MV);
            add(KEY_PLAY_LIST);
            add(KEY_ALBUM);
        }});
        ViewHelper.requestFocus(mViewBinding.playView);
    }

    private void setListener() {
        mViewBinding.mainTitle.setFromType("6_2");
        // Edge keys from the title bar: right moves focus into the tab row; left asks the current
        // fragment to handle play-all. Both count as consumed, even when no fragment exists yet.
        mViewBinding.mainTitle.setOnEdgeKeyListener(new MainTitleView.EdgeKeyListener() {
            @Override
            public boolean consumeRightEdgeKey() {
                mViewBinding.playTitle.requestFocus();
                return true;
            }

            @Override
            public boolean consumeLeftEdgeKey() {
                if (mFragmentControl != null) {
                    mFragmentControl.requestPlayAllSong();
                }
                return true;
            }
        });

        mViewBinding.playTitle.setOnSelectPageListener(new MSelectItemView.OnSelectPageListener() {
            @Override
            public void onPageSelected(int position, String selectFlag) {
                //埋点-歌单类型切换
                MusicRecordWrapper.RecordBuilder()
                        .setTopic("dbyy_list_nav")
                        .setFunction("nav_tab")
                        .setActionSelect()
                        .addNavName(selectFlag)
                        .submit();
                // The selection is reported first, then the container switches to the fragment tag
                // mapped from the label.
                showFragment(mInfo.get(selectFlag));
            }
        });

        mViewBinding.playTitle.setOnEdgeKeyRecyclerViewListener(this);
        // Once playView loses focus it is made non-focusable, so later D-pad moves skip it unless
        // something makes it focusable again.
        mViewBinding.playView.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                v.setFocusable(false);
            }
        });

        // Consumes Up key-downs so focus cannot leave playView upward; key-ups and all other keys
        // return false and keep their default handling.
        mViewBinding.playView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (!KeyCodeUtils.isKeyDown(event)) {
                    return false;
                }

                if (KeyCodeUtils.isUpKey(keyCode)) {
                    return true;
                }
                return false;
            }
        });

        ViewHelper.restoreFocusWithLifecycle(this);

        // The need_play extra drives the view model's loading flag: "1" sets it true, any other
        // non-empty value sets it false, and a missing intent or an empty extra leaves it
        // untouched.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String flag = intent.getStringExtra("need_play");
        if (!TextUtils.isEmpty(flag)) {
            myLoveInfoVm.setLoading("1".equals(flag));
        }
    }

    /**
     * 是否隐藏“播放全部”按钮
     */
    public boolean canHidePlayAllButton() {
        // An enabled view model always gives false; otherwise the result is true only when the
        // current fragment's tag is TAG_SONG_LIST. For example, it returns false with the
        // TAG_SONG_KTV fragment current, or when no fragment exists yet.
        if (myLoveInfoVm.isEnabled()) {
            return false;
        }
        if (mFragmentControl != null) {
            return TextUtils.equals(mFragmentControl.requestBaseFragment().getTag(), KEY_TAG_SONG_LIST);
        }
        return false;
    }

    @Override
    public boolean onCoverKeyEvent(KeyEvent event, int keyCode) {
        // Handles key-downs only. Up hands focus to the title bar. Right asks the current fragment
        // to find a focus target, and counts as consumed when there is no fragment. Any other key
        // returns false.
        if (KeyCodeUtils.isKeyDown(event)) {
            if (KeyCodeUtils.isUpKey(keyCode)) {
                return mViewBinding.mainTitle.requestTitleFocus();
            }

            if (KeyCodeUtils.isRightKey(keyCode)) {
                if (mFragmentControl == null) {
                    return true;
                }
                return mFragmentControl.requestFindFocus();
            }
        }
        return false;
    }


    private void initView() {
    }

    private void initViewState() {
        myLoveInfoVm = ViewModelProviders.of(this).get(MyLoveInfoVm.class);
    }

    /**
     * 显示Fragment
     */
    private void showFragment(String flag) {
        // Gives FragmentNavigator a provider: its createFragment builds a fresh fragment for a
        // tag, its selectFragment records the chosen fragment, and its context supplies the
        // container id.
        FragmentNavigator.showFragment(getSupportFragmentManager(), flag, new FragmentNavigator.FragmentProvider() {
            @Override
            public BaseFragment createFragment(String tag) {
                // Each branch stores the new fragment's callback in mFragmentControl before
                // returning its fragment, so the activity holds the callback as soon as the
                // fragment is built.
                if (TextUtils.equals(tag, KEY_TAG_KTV)) {
                    mFragmentControl = MyLoveAccFragment.Companion.newInstance();
                    return mFragmentControl.requestBaseFragment();
                }

                if (TextUtils.equals(tag, KEY_TAG_SINGER)) {
                    mFragmentControl = MyLoveSingerFragment.newInstance();
                    return mFragmentControl.requestBaseFragment();
                }

                if (TextUtils.equals(tag, KEY_TAG_MV)) {
                    mFragmentControl = MyLoveMVFragment.newInstance();
                    return mFragmentControl.requestBaseFragment();
                }

                if (TextUtils.equals(tag, KEY_TAG_PLAY_LIST)) {
                    mFragmentControl = CollectSongListFragment.newInstance();
                    return mFragmentControl.requestBaseFragment();
                }

                if (TextUtils.equals(tag, KEY_TAG_ALBUM)) {
                    mFragmentControl = MyLoveAlbumFragment.Companion.newInstance();
                    return mFragmentControl.requestBaseFragment();
                }

                // Any tag not matched above, including null, gets the song list fragment.
                mFragmentControl = MyLoveSongListFragmentV2.newInstance();
                return mFragmentControl.requestBaseFragment();
            }

            @Override
            public void selectFragment(Fragment fragment) {
                // The cast requires every fragment placed in this container to implement
                // HistoryPageCallback; one that does not throws ClassCastException here.
                mFragmentControl = (HistoryPageCallback) fragment;
                mFragmentControl.addStatisticalExposure();
            }

            @Override
            public Integer context() {
                return R.id.fl_activity_love;
            }
        });
    }


    public static void start(Context context) {
        // Opens this screen through the router URI declared in @RRUri, not by naming the class in
        // an Intent.
        JumpLauncher.startActivity(context, new JumpConfig("music://mylove"));
    }

    @Override
    public String from() {
        return "我的收藏";
    }


    @Override
    public int funType() {
        return 58;
    }

    @Override
    public void playAllSong() {
        // Forwarded to the current fragment; ignored while no fragment exists.
        if (mFragmentControl != null) {
            mFragmentControl.playAllSong();
        }
    }

    @Override
    public void deleteHistory() {
        // no op
    }


    @Override
    public void onReload(View v) {
    }


    // Edge keys from the tab row: left moves focus to the title bar; down goes to the current
    // fragment, and counts as consumed when there is none. Right and up return false, so default
    // navigation applies.
    @Override
    public boolean onEdgeKeyEventByLeft() {
        mViewBinding.mainTitle.requestTitleFocus();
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
        if (mFragmentControl == null) {
            return true;
        }
        return mFragmentControl.requestFindFocus();
    }

    @Override
    public boolean onRequestUp() {
        // Moves focus back to the tab row and always reports the request as handled.
        ViewHelper.requestFocus(mViewBinding.playTitle);
        return true;
    }

    @Override
    public void onRequestFocus() {
        mViewBinding.mainTitle.requestTitleFocus();
    }


    @Override
    public void onResume() {
        // Lifecycle overrides wrap the super call in page-trace begin and end markers; onResume
        // also writes true to the collect red-tip setting on each resume.
        PageManger.onTracePageBegin(this, "onResume", true);
        super.onResume();
        AppCore.getInstance().getSettings().setMyCollectRedTip(true);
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
        // onStop and onRestart only record a launch trace point before calling super, without
        // begin or end markers.
        LaunchManager.onTracePage(this, "page_onStop", true);
        super.onStop();
    }
}
