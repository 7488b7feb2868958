/*
 * Shows one singer's page. It reads the singer id from the launching intent, asks the presenter
 * for the singer's details, and fills a shared play view model with name, counts, image and
 * collect status. A tab bar switches between a songs fragment and an albums fragment. The
 * presenter reports back through the view callbacks for singer info, collect success and page
 * errors, and LoadSir swaps the content for error, net-error or loading layouts. The selected
 * fragment is kept in singerFragmentControl so edge keys can hand focus to it, and the songs
 * fragment drives a title animation that slides the title bar and tabs together.
 */
package com.dalsaria.dbmusic.model.singer.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.databinding.ActivitySingerPlayV3Binding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm;
import com.dalsaria.dbmusic.model.singer.ui.fragment.SingerAlbumFragmentV3;
import com.dalsaria.dbmusic.model.singer.ui.fragment.SingerSongListFragment;
import com.dalsaria.dbmusic.model.singer.vm.SingerInfoVm;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;

import app.image.ImageLoader;
import app.image2.ImageCallbacks;
import com.dalsaria.dbmusic.business.helper.FragmentNavigator;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import interpolator.EaseInterpolator;
import com.dalsaria.dbmusic.business.utils.BitmapUtils;
import com.dalsaria.utils.ToastUtils;
import ktv.fragment.callback.FocusRequestCallback;
import config.ConfigManager;
import keyevent.DirectionalEdgeKeyListener;
import ktv.fragment.callback.SongListPageCallbackAlt;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

