/*
 * Hosts a full-screen player style screen that routes touches and keys to a subclass-built play
 * view, styles the lyric view and the label shown when a sound effect is on, and keeps both in
 * step with the shared MusicSetViewModel. Playback events from the RxBus reach the abstract start,
 * progress and play-list-type hooks. A short run of progress events is dropped after a seek-bar
 * release. The DJ listener posts play state and star lists into the view model. Failed style
 * requests go through handleException, which either shows a pay tip or falls back to the default
 * player style saved in settings.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import app.permission.ProtocolPermissionHelper;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.FontManager;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.model.bean.PayInfoBuild;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.error.music.LimitFreeTimeOutException;
import com.dalsaria.dbmusic.model.error.user.PlayStyleNeedLoginException;
import com.dalsaria.dbmusic.model.error.user.UserNotVipException;
import com.dalsaria.dbmusic.model.http.entity.play_style.PlayStyleEntity;
import com.dalsaria.dbmusic.model.http.entity.play_style.PlayerDetailData;
import com.dalsaria.dbmusic.model.http.response.play_style.IntelligentMatchResponse;
import com.dalsaria.dbmusic.model.http.response.play_style.ElsaRexDetailResponse;
import com.dalsaria.dbmusic.model.http.response.play_style.PlayerDetailResponse;
import com.dalsaria.dbmusic.model.http.response.play_style.SceneDetailResponse;
import com.dalsaria.dbmusic.model.play.ui.screensaver.dialog.PlayerStyleTipDialog;
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.BasePlayViewV2;
import com.dalsaria.dbmusic.model.play.vm.MusicSetViewModel;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.MainThreadHelper;
import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric.loader.language.Language;
import com.zaltatro.ultimatetv.IUltimateSongPlayer;
import com.zaltatro.ultimatetv.SongAIDJListener;
import com.zaltatro.ultimatetv.UltimateSongPlayer;
import com.zaltatro.ultimatetv.framework.entity.SongAIDJStarData;
import com.zaltatro.ultimatetv.widgets.lyric.NewSongLyricView;

import app.music.MusicManager;
import app.core2.AppConfigManager;
import app.core2.AppCore;
import callback2.Consumer;
import scheduler.Schedulers;
import io.reactivex.disposables.Disposable;
import audition.AuditionPromptHelper;
import playback.ui.PlaybackTouchHandler;
import host.CoverHost;
import player.PlayerManager;
import util.collection.CollectionUtils;

import java.util.List;
import java.util.Objects;
import java.util.Random;
import com.dalsaria.utils.NetworkUtils2;

public abstract class PlayStyleBaseFragment extends BaseFragment implements PlayStyleBaseContract.IView, CoverHost,
    View.OnTouchListener {

    /**
     * Argument key read in onViewCreated; when false, checkPlayStyle skips the stored-style check
     * entirely.
     */
    public static final String CHECK_PLAY_STYLE_KEY = "is_check_play_style";

    public PlayStyleBasePresenter presenter;

    public AuditionPromptHelper styleHandler;

    /**
     * Defaults to true, so the check runs when the fragment has no arguments or the key is absent.
     */
    public boolean checkPlayStyle = true;

    public Disposable disposable;
    public Disposable permissionDisposable;

    public Random random;

    public static final String TAG = "PlayStyleBaseFragment";

    public MusicSetViewModel musicSetViewModel;
    public List<SongAIDJStarData> starDataList;

    /**
     * Number of progress events dropped after a seek-bar drag is released.
     */
    public static final int MAX_INTERCEPTOR_COUNT = 2;
    //拦截次数
    public int interceptorCount = MAX_INTERCEPTOR_COUNT;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches are handled by the play view built in onViewCreated; before that, or with no
        // view, the touch is reported as unhandled.
        if (null != playView) {
            return playView.onTouch(view, motionEvent);
        }
        return false;
    }

    //释放资源
    public void releaseResources() {
        // Each handle is disposed only if still live, then nulled. A second call, as happens from
        // onDestroyView and then onDestroy, does nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
        }
        permissionDisposable = null;
        if (styleHandler != null) {
            styleHandler.release();
        }
        styleHandler = null;
    }

    /**
     * Called once from onViewCreated; the result must be non-null because attachToActivity is
     * called on it right away.
     */
    public abstract PlaybackTouchHandler createPlayView();

    public abstract void onPlayProgress(long current, long duration, PlayStatusChangedEvent playStatusChangedEvent);

    public abstract void onPlayStarted(PlayStatusChangedEvent playStatusChangedEvent);

    public abstract void onPlayListTypeChanged(int playListType);

    /**
     * Hook run from the player's lyric-load callback with the raw result code before the default
     * message is chosen; empty by default.
     */
    public void onLyricLoadResult(int code) {
    }

    public PlaybackTouchHandler playView;

    public void handleException(@Nullable RxCompatException e) {
        // A null exception is only skipped for logging; every instanceof test then fails, so it
        // ends in openDefaultPlayStyle.
        if (e != null) {
            XLog.d(TAG, "handleException code:" + e.getCode() + "，msg:" + e.getMessage());
        }
        // Login-required and unknown errors both fall back to the default player style. The
        // not-VIP and free-time-out cases show a pay tip instead.
        if (e instanceof PlayStyleNeedLoginException) {
            openDefaultPlayStyle();
        } else if (e instanceof UserNotVipException) {
            showPlayStyleTip("not_vip");
        } else if (e instanceof LimitFreeTimeOutException) {
            showPlayStyleTip("limit_free_time_out");
        } else {
            openDefaultPlayStyle();
        }
    }

    /**
     * Dereferences musicSetViewModel and getViewLifecycleOwner, so it can only run after
     * onViewCreated has set the view model and while the view exists.
     */
    public void initLyricView(NewSongLyricView lyricView, MTypefaceTextView magicView) {

        // Each observer uses its value only as a trigger. Language and text size are read again
        // from settings; only the name is passed on, as the magic style.
        musicSetViewModel.getTitle().observe(getViewLifecycleOwner(), value -> {
            applyLyricLanguage(lyricView, value);
        });
        musicSetViewModel.getSongId().observe(getViewLifecycleOwner(), value -> applyLyricTextSize(lyricView, value));
        musicSetViewModel.getName().observe(getViewLifecycleOwner(), value -> updateMagicView(magicView, lyricView, value));

        String magicStyle = AppCore.getInstance().getSettings().getMagicMode();
        // Initial state comes from the stored setting key. With no effect, the lyric view is
        // attached to the player and the label hidden. With an effect, the label names it and the
        // lyric view is detached, so the player stops driving it.
        if ("magic_origin".equals(magicStyle)) {
            if (UltimateSongPlayer.getInstance() != null) {
                UltimateSongPlayer.getInstance().addILyricView(lyricView);
            }
            magicView.setVisibility(View.GONE);
        } else {
            magicView.setVisibility(View.VISIBLE);
            magicView.setText("已开启" + getMagicStyleName(magicStyle) + "，请欣赏");
            if (UltimateSongPlayer.getInstance() != null) {
                UltimateSongPlayer.getInstance().removeILyricView(lyricView);
            }

        }
        lyricView.setCanSlide(true);
        lyricView.setLyricAlignMode(1);
        lyricView.setLyricFont(FontManager.getRegularTypeface(getContext()));
        // Same size rule as applyLyricTextSize: 68 for the big setting, 40 for anything else.
        if ("song_lyrics_text_size_big".equals(AppCore.getInstance().getSettings().getSongLyricsTextSize())) {
            lyricView.setLyricTextSize(68.0F);
        } else {
            lyricView.setLyricTextSize(40.0F);
        }
        lyricView.setLyricTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a30));
        lyricView.setLyricHighLightTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a100));
        lyricView.setLyricHighLightTextZoom(1f);
        lyricView.setLyricRowMargin(32.0F);
        lyricView.setLyricBreakFactor(1f);
        // Replaces any earlier callback on the shared player. It captures lyricView and this
        // fragment, which is why onDestroyView clears it.
        UltimateSongPlayer.getInstance().setCallback(new IUltimateSongPlayer.Callback() {
            @Override
            public void onBufferStateChange(String s, int i) {

            }

            @Override
            public void onBufferingUpdate(String songHash, int percent) {

            }

            @Override
            public void onFormSourceError(int i, String s) {

            }

            @Override
            public void onLoadLyric(String s) {

            }

            @Override
            public void onLoadLyricError(int code, String s) {

            }

            @Override
            public void onLoadLyricResult(String s, int code, String msg) {
                XLog.d(TAG, "onLoadLyricResult code:" + code + ", msg:" + msg);
                PlayStyleBaseFragment.this.onLyricLoadResult(code);
                // Code 200008 shows "no lyrics for this song". Any other non-zero code shows
                // "lyrics failed to load". Code 0 leaves the view's current message.
                if (code == 200008) {
                    lyricView.setDefaultMsg("当前歌曲无歌词");
                } else if (code != 0) {
                    lyricView.setDefaultMsg("歌词加载失败");
                }
            }

            @Override
            public void onPlayServiceStatus(int i) {

            }
        });
        // Each time lyric data loads, the language is set again from the translation setting.
        lyricView.setOnLyricDataLoadListener(lyricData -> applyLyricLanguageAsync(lyricView, lyricData));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read before checkPlayStyle runs further down, so the flag is in place for
        // that check.
        if (getArguments() != null) {
            checkPlayStyle = getArguments().getBoolean(CHECK_PLAY_STYLE_KEY, true);
        }
        random = new Random();
        // The presenter must exist before checkPlayStyle, which may call requestPlayStyle on it.
        presenter = new PlayStyleBasePresenter(this);
        setListener();
        initRecordPermission();
        playView = createPlayView();
        playView.attachToActivity(getActivity());
        styleHandler = new AuditionPromptHelper();
        checkPlayStyle();
        // The view model is scoped to the activity, so it is shared with other fragments. It must
        // be set before initMusicDJListener, whose callbacks post into it, and before any
        // initLyricView call.
        musicSetViewModel = ViewModelProviders.of(requireActivity()).get(MusicSetViewModel.class);
        initMusicDJListener();
    }

    /**
     * Registers DJ callbacks on the shared player. Play, pause and stop post 1, 2 and 3 to the
     * view model's count. Star-list updates store the list and re-select the saved star.
     */
    private void initMusicDJListener() {
        UltimateSongPlayer.getInstance().initMusicDJ(new SongAIDJListener() {
            @Override
            public void onMusicDJPause(String reason, int moduleType, String errMsg, String songHash, boolean hasNext) {
                XLog.d(TAG, "onMusicDJPause 2");
                getMusicSetViewModel(PlayStyleBaseFragment.this).getCount().postValue(2);
            }

            @Override
            public void onMusicDJPlay(String reason, int moduleType, String errMsg, String songHash, boolean hasNext) {
                XLog.d(TAG, "onMusicDJPlay 2");
                getMusicSetViewModel(PlayStyleBaseFragment.this).getCount().postValue(1);
            }

            @Override
            public void onMusicDJStarApply(String reason, int moduleType, String starId) {
                XLog.d(TAG, "onMusicDJStarApply ");
                //选择歌手
                selectStar(starId);
            }

            @Override
            public void onMusicDJStop(String reason, int moduleType, String errMsg, String songHash, boolean hasNext) {
                XLog.d(TAG, "onMusicDJStop 2");
                getMusicSetViewModel(PlayStyleBaseFragment.this).getCount().postValue(3);
            }

            @Override
            public void onSongAIDJStarDataChange(List<SongAIDJStarData> list) {
                XLog.d(TAG, "onSongAIDJStarDataChange");
                getMusicSetViewModel(PlayStyleBaseFragment.this).getSongs().postValue(list);
                starDataList = list;
                // A saved value of "0" means no star is chosen, so tag "0" is posted as the
                // default selection. Any other id is looked up through selectStar.
                String selectStarId = AppCore.getInstance().getSettings().getAiDjMode();
                if (!selectStarId.equals("0")) {
                    selectStar(selectStarId);
                } else {
                    //选择默认
                    getMusicSetViewModel(PlayStyleBaseFragment.this).getTag().postValue("0");//默认选择
                }
            }

            @Override
            public void onError(String reason, int moduleType, String errMsg, int errCode, String extParams) {
                XLog.e(TAG, "onError" + reason + " code:" + moduleType + " s1:" + errMsg + " code1:" + errCode + " s2:" + extParams);
            }
        });
    }

    /**
     * styleName plays no part; the choice is Translation only for the translation-open setting,
     * otherwise Origin. It then refreshes so the change shows.
     */
    public static void applyLyricLanguage(NewSongLyricView lyricView, String styleName) {
        if ("song_lyrics_translation_open".equals(AppCore.getInstance().getSettings().getSongLyricsTranslation())) {
            lyricView.setLanguage(Language.Translation);
        } else {
            lyricView.setLanguage(Language.Origin);
        }
        lyricView.refresh();
    }

    /**
     * Text size is read from settings, not from the argument: 68 for the big setting, else 40. It
     * then refreshes the view.
     */
    public static void applyLyricTextSize(NewSongLyricView lyricView, String styleName) {
        if ("song_lyrics_text_size_big".equals(AppCore.getInstance().getSettings().getSongLyricsTextSize())) {
            lyricView.setLyricTextSize(68.0F);
        } else {
            lyricView.setLyricTextSize(40.0F);
        }
        lyricView.refresh();
    }

    /**
     * Compares against the localized "origin" string, not the setting key used in initLyricView.
     * Unlike that method, it also hides or shows the lyric view itself along with attaching or
     * detaching it from the player.
     */
    public static void updateMagicView(MTypefaceTextView magicView, NewSongLyricView lyricView, String style) {
        if (ResourceUtils2.getStringSafe(R.string.music_set_magic_origin).equals(style)) {
            magicView.setVisibility(View.GONE);
            if (UltimateSongPlayer.getInstance() != null) {
                UltimateSongPlayer.getInstance().addILyricView(lyricView);
            }
            lyricView.setVisibility(View.VISIBLE);
            lyricView.refresh();
        } else {
            magicView.setVisibility(View.VISIBLE);
            magicView.setText("已开启" + style + "，请欣赏");
            lyricView.setVisibility(View.GONE);
            if (UltimateSongPlayer.getInstance() != null) {
                UltimateSongPlayer.getInstance().removeILyricView(lyricView);
            }
        }
    }

    /**
     * Maps a setting key to its display name, falling back to the origin name for any unlisted
     * key. For example, "magic_piano" returns the piano string and "magic_foo" returns the origin
     * string. A null style would throw, because switching on a String dereferences it.
     */
    public static String getMagicStyleName(String style) {
        int resId = R.string.music_set_magic_origin;
        String result = ResourceUtils2.getStringSafe(resId);
        switch (style) {
            case "magic_dj":
                result = ResourceUtils2.getStringSafe(R.string.music_set_magic_dj);
                break;
            case "magic_ancient":
                result = ResourceUtils2.getStringSafe(R.string.music_set_magic_ancient);
                break;
            case "magic_piano":
                result = ResourceUtils2.getStringSafe(R.string.music_set_magic_piano);
                break;
            case "magic_surnay":
                result = ResourceUtils2.getStringSafe(R.string.music_set_magic_surnay);
                break;
            case "magic_acappella":
                result = ResourceUtils2.getStringSafe(R.string.music_set_magic_acappella);
                break;
            case "magic_subwoofer":
                result = ResourceUtils2.getStringSafe(R.string.music_set_magic_subwoofer);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 歌词耗时操作异步
     *
     * @param lyricData
     */
    private void applyLyricLanguageAsync(NewSongLyricView lyricView, LyricData lyricData) {
        // Posted to the main thread because the load listener may fire elsewhere. Unlike
        // applyLyricLanguage, it does not refresh after setting the language.
        MainThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if ("song_lyrics_translation_open".equals(AppCore.getInstance().getSettings().getSongLyricsTranslation())) {
                    //译文
                    lyricView.setLanguage(Language.Translation);
                } else {
                    //原文
                    lyricView.setLanguage(Language.Origin);
                }
            }
        });
    }

    //请求麦克风权限
    public final void initRecordPermission() {
        // Asks for the microphone only while the stored flag is 0. The subscription is kept so
        // releaseResources can dispose it.
        if (AppCore.getInstance().getSettings().getRecordPermissionFlag() == 0) {
            permissionDisposable = ProtocolPermissionHelper.INSTANCE.requestMicrophone()
                    .observeOn(Schedulers.main())
                    .subscribe(PlayStyleBaseFragment::onRecordPermissionResult, PlayStyleBaseFragment::onRecordPermissionError);
        }
    }

    /**
     * Only logs the grant result; nothing else depends on it.
     */
    public static void onRecordPermissionResult(final Boolean aBoolean) throws Exception {
        XLog.e("录音权限开启结果：" + aBoolean);
    }

    public static void onRecordPermissionError(final Throwable throwable) throws Exception {
        XLog.e("initVisualizerAndPermissions error " + throwable);
    }

    private void setListener() {
        // Subscriptions are tied to this fragment through RxBusHelper's owner argument.
        RxBusHelper.registerPlayStatusChangedDefault(this, this::onPlayStatusChanged);
        //监听进度条拖动事件
        RxBusHelper.registerMusicSeekBarDragRelease(this, () -> interceptorCount = 0);
        RxBusHelper.registerNetStateEvent(this, new Consumer<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Recovers playback only when the network is connected, the event reports true and
                // the music manager is stopped. A known current song is replayed if not playing;
                // with no current song, the last one is restored.
                if (NetworkUtils2.isConnected() && aBoolean
                        //重播
                        && MusicManager.getInstance().isStopped()) {
                    SongBean s = PlayerManager.getInstance().getCurrentSong();
                    if (s != null) {
                        if (!PlayerManager.getInstance().isPlaying()) {
                            PlayerManager.getInstance().playSong(s);
                        }
                    } else {
                        PlayerManager.getInstance().restoreLastSong(true);
                    }
                }
            }
        });
    }

    /**
     * Status 1 means started, 3 means play list type changed and 2 means progress; any other value
     * is ignored.
     */
    private void onPlayStatusChanged(Integer integer, PlayStatusChangedEvent playStatusChangedEvent) {
        if (integer == 1) {
            onPlayStarted(playStatusChangedEvent);
            // styleHandler must be non-null here; it is created in onViewCreated and nulled by
            // releaseResources.
            styleHandler.onPlayStart(getActivity(), playStatusChangedEvent);
        } else if (integer == 3) {
            onPlayListTypeChanged(playStatusChangedEvent.getPlayListType());
        } else if (integer == 2) {
            XLog.d(TAG,"interceptorCount:" + interceptorCount + " ,interceptorMaxCount:" + MAX_INTERCEPTOR_COUNT);
            // Worked case: after a seek release the count is 0. Progress events one and two raise
            // it to 1 and 2 and are dropped, and the third reaches onPlayProgress.
            if (interceptorCount < MAX_INTERCEPTOR_COUNT) {
                //未达到最大拦截次数前，忽略进度回调
                interceptorCount++;
                return;
            }
            XLog.d(TAG,"onPlayProgress current:" + playStatusChangedEvent.getCurrent()," ,duration:" + playStatusChangedEvent.getDuration());
            onPlayProgress(playStatusChangedEvent.getCurrent(), playStatusChangedEvent.getDuration(), playStatusChangedEvent);
            styleHandler.onProgress(getActivity(), playStatusChangedEvent);
        }
    }


    /**
     * 音律检查上次播放的播放风格
     */
    public void checkPlayStyle() {
        XLog.d(TAG, "checkPlayStyle isCheck:" + checkPlayStyle);
        // Only side mode 3 is checked.
        if (!checkPlayStyle) {
            return;
        }
        int curPlayStyleType = AppCore.getInstance().getSettings().getSideModeType();
        XLog.d(TAG, "checkPlayStyle curPlayStyleType:" + curPlayStyleType);
        if (curPlayStyleType == 3) {
            String selectPlayListId = AppCore.getInstance().getSettings().getPlayerId();
            String last_request_player_id = AppCore.getInstance().getSettings().getStylePlayerId();
            PlayStyleEntity detail = AppCore.getInstance().getSettings().getPlayerDetail();
            XLog.d(TAG, "checkPlayStyle selectPlayerListId:" + selectPlayListId);
            // A request is sent only when a stored detail exists, its detail id differs from the
            // last requested player id, and the selected id is neither empty nor "0".
            if (detail != null && !TextUtils.equals(last_request_player_id, detail.getDetailId())) {
                if (!TextUtils.isEmpty(selectPlayListId) && !selectPlayListId.equals("0")) {
                    presenter.requestPlayStyle(selectPlayListId);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Safe to repeat after onDestroyView, since every handle is already null by then.
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        // Only BasePlayViewV2 play views get an explicit destroy; other handlers are just
        // released.
        if (playView instanceof BasePlayViewV2) {
            ((BasePlayViewV2) playView).onDestroy();
        }
        if (UltimateSongPlayer.getInstance() != null) {
            // Clears the callback set in initLyricView so the shared player stops holding this
            // fragment's lyric view.
            UltimateSongPlayer.getInstance().setCallback(null);
        }
        super.onDestroyView();
        releaseResources();
    }

    @Override
    public boolean onViewKeyDown(int i, KeyEvent keyEvent) {
        if (playView != null) {
            return playView.onViewKeyDown(i, keyEvent);
        }
        return false;
    }

    @Override
    public boolean onViewKeyUp(int i, KeyEvent keyEvent) {
        if (playView != null) {
            return playView.onViewKeyUp(i, keyEvent);
        }
        return false;
    }

    @Override
    public boolean onViewKeyLongPress(int i, KeyEvent keyEvent) {
        if (playView != null) {
            return playView.onViewKeyLongPress(i, keyEvent);
        }
        return false;
    }

    public void showPlayStyleTip(String code) {
        // Runs on the UI thread, whichever thread the error arrived on, because it shows a dialog.
        MainThreadHelper.runOnUiThread(() -> showPlayerStyleTip(code));
    }

    @Override
    public void onRequestPlayerDetailError(RxCompatException e) {
        handleException(e);
    }

    @Override
    public void onRequestIntelligentMatchData(int page, IntelligentMatchResponse resp) {

    }

    @Override
    public void onRequestIntelligentMatchDataError(RxCompatException e) {
        handleException(e);
    }

    @Override
    public void onRequestElsaRexDetail(ElsaRexDetailResponse response, boolean isCache) {

    }

    @Override
    public void onRequestElsaRexDetailError(RxCompatException e) {
        handleException(e);
    }

    @Override
    public void onRequestPlayerDetail(PlayerDetailResponse response) {

    }

    @Override
    public void onRequestSceneDetail(SceneDetailResponse response, boolean isCache) {

    }

    @Override
    public void onRequestSceneDetailError(RxCompatException e) {
        handleException(e);
    }

    /**
     * 切换播放风格
     */
    public void switchPlayStyle(int type, String playerId, String modelId, String title, boolean isDefault, boolean isCheckPlayStyle, boolean isSendRxBus) {
        // The side mode type is saved for every type. Per-type fields are written only for 1, 2
        // and 3; any other value stores just the type.
        AppCore.getInstance().getSettings().setSideModeType(type);
        switch (type) {
            case 1:
                AppCore.getInstance().getSettings().setElsaRexTemplateId(modelId);
                AppCore.getInstance().getSettings().setSelectedElsaRexName(title);
                // A default choice saves the sentinel list id "-1" (type 1) or "-2" (type 2) and
                // turns off the style check. The RxBus event then carries that sentinel instead of
                // modelId.
                if (isDefault) {
                    AppCore.getInstance().getSettings().setSelectedElsaRexListId("-1");
                    AppCore.getInstance().getSettings().setCheckPlayStyle(false);
                    if (isSendRxBus) {
                        RxBusHelper.sendSwitchPlayStyle("-1");
                    }
                } else {
                    AppCore.getInstance().getSettings().setSelectedElsaRexListId(playerId);
                    AppCore.getInstance().getSettings().setCheckPlayStyle(isCheckPlayStyle);
                    if (isSendRxBus) {
                        RxBusHelper.sendSwitchPlayStyle(modelId);
                    }
                }
                break;
            case 2:
                AppCore.getInstance().getSettings().setPlayStyleSceneDetailId(modelId);
                AppCore.getInstance().getSettings().setSelectedSceneName(title);
                if (isDefault) {
                    AppCore.getInstance().getSettings().setSelectedSceneListId("-2");
                    AppCore.getInstance().getSettings().setCheckPlayStyle(false);
                    if (isSendRxBus) {
                        RxBusHelper.sendSwitchPlayStyle("-2");
                    }
                } else {
                    AppCore.getInstance().getSettings().setSelectedSceneListId(playerId);
                    AppCore.getInstance().getSettings().setCheckPlayStyle(isCheckPlayStyle);
                    if (isSendRxBus) {
                        RxBusHelper.sendSwitchPlayStyle(modelId);
                    }
                }
                break;
            case 3:
                // For player styles, modelId is saved as the style player id that checkPlayStyle
                // compares against. playerId becomes the selected list id.
                AppCore.getInstance().getSettings().setStylePlayerId(modelId);
                AppCore.getInstance().getSettings().setSelectedPlayerName(title);
                AppCore.getInstance().getSettings().setSelectedPlayerListId(playerId);
                AppCore.getInstance().getSettings().setCheckPlayStyle(isCheckPlayStyle);
                if (isSendRxBus) {
                    RxBusHelper.sendSwitchPlayStyle(modelId);
                }
            default:
                break;
        }
    }


    public void openDefaultPlayStyle() {
        XLog.d(TAG, "PlayStyleBaseFragment openDefaultPlayStyle");
        // Falls back to player "0" with a fixed dark vinyl title. A saved detail with a non-empty
        // id other than "0" overrides both.
        String playerId = String.valueOf(0);
        String playerTitle = "黑胶唱片·深色";
        PlayerDetailData localPlayerStyle = AppCore.getInstance().getSettings().getPlayerDetail();
        if (localPlayerStyle != null && !TextUtils.isEmpty(localPlayerStyle.getPlayerId()) && !TextUtils.equals("0", localPlayerStyle.getPlayerId())) {
            playerId = localPlayerStyle.getPlayerId();
            playerTitle = localPlayerStyle.getTitle();
        }
        // Saved as a player style (type 3) with an empty list id and the check disabled, and
        // always broadcast over the RxBus.
        switchPlayStyle(3, "", playerId, playerTitle, false, false, true);
    }

    private void showPlayerStyleTip(String code) {
        PlayerStyleTipDialog.show(getContext(), code, new PlayerStyleTipDialog.ActionListener() {
            @Override
            public void onConfirm() {
                // Confirm starts the payment flow. If it returns false, onVipReturn falls back to
                // the default style, and cancel does the same. A true return leaves the current
                // settings as they are.
                AppConfigManager.getInstance().getDjService().startPay(getContext(), PayInfoBuild.create().setFrom("page_lyric_show").setVipReturnListener(b -> onVipReturn(b)));
            }

            private void onVipReturn(boolean b) {
                if (!b) {
                    openDefaultPlayStyle();
                }
            }

            @Override
            public void onCancel() {
                openDefaultPlayStyle();
            }
        });
    }


    /**
     * Static accessors let the DJ listener and other callers reach the fragment's state.
     * setStarDataList returns the list it stored, and setInterceptorCount returns the count it
     * set.
     */
    public static MusicSetViewModel getMusicSetViewModel(com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.base.PlayStyleBaseFragment fragment) {
        return fragment.musicSetViewModel;
    }

    public static List setStarDataList(com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.base.PlayStyleBaseFragment fragment, List starDataList) {
        return fragment.starDataList = starDataList;
    }

    public static void selectStarById(com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.base.PlayStyleBaseFragment fragment, String starId) {
        fragment.selectStar(starId);
    }

    public final void selectStar(String starId) {
        // Posts only the first star whose id matches; duplicate ids after it are ignored. When
        // CollectionUtils reports the list empty, nothing is posted.
        if (!CollectionUtils.isEmpty(starDataList)) {
            for (SongAIDJStarData data : starDataList) {
                if (Objects.equals(data.getStarId(), starId)) {
                    musicSetViewModel.getCurrentSong().postValue(data);
                    break;
                }
            }
        }
    }

    public static int setInterceptorCount(com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.base.PlayStyleBaseFragment fragment, int interceptorCount) {
        fragment.interceptorCount = interceptorCount;
        return interceptorCount;
    }
}
