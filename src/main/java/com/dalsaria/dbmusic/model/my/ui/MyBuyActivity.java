package com.dalsaria.dbmusic.model.my.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.core2.AppCore;
import app.jump2.JumpLauncher;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.FragmentNavigator;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.databinding.ActivityMyBuyBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.my.ui.fragment.buy.MyBuyAlbumFragment;
import com.dalsaria.dbmusic.model.my.ui.fragment.buy.MyBuySongFragment;
import com.dalsaria.dbmusic.model.play.vm.MyBuyInfoVm;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.efs.sdk.launch.LaunchManager;
import com.kingja.loadsir.callback.Callback;
import com.umeng.pagesdk.PageManger;

import interpolator.EaseInterpolator;

import keyevent.DirectionalEdgeKeyListener;

import java.util.ArrayList;

import ktv.fragment.callback.FocusRequestHandler;
import ktv.fragment.callback.SongListPageCallback;

import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;

import listener.MyBuyListListener;

@RRUri(uri = "music://mybuy")
public class MyBuyActivity extends BusinessBaseActivity implements FocusRequestHandler, Callback.OnReloadListener, DirectionalEdgeKeyListener, MyBuyListListener {
    private static final String TAG = "MyBuyActivity";
    private ActivityMyBuyBinding mViewBinding;

    private static final String KEY_BUY_ALBUM = "数字专辑";
    private static final String KEY_BUY_SONG = "付费单曲";
    /**
     * Static map from tab label to fragment tag; it is filled in onCreate, so a lookup made before
     * then returns null.
     */
    private static final ArrayMap<String, String> INFO = new ArrayMap<>(2);

    private static final String KEY_TAG_BUY_ALBUM = "TAG_BUY_ALBUM";
    private static final String KEY_TAG_BUY_SONG = "TAG_BUY_SONG";
    private LoadService mLoadService;
    private MyBuyInfoVm mBuyInfoVm;
    /**
     * The fragment now on screen; null until the first showFragment creates one.
     */
    private SongListPageCallback mBuyFragmentControl;

    private void initViewState() {
        mBuyInfoVm = ViewModelProviders.of(this).get(MyBuyInfoVm.class);
        // Hands this page's from() label to the view model.
        mBuyInfoVm.setBuyInfo(from());
        mViewBinding.title.setFromType("6_1");
    }

    private void loadData() {
        requestSyncData();
        // Song tab first, album tab second, matching the song fragment shown first below.
        mViewBinding.playTitle.setData(new ArrayList<String>() {{
            add(KEY_BUY_SONG);
            add(KEY_BUY_ALBUM);
        }});
        // Shows the song list at start without waiting for a tab selection event.
        showFragment(KEY_TAG_BUY_SONG);
    }

    /**
     * The response is only logged; nothing on this page waits for it.
     */
    private void requestSyncData() {
        AppCore.getInstance()
                .getMusicService()
                .getSyncApi()
                .syncUserData()
                .doOnNext(adResponse -> {
                    XLog.d("requestSyncData message:" + adResponse.getMessage());
                })
                .subscribe();
    }

    private void setListener() {
        // A tab selection gives its label, and INFO turns it into a fragment tag, e.g. the song
        // label into TAG_BUY_SONG.
        mViewBinding.playTitle.setOnSelectPageListener((position, s) -> showFragment(INFO.get(s)));
        // This activity handles the edge keys that leave the tab strip.
        mViewBinding.playTitle.setOnEdgeKeyRecyclerViewListener(this);
    }

    private void initView() {

    }

