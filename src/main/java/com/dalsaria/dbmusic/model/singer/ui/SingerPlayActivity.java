/*
 * Shows one singer's page with three tabs (songs, albums, accompaniment list), chosen from the
 * intent's id, from and tag extras. onCreate builds the view binding and the LoadSir page-state
 * service, then creates the presenter and view models, sets the tab listener and calls loadData,
 * which asks the presenter for singer info. The presenter answers through onRequestSingerInfo,
 * which posts a PlaybackEvent to PlayViewModelVm and may tint the background from the singer
 * image. Tab changes go through showFragment, which swaps the content fragment and keeps it in
 * singerFragmentControl for key and focus handling. onNewIntent clears every fragment and repeats
 * the load for the new singer.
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
import com.dalsaria.dbmusic.business.helper.FragmentNavigator;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.BitmapUtils;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.databinding.ActivitySingerPlayV3Binding;
import com.dalsaria.dbmusic.ktv.ui.list.ui.KtvBaseListFragmentV2;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm;
import com.dalsaria.dbmusic.model.singer.ui.fragment.SingerAlbumFragment;
import com.dalsaria.dbmusic.model.singer.ui.fragment.SingerKtvListFragment;
import com.dalsaria.dbmusic.model.singer.ui.fragment.SingerSongListFragment;
import com.dalsaria.dbmusic.model.singer.vm.SingerInfoVm;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.dalsaria.utils.FragmentUtils;
import com.dalsaria.utils.MainThreadHelper;
import com.efs.sdk.launch.LaunchManager;
import com.kingja.loadsir.callback.Callback;
import com.umeng.pagesdk.PageManger;

import keyevent.DirectionalEdgeKeyListener;

import java.util.ArrayList;

import ktv.fragment.callback.FocusRequestCallback;
import ktv.fragment.callback.SongListPageCallbackAlt;

import app.image.ImageLoader;
import app.image2.ImageCallbacks;
import interpolator.EaseInterpolator;
import config.ConfigManager;

/**
 * The route's parameter names match the extras read back in loadData ("id", "tag") and from()
 * ("from").
 */
