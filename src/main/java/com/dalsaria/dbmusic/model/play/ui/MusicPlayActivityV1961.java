/*
 * Runs the music playback page: it picks which content fragment fills the page from stored
 * settings and keeps that choice in step with events. createMusicFragment chooses between lyrics,
 * scene or a player style from getPlayer, and logs a play report when not previewing. setListener
 * registers a style-switch handler that replaces the fragment, a song-operate subscription that
 * opens the settings dialog, and two download callbacks that write a finished selection to
 * settings and broadcast a style switch. onDestroy unregisters the subscription and clears both
 * managers' callbacks. updateSong refreshes the blurred background on the main thread.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.FragmentNavigator;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.databinding.ActivityMusicPlayBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.SongOperateEvent;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.fragment.PlayStyleVinylBlackFragment;
import com.dalsaria.dbmusic.model.play.ui.lyrics_show.LyricsShowFragment;
import com.dalsaria.dbmusic.model.play.ui.music_set.MusicSetDialog;
import com.dalsaria.dbmusic.model.play.ui.scene.SceneFragment;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.PlayStyleAlbumFragment;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.PlayStyleMagneticFragment;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.PlayStyleMusicSeaFragment;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.PlayStylePictureFragment;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.PlayStylePlayEffectFragment;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.PlayStylePlayerPicFragment;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.PlayStyleShaderFragment;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.PlayStyleVinylWhiteFragment;
import com.dalsaria.elsarex.business.download.DownState;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.dalsaria.utils.MainThreadHelper;
import com.dalsaria.utils.ToastUtils;
import com.efs.sdk.launch.LaunchManager;
import com.umeng.pagesdk.PageManger;

import app.image.ImageLoader;
import app.rx.RxBus;
import app.rx.SubscriptionManager;
import scheduler.Schedulers;

import app.elsarex.download.ElsaRexDownCallbackBean;
import app.elsarex.download.ElsaRexDownManager;

import app.scene.download.SceneDownCallbackBean;
import app.scene.download.SceneDownloadManager;

import app.core2.AppCore;
import app.core2.UserHelper;

import app.report3.FromTypeNames;

import callback2.Consumer;

import ktv.fragment.callback.FragmentProvider;

import com.zenderex.downloadx.State;

import player.PlayerManager;

import config.ConfigManager;

/**
 * 播放页
 */
@RRUri(uri = "music://play", params = {
        @RRParam(name = "id"),
        @RRParam(name = "type", type = Integer.class),
        @RRParam(name = "finish", type = Boolean.class),
        @RRParam(name = "isForciblySongMusic"),
        @RRParam(name = "id_name"),
        @RRParam(name = "type_name"),
        @RRParam(name = "source"),
        @RRParam(name = "group_id"),


})
public class MusicPlayActivityV1961 extends AbsSongPlayBusinessActivity {
    // Used as the log tag and as the key passed with both download callbacks.
    public static final String TAG = "MusicPlayActivityV1961";

    // Assigned only in getLayoutView, and every method that touches a view dereferences it, so
    // getLayoutView must run before them.
    private ActivityMusicPlayBinding musicPlayBinding;

    // URL of the image last sent to the blurred background. It stays null until the first song and
    // lets loadBg skip reloading the same picture.
    private String mImageUrl;

    // Created in setListener and handed back to RxBus in onDestroy.
    private SubscriptionManager<SongOperateEvent> songOperateSubscription;


    // Maps the stored player style id to a fragment: 1 picture, 2 effect, 3 and 9 magnetic, 4
    // picture album, 5 album, 7 shader, 8 white vinyl, 10 music sea. Any other value, including
    // null or 6, falls back to black vinyl. Both background views are set to black first, and only
    // style 8 overrides them.
    @NonNull
    private FragmentProvider getPlayer(boolean isPreview) {
        FragmentProvider fragment;
        String playStyle = AppCore.getInstance().getSettings().getStylePlayerId();
        musicPlayBinding.playerContainer.setBackgroundColor(ResourceUtils2.getColorSafe(R.color.music_player_bg_black_ff));
        musicPlayBinding.playerBackground.setBackgroundResource(R.drawable.bg_music_player_black);
        if (TextUtils.equals(playStyle, String.valueOf(1))) {
            fragment = PlayStylePlayerPicFragment.newInstance();
        } else if (TextUtils.equals(playStyle, String.valueOf(2))) {
            fragment = PlayStylePlayEffectFragment.newInstance();
        } else if (TextUtils.equals(playStyle, String.valueOf(3)) || TextUtils.equals(playStyle, String.valueOf(9))) {
            fragment = PlayStyleMagneticFragment.newInstance();
        } else if (TextUtils.equals(playStyle, String.valueOf(4))) {
            fragment = PlayStylePictureFragment.newInstance();
        } else if (TextUtils.equals(playStyle, String.valueOf(5))) {
            fragment = PlayStyleAlbumFragment.Companion.create();
        } else if (TextUtils.equals(playStyle, String.valueOf(7))) {
            fragment = PlayStyleShaderFragment.Companion.create();
        } else if (TextUtils.equals(playStyle, String.valueOf(8))) {
            //白色唱片样式
            musicPlayBinding.playerContainer.setBackgroundColor(ResourceUtils2.getColorSafe(R.color.music_player_bg_white_FF));
            musicPlayBinding.playerBackground.setBackgroundResource(R.drawable.bg_lyric_vinyl_white);
            fragment = PlayStyleVinylWhiteFragment.newInstance();
        } else if (TextUtils.equals(playStyle, String.valueOf(10))) {
            //音乐之海
            fragment = PlayStyleMusicSeaFragment.Companion.newInstance();
        } else {
            //黑色唱片样式等默认样式
            AppCore.getInstance().getSettings().setStylePlayerId(String.valueOf(0));
            // Because "0" matches no branch, later calls also land here and store the same reset
            // values again.
            AppCore.getInstance().getSettings().setSelectedPlayerListId("");
            fragment = PlayStyleVinylBlackFragment.newInstance();
        }
        return fragment;
    }