    @Override
    public void doTitleAnimation(boolean isIn, long aniDuration) {
        ObjectAnimator titleInAnimator;
        ObjectAnimator navInAnimator;
        // Entering slides the title and the strip from 120 px above into place after 300 ms;
        // leaving slides them 120 px up after 50 ms.
        if (isIn) {
            titleInAnimator = ObjectAnimator.ofFloat(mViewBinding.title, "translationY", -120, 0);
            titleInAnimator.setStartDelay(300);

            navInAnimator = ObjectAnimator.ofFloat(mViewBinding.playTitle, "translationY", -120, 0);
            navInAnimator.setStartDelay(300);
        } else {
            titleInAnimator = ObjectAnimator.ofFloat(mViewBinding.title, "translationY", 0, -120);
            titleInAnimator.setStartDelay(50);

            navInAnimator = ObjectAnimator.ofFloat(mViewBinding.playTitle, "translationY", 0, -120);
            navInAnimator.setStartDelay(50);
        }
        titleInAnimator.setDuration(aniDuration);
        // Both views use the same ease curve and duration so they move together.
        titleInAnimator.setInterpolator(new EaseInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
        navInAnimator.setDuration(aniDuration);
        navInAnimator.setInterpolator(new EaseInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
        titleInAnimator.start();
        navInAnimator.start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView and before any method that reads
        // mViewBinding.
        mViewBinding = ActivityMyBuyBinding.inflate(LayoutInflater.from(this));
        setContentView(mViewBinding.getRoot());
        requestSyncData();
        // Wraps the activity in LoadSir with this as the reload listener, then shows the content
        // at once.
        mLoadService = LoadSir.getDefault().register(this, this);
        mLoadService.showSuccess();
        // Filled before setListener, so the tab listener always finds its tags.
        INFO.put(KEY_BUY_SONG, KEY_TAG_BUY_SONG);
        INFO.put(KEY_BUY_ALBUM, KEY_TAG_BUY_ALBUM);
        initView();
        initViewState();
        setListener();
        loadData();
        requestSyncData();
        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    @Override
    public void onRequestPageError(int code, String errorMessage) {
        // Shows the error layout; the setCallBack block then edits that layout's views.
        mLoadService.showCallback(LayoutError.class);
        mLoadService.setCallBack(LayoutError.class, (context, view) -> {
            if (code == 509) {
                TextView sk = (TextView) view.findViewById(R.id.layout_name_tv);
                sk.setText(ResourceUtils2.getStringSafe(R.string.fail_copyright));
            }
            ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
        });
    }

    @Override
    public void onRequestPageNetError() {
        mLoadService.showCallback(LayoutNetError.class);
    }

    public static void start(Context context) {
        // Same URI as @RRUri, so the router opens this activity.
        JumpLauncher.startActivity(context, new JumpConfig("music://mybuy"));
    }

    @Override
    public String from() {
        return "我的购买";
    }

    @Override
    public int funType() {
        return 70;
    }

    @Override
    public boolean onEdgeKeyEventByUp() {
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByDown() {
        // With no fragment yet, Down is consumed; otherwise the fragment's focus request decides
        // the result.
        return mBuyFragmentControl == null || mBuyFragmentControl.requestFindFocus();
    }

    @Override
    public boolean onEdgeKeyEventByRight() {
        return false;
    }

    @Override
    public boolean onEdgeKeyEventByLeft() {
        // Left at the first tab moves focus to the top title and always consumes the key.
        onRequestFocus();
        return true;
    }

    @Override
    public void onReload(View v) {

    }

    @Override
    public void onJustMobileBuyClick() {

    }

    @Override
    public void onRequestFocus() {
        mViewBinding.title.requestTitleFocus();
    }

    @Override
    public boolean onRequestUp() {
        // Called by a fragment when its top edge is reached; focus goes back to the tab strip.
        ViewHelper.requestFocus(mViewBinding.playTitle);
        return true;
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

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
    }

    private void showFragment(String key) {
        // FragmentNavigator gets the tag plus a provider that supplies the container id, creates
        // missing fragments and handles reselection.
        FragmentNavigator.showFragment(getSupportFragmentManager(), key, new FragmentNavigator.FragmentProvider() {
            @Override
            public Integer context() {
                return R.id.activity_buy_play_content;
            }

            @Override
            public BaseFragment createFragment(String fragmentTag) {
                // Any tag other than the album tag, null included, yields the song fragment.
                if (TextUtils.equals(fragmentTag, KEY_TAG_BUY_ALBUM)) {
                    MyBuyAlbumFragment fragment = MyBuyAlbumFragment.newInstance();
                    fragment.setOnMyBuyListListener(MyBuyActivity.this);
                    // Stored as the current fragment so Down from the strip can reach it.
                    mBuyFragmentControl = fragment;
                    return mBuyFragmentControl.requestBaseFragment();
                } else {
                    MyBuySongFragment fragment = MyBuySongFragment.newInstance();
                    fragment.setOnMyBuyListListener(MyBuyActivity.this);
                    mBuyFragmentControl = fragment;
                    return mBuyFragmentControl.requestBaseFragment();
                }
            }

            @Override
            public void selectFragment(Fragment currentFragment) {
                // Reselecting an existing fragment also makes it current and records an exposure;
                // the cast requires every fragment shown here to implement SongListPageCallback.
                mBuyFragmentControl = (SongListPageCallback) currentFragment;
                mBuyFragmentControl.addStatisticalExposure();
            }
        });
    }
}