@RRUri(
        uri = "music://singer",
        params = {@RRParam(name = "id"), @RRParam(name = "from"), @RRParam(name = "tag")}
)
public class SingerPlayActivity extends BusinessBaseActivity implements SingerPlayContract.IView, FocusRequestCallback, Callback.OnReloadListener, DirectionalEdgeKeyListener,
        SingerSongListFragment.TitleAnimationListener, SingerAlbumFragment.OnAlbumActionListener, KtvBaseListFragmentV2.OnKtvListFragmentListener {
    public static final String TAG = "SingerPlayActivity";

    // The three tab labels are handed to titleView in this order, so their positions are 0, 1 and
    // 2; they are also the keys of mInfo.
    public static final String KEY_SONG = "歌曲";
    public static final String KEY_ALBUM = "专辑";
    public static final String KEY_KTV = "伴奏";
    // Fragment tags used with FragmentNavigator; these are also the only values of the "tag" extra
    // that loadData accepts.
    public static final String KEY_TAG_SONG_LIST = "TAG_SONG_LIST";
    public static final String KEY_TAG_SONG_ALBUM = "TAG_SONG_ALBUM";
    public static final String KEY_TAG_KTV_LIST = "TAG_KTV_LIST";

    // Maps each tab label to its fragment tag, so the tab listener can turn the selected label
    // into a tag, and loadData can check an incoming tag against the values.
    private static final ArrayMap<String, String> mInfo = new ArrayMap<>(3);

    static {
        mInfo.put(KEY_SONG, KEY_TAG_SONG_LIST);
        mInfo.put(KEY_ALBUM, KEY_TAG_SONG_ALBUM);
        mInfo.put(KEY_KTV, KEY_TAG_KTV_LIST);
    }

    private ActivitySingerPlayV3Binding mViewBinding;
    private com.kingja.loadsir.core.LoadService mLoadService;
    private SingerPlayContract.Presenter mPresenter;
    // Last SingerBean delivered by the presenter; it is replaced on each successful load.
    private SingerBean mTempSingerBean;
    // Fragment now in the content container. It is null before the first fragment is shown and
    // after onNewIntentRemoveFragment, and onEdgeKeyEventByDown treats null as consumed.
    private SongListPageCallbackAlt singerFragmentControl;
    private PlayViewModelVm playViewModelVm;
    private SingerInfoVm mSingerInfoVm;
    // Last intent accepted by loadData; from() reads the "from" extra from it rather than from
    // getIntent().
    private Intent intent;
    private String singerId;
    /**
     * 展开和收起标识
     */
    private boolean mIsExtend = true;

    // Must run before loadData, which calls both mPresenter and mSingerInfoVm; the view models are
    // scoped to this activity.
    private void initViewState() {
        mPresenter = new SingerPlayPresenter(this);
        mSingerInfoVm = ViewModelProviders.of(this).get(SingerInfoVm.class);
        playViewModelVm = ViewModelProviders.of(this).get(PlayViewModelVm.class);
    }

    private String singerTag;

    // Returns false for a null intent or an empty id; an empty id also shows a toast and finishes
    // the activity. A missing or unknown tag falls back to the song list, so "TAG_KTV_LIST" is
    // kept but "abc" becomes KEY_TAG_SONG_LIST.
    private boolean loadData(Intent data) {
        if (data == null) return false;
        intent = data;
        singerId = intent.getStringExtra("id");
        if (TextUtils.isEmpty(singerId)) {
            ToastHelper.showToastOnMainThread("参数错误");
            finish();
            return false;
        }
        singerTag = data.getStringExtra("tag");
        if (TextUtils.isEmpty(singerId) || !mInfo.containsValue(singerTag)) {
            singerTag = KEY_TAG_SONG_LIST;
        }
        // The singer id goes into setSingerName, and onReload reads it back through getSingerName
        // to repeat the request.
        mSingerInfoVm.setSingerName(singerId);
        //设置来源标识
        mSingerInfoVm.setSingerId(from());
        mPresenter.loadSingerInfo(singerId);
        // The list order fixes the tab positions that onCreate and onNewIntent map the tag onto.
        mViewBinding.titleView.setData(
                new ArrayList<String>() {
                    {
                        add(KEY_SONG);
                        add(KEY_ALBUM);
                        add(KEY_KTV);
                    }
                }
        );
        return true;
    }

    private void setListener() {
        // The selected position is stored through setSingerPic as "1", "2" or "3", and the
        // previous value is read first. If it matches the new one, the listener returns so that
        // selecting the current tab again does not rebuild its fragment; for example, on the album
        // tab the value is "2", and choosing that tab again stops at the check.
        mViewBinding.titleView.setOnSelectPageListener((position, info) -> {
            String singerPic = mSingerInfoVm.getSingerPic();
            switch (position) {
                case 0:
                    mSingerInfoVm.setSingerPic("1");
                    break;
                case 1:
                    mSingerInfoVm.setSingerPic("2");
                    break;
                case 2:
                    mSingerInfoVm.setSingerPic("3");
                    break;
                default:
                    mSingerInfoVm.setSingerPic("1");
                    break;
            }
            if (!TextUtils.isEmpty(singerPic) && singerPic.equals(mSingerInfoVm.getSingerPic())) {
                return;
            }
            // info is the tab label; mInfo turns it into the fragment tag.
            showFragment(mInfo.get(info));
        });
        // Edge key events from the tab bar come back to the onEdgeKeyEventBy methods below.
        mViewBinding.titleView.setOnEdgeKeyRecyclerViewListener(this);
    }

    // Slides mainTitleView and titleView together by 120 pixels: from -120 to 0 when extending,
    // after a 300 ms delay, or from 0 to -120 when collapsing, after 50 ms. Both use the same ease
    // curve. Song list fragments call it through TitleAnimationListener, and onNewIntent calls it
    // with a 10 ms duration to restore the title at once.
    @Override
    public void doTitleAnimation(boolean isExtend, long duration) {
        this.mIsExtend = isExtend;
        ObjectAnimator translationY;
        ObjectAnimator translationY2;

        if (isExtend) {
            translationY = ObjectAnimator.ofFloat(mViewBinding.mainTitleView, "translationY", -120, 0);
            translationY.setStartDelay(300);
            translationY2 = ObjectAnimator.ofFloat(mViewBinding.titleView, "translationY", -120, 0);
            translationY2.setStartDelay(300);
        } else {
            translationY = ObjectAnimator.ofFloat(mViewBinding.mainTitleView, "translationY", 0, -120);
            translationY.setStartDelay(50);
            translationY2 = ObjectAnimator.ofFloat(mViewBinding.titleView, "translationY", 0, -120);
            translationY2.setStartDelay(50);
        }
        translationY.setDuration(duration);
        translationY.setInterpolator(new EaseInterpolator(0.25f, 0.1f, 0.25f, 1f));
        translationY2.setDuration(duration);
        translationY2.setInterpolator(new EaseInterpolator(0.25f, 0.1f, 0.25f, 1f));

        translationY.start();
        translationY2.start();
    }

    @Override
    public String from() {
        if (intent == null) {
            return "";
        }
        return intent.getStringExtra("from");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        mViewBinding = ActivitySingerPlayV3Binding.inflate(LayoutInflater.from(this));
        setContentView(mViewBinding.getRoot());
        // Registers this activity with LoadSir and makes it the reload listener, then shows the
        // success state so the content is visible before any request returns.
        mLoadService = com.kingja.loadsir.core.LoadSir.getDefault().register(this, this);
        mLoadService.showSuccess();
        // Order matters: initViewState must come before loadData, and setListener must come before
        // the posted tab selection below.
        initView();
        initViewState();
        setListener();
        if (loadData(getIntent())) {
            XLog.d(TAG, "singerTag:" + singerTag);
            // Maps the tag to a tab position: TAG_SONG_ALBUM gives 1, TAG_KTV_LIST gives 2, and
            // anything else gives 0.
            int selectPosition = 0;
            if (KEY_TAG_SONG_ALBUM.equals(singerTag)) {
                selectPosition = 1;
            } else if (KEY_TAG_KTV_LIST.equals(singerTag)) {
                selectPosition = 2;
            }
            int finalSelectPosition = selectPosition;
            // The tab selection and focus request are posted 100 ms later instead of being applied
            // right away; unlike onNewIntent, onCreate does not call showFragment itself.
            mViewBinding.titleView.postDelayed(() -> {
                mViewBinding.titleView.setSelectPosition(finalSelectPosition);
                mViewBinding.titleView.requestFocus();
            }, 100);

            // This focus listener only logs each focus change.
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    XLog.d(TAG, "onGlobalFocusChanged:" + newFocus);
                }
            });
        } else {
            // 111 is the code this activity uses when loadData rejects the intent;
            // onRequestPageError shows its fixed message for it.
            onRequestPageError(111, null);
        }
        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onNewIntentRemoveFragment();
        setIntent(intent);
        if (loadData(intent)) {
            if (!mIsExtend) {
                doTitleAnimation(true, 10);
            }
            int selectPosition = KEY_TAG_SONG_ALBUM.equals(singerTag) ? 1 : (KEY_TAG_KTV_LIST.equals(singerTag) ? 2 : 0);
            mViewBinding.titleView.setSelectPosition(selectPosition);
            mViewBinding.titleView.requestFocus();
            showFragment(singerTag);
        } else {
            onRequestPageError(111, null);
        }
    }

    // Clearing singerFragmentControl makes the down-edge key report consumed until a new fragment
    // is shown.
    public void onNewIntentRemoveFragment() {
        singerFragmentControl = null;
        FragmentUtils.removeAll(this.getSupportFragmentManager());
    }

    @Override
    public void onReload(View v) {
        if (TextUtils.isEmpty(mSingerInfoVm.getSingerName())) {
            return;
        }
        mLoadService.showCallback(LayoutLoading.class);
        mPresenter.loadSingerInfo(mSingerInfoVm.getSingerName());
    }

    @Override
    public void onRequestCollectSuccess(int code) {
        PlayViewModelVm.PlaybackEvent event = (PlayViewModelVm.PlaybackEvent) playViewModelVm.getEventLiveData().getValue();
        if (event != null) {
            event.code = code;
            playViewModelVm.postEvent(event);
        }
    }

    @Override
    public void onRequestPageError(int code, String msg) {
        mLoadService.showCallback(LayoutError.class);
        mLoadService.setCallBack(LayoutError.class, (context, view) -> {
            if (code == 111) {
                ((TextView) view.findViewById(R.id.layout_name_tv)).setText("参数错误");
            } else if (code == 509) {
                ((TextView) view.findViewById(R.id.layout_name_tv)).setText(ResourceUtils2.getStringSafe(R.string.fail_copyright));
            }
            MainThreadHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                }
            }, 500);
        });
    }

    @Override
    public void onRequestSingerInfo(SingerBean singerBean) {
        this.mTempSingerBean = singerBean;
        PlayViewModelVm.PlaybackEvent event = new PlayViewModelVm.PlaybackEvent();
        event.url = mTempSingerBean.getSinger_name();
        event.subtitle = "单曲" + singerBean.getSong_count() + "  |  专辑" + singerBean.getAlbum_count();
        event.title = mTempSingerBean.getImgurl();
        event.code = mTempSingerBean.getIscollect();
        playViewModelVm.postEvent(event);
        // Unless config hides the blurred background, a 192x108 bitmap of the singer image is
        // loaded and a color extracted from it becomes the page background; if loading fails, the
        // background stays as it was.
        if (!ConfigManager.getInstance().hideBlurBg()) {
            ImageLoader.INSTANCE.loadBitmapNullable(this, singerBean.getImgurl(), 192, 108, new ImageCallbacks.BitmapCallback() {
                @Override
                public void onFailed() {

                }

                @Override
                public void onBitmapLoaded(@Nullable Bitmap resource) {
                    BitmapUtils.extractColor(resource, integer -> applyBackgroundColor(integer));
                }

                private void applyBackgroundColor(Integer integer) {
                    mViewBinding.globalBgImage.setBackgroundColor(integer);
                }
            });
        }
    }

    private void initView() {

    }

    // FragmentNavigator swaps the fragment in the activity_singer_play_content container, using
    // createFragment to build one for the tag and selectFragment for one it already holds. Every
    // fragment in that container must implement SongListPageCallbackAlt because of the cast in
    // selectFragment.
    private void showFragment(String fragmentTag) {
        FragmentNavigator.replaceFragment(getSupportFragmentManager(), fragmentTag, new FragmentNavigator.FragmentProvider() {
            @Override
            public BaseFragment createFragment(String fragmentTag) {
                // Album and accompaniment tags get their own fragments; any other tag, including
                // the default, gets the song list fragment, which is the only one given the title
                // animation listener.
                if (TextUtils.equals(fragmentTag, KEY_TAG_SONG_ALBUM)) {
                    SingerAlbumFragment albumFragment = SingerAlbumFragment.newInstance();
                    albumFragment.setOnSingerSongListListener(SingerPlayActivity.this);
                    singerFragmentControl = albumFragment;
                    return singerFragmentControl.requestBaseFragment();
                } else if (TextUtils.equals(fragmentTag, KEY_TAG_KTV_LIST)) {
                    SingerKtvListFragment ktvListFragment = SingerKtvListFragment.Companion.newInstance(101, singerId);
                    ktvListFragment.setOnKtvListFragmentListener(SingerPlayActivity.this);
                    singerFragmentControl = ktvListFragment;
                    return singerFragmentControl.requestBaseFragment();
                }
                SingerSongListFragment songListFragment = SingerSongListFragment.newInstance();
                songListFragment.setTitleAnimationListener(SingerPlayActivity.this);
                singerFragmentControl = songListFragment;
                return singerFragmentControl.requestBaseFragment();
            }

            @Override
            public void selectFragment(Fragment fragment) {
                // An existing fragment is made current again and its exposure statistics are sent.
                singerFragmentControl = (SongListPageCallbackAlt) fragment;
                singerFragmentControl.addStatisticalExposure();
            }

            @Override
            public Integer context() {
                return R.id.activity_singer_play_content;
            }
        });
    }

    @Override
    public int funType() {
        return 60;
    }

    @Override
    public void onCollectClick(int type) {
        mPresenter.collectSinger(this, type, singerId);
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        return singerFragmentControl == null || singerFragmentControl.requestFindFocus();
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        onRequestFocus();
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
    public boolean onKeyLeft() {
        onRequestFocus();
        return true;
    }

    @Override
    public boolean onKeyUp() {
        return onRequestUp();
    }

    @Override
    public void onKtvListCollectSinger(int type) {
        mPresenter.collectSinger(this, type, singerId);
    }

    @Override
    public void onPause() {
        PageManger.onTracePageBegin(this, "onPause", true);
        super.onPause();
        PageManger.onTracePageEnd(this, "onPause", true);
    }

    @Override
    public void onRequestFocus() {
        mViewBinding.mainTitleView.requestTitleFocus();
    }

    @Override
    public void onRequestPageNetError() {
        mLoadService.showCallback(LayoutNetError.class);
    }

    @Override
    public boolean onRequestUp() {
        mViewBinding.titleView.focus();
        return true;
    }

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
    }

    @Override
    public void onResume() {
        PageManger.onTracePageBegin(this, "onResume", true);
        super.onResume();
        PageManger.onTracePageEnd(this, "onResume", true);
        LaunchManager.onTracePage(this, "page_onResume", false);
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
        LaunchManager.onTracePage(this, "page_onStop", true);
        super.onStop();
    }
}