@RRUri(
        uri = "music://singer",
        params = {
                @RRParam(name = "id"),
                @RRParam(name = "from"),
        }
)
public class SingerPlayActivityV3 extends BusinessBaseActivity implements SingerPlayContract.IView, DirectionalEdgeKeyListener,
        Callback.OnReloadListener, FocusRequestCallback, SingerSongListFragment.TitleAnimationListener,
        SingerAlbumFragmentV3.SingerAlbumListener {
    public static final String KEY_TAG_SONG_LIST = "TAG_SONG_LIST";
    public static final String KEY_TAG_SONG_ALBUM = "TAG_SONG_ALBUM";
    public static final String KEY_SONG = "歌曲";
    public static final String KEY_ALBUM = "专辑";
    // Maps each tab title given to the tab bar in loadData to the tag that showFragment uses; a
    // title not in this map yields a null tag.
    public static final ArrayMap<String, String> mInfo = new ArrayMap<>(2);

    static {
        mInfo.put(KEY_SONG, KEY_TAG_SONG_LIST);
        mInfo.put(KEY_ALBUM, KEY_TAG_SONG_ALBUM);
    }

    // The currently selected fragment, set both when a fragment is created and each time
    // FragmentNavigator selects one; it stays null until the first showFragment, which
    // onEdgeKeyEventByDown relies on.
    public SongListPageCallbackAlt singerFragmentControl;
    public Intent intent;
    public LoadService mLoadService;
    public ActivitySingerPlayV3Binding mViewBinding;
    public String singerId;
    public SingerPlayContract.Presenter mPresenter;
    public SingerBean mTempSingerBean;
    public SingerInfoVm mSingerInfoVm;
    public PlayViewModelVm playViewModelVm;

    @Override
    public int funType() {
        return 60;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewBinding = ActivitySingerPlayV3Binding.inflate(LayoutInflater.from(this));
        setContentView(mViewBinding.getRoot());
        // Registered after setContentView so LoadSir wraps the inflated layout; this activity is
        // also the reload listener, so a retry tap lands in onReload.
        mLoadService = LoadSir.getDefault().register(this, this);
        mLoadService.showSuccess();
        initView();
        // Must run before loadData, which uses the presenter and the singer view model created
        // here.
        initViewState();
        setListener();
        // On a false result, loadData has either had no intent or has already toasted and called
        // finish(); the error page is still shown with code 111.
        if (loadData(getIntent())) {
            showFragment(KEY_TAG_SONG_LIST);
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    XLog.i("SingerPlayActivity:" + newFocus);
                }
            });
        } else {
            // 111: invalid parameter
            this.onRequestPageError(111, null);
        }
    }

    private void initView() {
    }

    private void initViewState() {
        mPresenter = new SingerPlayPresenter(this);
        mSingerInfoVm = ViewModelProviders.of(this).get(SingerInfoVm.class);
        playViewModelVm = ViewModelProviders.of(this).get(PlayViewModelVm.class);
    }

    private boolean loadData(Intent intent) {
        if (intent == null) {
            return false;
        }
        this.intent = intent;
        singerId = intent.getStringExtra("id");
        // An id that is missing from the intent or empty ends the activity here, before any
        // view-model state or request is touched.
        if (TextUtils.isEmpty(singerId)) {
            ToastUtils.showShort("参数错误");
            finish();
            return false;
        }
        mSingerInfoVm.setSingerId(singerId);
        // The songs tab (SingerSongListFragment, shared with SingerPlayActivity) requests by getSingerName() and
        // reports its rows under the tab marker in singerPic ("1" for songs), as SingerPlayActivity sets them.
        mSingerInfoVm.setSingerName(singerId);
        mSingerInfoVm.setSingerPic("1");
        mSingerInfoVm.setFrom(from());
        mPresenter.loadSingerInfo(singerId);

        // The tab order fixes positions, with songs first and albums second; the titles must match
        // the keys of mInfo.
        mViewBinding.tabLayout.setData(new ArrayList<String>() {{
            add(KEY_SONG);
            add(KEY_ALBUM);
        }});
        return true;
    }

    private void setListener() {
        mViewBinding.tabLayout.setOnSelectPageListener((pos, title) -> {
            showFragment(mInfo.get(title));
        });
        mViewBinding.tabLayout.setOnEdgeKeyRecyclerViewListener(this);
    }

    private void showFragment(String tag) {
        FragmentNavigator.showFragment(getSupportFragmentManager(), tag, new FragmentNavigator.FragmentProvider() {
            @Override
            public Integer context() {
                return R.id.activity_singer_play_content;
            }

            @Override
            public BaseFragment createFragment(String fragmentTag) {
                // Only the album tag builds the album fragment; any other tag, including the songs
                // tag, gets the song list.
                if (TextUtils.equals(fragmentTag, KEY_TAG_SONG_ALBUM)) {
                    SingerAlbumFragmentV3 singerAlbumFragment = SingerAlbumFragmentV3.newInstance();
                    singerAlbumFragment.setOnSingerSongListListener(SingerPlayActivityV3.this);
                    singerFragmentControl = singerAlbumFragment;
                    return singerFragmentControl.requestBaseFragment();
                }
                SingerSongListFragment singerSongListFragment = SingerSongListFragment.newInstance();
                singerSongListFragment.setTitleAnimationListener(SingerPlayActivityV3.this);
                singerFragmentControl = singerSongListFragment;
                return singerFragmentControl.requestBaseFragment();
            }

            @Override
            public void selectFragment(Fragment fragment) {
                // Every fragment shown under these tags must implement SongListPageCallbackAlt,
                // since this cast is unchecked.
                singerFragmentControl = (SongListPageCallbackAlt) fragment;
                singerFragmentControl.addStatisticalExposure();//统计曝光
            }
        });
    }


    /**
     * 标题动画
     *
     * @param isVisible 显示或隐藏
     */
    @Override
    public void doTitleAnimation(boolean isVisible, long duration) {
        ObjectAnimator animator;
        ObjectAnimator listAnimator;
        // Showing slides the title bar and tabs from 120 px above down to rest after a 300 ms
        // delay; hiding starts after 50 ms and lifts them 120 px. With duration 200, a show ends
        // 500 ms after the call and a hide ends 250 ms after.
        if (isVisible) {
            animator = ObjectAnimator.ofFloat(mViewBinding.titleBar, "translationY", -120, 0);
            animator.setStartDelay(300);
            listAnimator = ObjectAnimator.ofFloat(mViewBinding.tabLayout, "translationY", -120, 0);
            listAnimator.setStartDelay(300);
        } else {
            animator = ObjectAnimator.ofFloat(mViewBinding.titleBar, "translationY", 0, -120);
            animator.setStartDelay(50);
            listAnimator = ObjectAnimator.ofFloat(mViewBinding.tabLayout, "translationY", 0, -120);
            listAnimator.setStartDelay(50);
        }
        animator.setDuration(duration);
        animator.setInterpolator(new EaseInterpolator(0.25f, 0.1f, .25f, 1));
        listAnimator.setDuration(duration);
        listAnimator.setInterpolator(new EaseInterpolator(0.25f, 0.1f, .25f, 1));
        animator.start();
        listAnimator.start();
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // With no selected fragment the key is consumed; otherwise the fragment decides, by
        // whether it found something to focus.
        return singerFragmentControl == null || singerFragmentControl.requestFindFocus();
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        // Left at the edge always moves focus to the title bar and consumes the key.
        onRequestFocus();
        return true;
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        return false;
    }


    @Override
    public void onRequestPageNetError() {
        mLoadService.showCallback(LayoutNetError.class);
    }

    @Override
    public void onRequestPageError(int code, String msg) {
        mLoadService.showCallback(LayoutError.class);
        // The transport callback runs on the error layout's view. It focuses the retry button and
        // sets the message text for codes 111 and 509; other codes keep the layout's own text.
        mLoadService.showCallback(LayoutError.class, (context, view) -> {
            ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
            // 111: invalid parameter, 509: no copyright
            if (code == 111) {
                ((TextView) view.findViewById(R.id.layout_name_tv)).setText("参数错误");
            } else if (code == 509) {
                ((TextView) view.findViewById(R.id.layout_name_tv)).setText(ResourceUtils2.getString(R.string.fail_copyright));
            }

        });
    }

    @Override
    public void onRequestFocus() {
        mViewBinding.titleBar.requestTitleFocus();
    }

    @Override
    public boolean onRequestUp() {
        ViewHelper.requestFocus(mViewBinding.tabLayout);
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored before loadData so that later getIntent calls see the new singer.
        setIntent(intent);
        // loadData re-points the view model at the new id, requests its info again and resets the
        // tab titles.
        if (loadData(intent)) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(KEY_TAG_SONG_LIST);
            Fragment albumFragment = getSupportFragmentManager().findFragmentByTag(KEY_TAG_SONG_ALBUM);


            // A tab not yet created is null here, fails the instanceof check and is skipped.
            if (fragment instanceof SongListPageCallbackAlt) {
                ((SongListPageCallbackAlt) fragment).loadNewData();
            }
            if (albumFragment instanceof SongListPageCallbackAlt) {
                ((SongListPageCallbackAlt) albumFragment).loadNewData();
            }
        }
    }

    @Override
    public String from() {
        // Returns an empty string before any intent is stored; with an intent that lacks a from
        // extra, the result is null.
        if (intent == null) {
            return "";
        }
        return intent.getStringExtra("from");
    }

    @Override
    public void onReload(View v) {
        // Retries only when the view model holds a non-empty id, showing the loading layout until
        // the presenter answers.
        if (!TextUtils.isEmpty(mSingerInfoVm.getSingerId())) {
            mLoadService.showCallback(LayoutLoading.class);
            mPresenter.loadSingerInfo(mSingerInfoVm.getSingerId());
        }
    }

    @Override
    public void onRequestSingerInfo(SingerBean singerBean) {
        // Keeps the bean and publishes a fresh display state to the shared play view model for its
        // observers.
        mTempSingerBean = singerBean;
        PlayViewModelVm.SingerInfoState v = new PlayViewModelVm.SingerInfoState();
        v.name = mTempSingerBean.getSinger_name();
        // For 35 songs and 4 albums this gives "单曲35  |  专辑4".
        v.subtitle = "单曲" + mTempSingerBean.getSong_count() + "  |  专辑" + mTempSingerBean.getAlbum_count();
        v.imageUrl = mTempSingerBean.getImgurl();
        v.collectStatus = mTempSingerBean.getIscollect();
        playViewModelVm.setSingerInfo(v);

        if (!ConfigManager.getInstance().hideBlurBg()) {
            // A small 192 by 108 bitmap is enough for picking a colour. The load is skipped when
            // the config hides the blurred background, and a failed load leaves the background
            // unchanged.
            ImageLoader.loadBitmap(this, mTempSingerBean.getImgurl(), 192, 108, new ImageCallbacks.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // 用海报提取的颜色作为背景色
                    BitmapUtils.extractColor(bitmap, color -> mViewBinding.backgroundView.setBackgroundColor(color));
                }

                @Override
                public void onFailed() {

                }
            });
        }
    }

    @Override
    public void onCollectClick(int position) {
        // Collects using the id from the current intent; the position is passed through to the
        // presenter.
        mPresenter.collectSinger(SingerPlayActivityV3.this, position, singerId);
    }

    @Override
    public void onRequestCollectSuccess(int status) {
        // Updates the existing state object in place and posts it again; does nothing if no singer
        // info has arrived yet.
        PlayViewModelVm.SingerInfoState v = playViewModelVm.getSingerInfoLiveData().getValue();
        if (v != null) {
            XLog.d("cq singer album collect:" + status);
            v.collectStatus = status;
            playViewModelVm.setSingerInfo(v);
        }
    }


}