    // Content comes from sideModeType: 1 gives lyrics, 2 gives the scene view, and any other value
    // goes to the player style in getPlayer. For example, the ElsaRex download callback stores 1,
    // so the next rebuild shows lyrics.
    @Override
    public FragmentProvider createMusicFragment(boolean isPreview) {
        int contentType = AppCore.getInstance().getSettings().getSideModeType();
        if (!isPreview) {
            // Reported only for a real page, not a preview. The enter-from value defaults to "2"
            // when mEnterFrom is empty.
            MusicRecordWrapper.RecordBuilder().setTopic("dbyy_music_play")
                    .setFunction("lyric_show")
                    .addMusicPlayTYpe()
                    .addFromType(String.valueOf(PlayerManager.getInstance().getDataSource().type()))
                    .addFromTypeName(FromTypeNames.getFromTypeName(PlayerManager.getInstance().getDataSource().type()))
                    .addPlayEnterFrom(TextUtils.isEmpty(mEnterFrom) ? "2" : mEnterFrom)
                    .addPlayStyleType(getReportPlayStyleType())
                    .addPlayStyleListId(getReportPlayStyleId())
                    .addPlayStyleListName(getReportPlayStyleName())
                    .submit();
        }
        if (contentType == 1) {
            //歌词
            return LyricsShowFragment.Companion.newInstance(isPreview);
        } else if (contentType == 2) {
            //动态
            return SceneFragment.Companion.newInstance(isPreview);
        }
        return getPlayer(isPreview);
    }

    @Override
    public View getLayoutView() {
        // Inflated here rather than in onCreate, so the binding exists before the base class uses
        // the returned root.
        musicPlayBinding = ActivityMusicPlayBinding.inflate(LayoutInflater.from(this));
        return musicPlayBinding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The page-trace begin and end calls wrap super.onCreate so that they measure the base
        // class setup.
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is visible.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    @Override
    public void onDestroy() {
        // Detaches the listeners registered in setListener before the base class tears the page
        // down.
        RxBus.getDefault().unregister(SongOperateEvent.class, songOperateSubscription);
        ElsaRexDownManager.INSTANCE.clearCallbacks();
        SceneDownloadManager.INSTANCE.clearCallbacks();
        if (UserHelper.isOfflineDisabled()) {
            AppCore.getInstance().getSettings().setMenuTitleShown();
            ToastUtils.showShort("「按[菜单键]可快速进入播放页」");
        }
        // Uses the same condition as loadBg, so the image is cleared only when one could have been
        // loaded.
        if (!ConfigManager.getInstance().hideBlurBg()) {
            //在destroy里清除背景图片
            musicPlayBinding.blurBackground.setImageBitmap(null);
            musicPlayBinding.blurBackground.setBackground(null);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The lifecycle overrides from here down only wrap the super call in launch and page
        // tracing.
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

    @Override
    public void onResume() {
        PageManger.onTracePageBegin(this, "onResume", true);
        super.onResume();
        PageManger.onTracePageEnd(this, "onResume", true);
        LaunchManager.onTracePage(this, "page_onResume", false);
    }

    @Override
    public void initViewAndData() {
    }

    @Override
    public void selectFragment(Fragment fragment) {
        super.selectFragment(fragment);
        // The vinyl overlay is visible only for the black and white vinyl styles and hidden for
        // every other fragment.
        if (fragment instanceof PlayStyleVinylBlackFragment || fragment instanceof PlayStyleVinylWhiteFragment) {
            musicPlayBinding.vinylDecoration.setVisibility(View.VISIBLE);
        } else {
            musicPlayBinding.vinylDecoration.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // The event payload is not used. The navigator gets this activity and a fixed tag to
        // replace the current play fragment.
        RxBusHelper.registerSwitchPlayStyleEvent(this, new Consumer<String>() {
            @Override
            public void call(String item) {
                XLog.d(TAG, "收到切换音乐的事件");
                FragmentNavigator.replaceFragment(getSupportFragmentManager(), "play_music_switch_play_style_tag", MusicPlayActivityV1961.this);
            }
        });
        // 打开音质选择界面: the play-operate broadcast's type 19, while this page is shown.
        songOperateSubscription = RxBusHelper.observeSongOperateEvent();
        // Delivered on the main thread because the handler opens a dialog.
        songOperateSubscription.getObservable().observeOn(Schedulers.mainThread())
                .subscribe(songOperateSubscription.new EventReceiver<SongOperateEvent>() {
                    @Override
                    public void onEvent(SongOperateEvent event) {
                        // Ignored while the page is paused, so the dialog only opens over a
                        // visible page.
                        if (event.getType() == 19 && !isPause()) {
                            MusicSetDialog.showAtTab(MusicPlayActivityV1961.this, 0);
                        }
                    }
                });
        // Acts only on a finished download. It stores lyrics mode (1) and the template id and
        // name. A smart-match bundle stores list id "-1", clears the trial limit and broadcasts
        // "-1". Otherwise it stores the bundle's list id, sets the limit from isTry and broadcasts
        // the template id. Null is returned because the callback must return a value.
        ElsaRexDownManager.INSTANCE.addCallback(new ElsaRexDownCallbackBean(TAG, (bean, state) -> {
            if (state instanceof DownState.Finish) {
                XLog.d(TAG, "elsaRexDownCallback:" + bean.toString());
                String currentListId = AppCore.getInstance().getSettings().getLastDownloadPlayStyleListId();
                // Only the most recently requested list applies. For example, if list A is
                // downloaded and then list B, the last id is B, so A finishing later changes
                // nothing.
                if (!TextUtils.equals(bean.getPlayStyleListId(), currentListId)) {
                    return null;
                }
                AppCore.getInstance().getSettings().setSideModeType(1);
                AppCore.getInstance().getSettings().setElsaRexTemplateId(bean.getId());
                AppCore.getInstance().getSettings().setSelectedElsaRexName(bean.getName());
                if (bean.isIntelligent()) {
                    AppCore.getInstance().getSettings().setSelectedElsaRexListId("-1");
                    AppCore.getInstance().getSettings().setLimitFreePlayStyle(false);
                    RxBusHelper.sendSwitchPlayStyle("-1");
                    ToastHelper.showToastSafely("已切换为智能匹配");
                } else {
                    AppCore.getInstance().getSettings().setSelectedElsaRexListId(bean.getPlayStyleListId());
                    AppCore.getInstance().getSettings().setLimitFreePlayStyle(bean.isTry());
                    RxBusHelper.sendSwitchPlayStyle(bean.getId());
                    ToastHelper.showToastSafely("已切换为" + bean.getName());
                }
            }
            return null;
        }));
        // Works like the ElsaRex callback but for scenes: on success it stores scene mode (2),
        // which createMusicFragment maps to SceneFragment, and uses "-2" as the smart-match list
        // id.
        SceneDownloadManager.INSTANCE.addCallback(new SceneDownCallbackBean(TAG, (bean, result) -> {
            if (result instanceof State.Succeed) {
                XLog.d(TAG, "sceneDownCallback:" + bean.toString());
                String currentListId = AppCore.getInstance().getSettings().getLastDownloadPlayStyleListId();
                if (!TextUtils.equals(bean.getListId(), currentListId)) {
                    return null;
                }
                AppCore.getInstance().getSettings().setSideModeType(2);
                AppCore.getInstance().getSettings().setPlayStyleSceneDetailId(bean.getId());
                AppCore.getInstance().getSettings().setSelectedSceneName(bean.getName());
                if (bean.isIntelligent()) {
                    AppCore.getInstance().getSettings().setSelectedSceneListId("-2");
                    AppCore.getInstance().getSettings().setLimitFreePlayStyle(false);
                    RxBusHelper.sendSwitchPlayStyle("-2");
                    ToastHelper.showToastSafely("已切换为智能匹配");
                } else {
                    AppCore.getInstance().getSettings().setSelectedSceneListId(bean.getListId());
                    AppCore.getInstance().getSettings().setLimitFreePlayStyle(bean.isTry());
                    RxBusHelper.sendSwitchPlayStyle(bean.getId());
                    ToastHelper.showToastSafely("已切换为" + bean.getName());
                }
            }
            return null;
        }));
    }

    @Override
    public void updateSong(SongBean songBean) {
        // Both the base update and the background load run on the UI thread, whichever thread
        // delivers the song.
        MainThreadHelper.runOnUiThread(() -> {
            super.updateSong(songBean);
            loadBg(songBean);
        });
    }

    // Returns the id of the container that holds the content fragment.
    @Override
    public Integer context() {
        return R.id.activity_music_play_content_fl;
    }

    // Skips an empty URL or one equal to the last. mImageUrl is updated even when the blur is
    // hidden, so turning it on later does not reload the same song's image.
    private void loadBg(SongBean songBean) {
        String imageUrl = SongDisplayUtils.getSongImage(songBean);
        if (!TextUtils.isEmpty(imageUrl) && !TextUtils.equals(imageUrl, mImageUrl)) {
            mImageUrl = imageUrl;
            if (!ConfigManager.getInstance().hideBlurBg()) {
                ImageLoader.loadRoundedPair(musicPlayBinding.blurBackground, imageUrl, 16, 6);
            }
        }
    }
}
