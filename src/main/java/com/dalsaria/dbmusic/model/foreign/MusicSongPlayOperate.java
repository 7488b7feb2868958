/*
 * Routes control commands that arrive as URIs to the music player. handlePath accepts only URIs
 * whose path equals this operate's path name, reads the "type" query parameter, and maps each
 * numeric code to a player, settings, collection or navigation action. Play-type commands first
 * ask isBackgroundBlocked, and when it blocks they call sendAction with the NO_BACKGROUND action
 * instead. Seek commands hand PlayerManager.seekTo a callback that shows an audition dialog or
 * skips ahead, and collect requests report back through the IView callbacks, which post RxBus
 * events. The object is its own LifecycleOwner: CREATED on construction, DESTROYED when
 * consumePath matches.
 */
package com.dalsaria.dbmusic.model.foreign;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.common.helper.dialog.ConfirmationTipDialog;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.play.ui.SongOperateContract;
import com.dalsaria.dbmusic.model.play.ui.SongOperatePresenter;
import com.dalsaria.utils.ActivityUtils;

import app.operate.AbsOperate;

import app.music.MusicManager;

import java.util.Set;

import callback2.BiConsumer;
import callback2.Consumer;
import callback2.VoidAction;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;

import player.PlayerManager;

import observer.Observer2;

import util.collection.CollectionUtils;
import com.dalsaria.utils.AppStatusUtils;

public class MusicSongPlayOperate extends AbsOperate implements SongOperateContract.IView, LifecycleOwner {

    public static final String TAG = "MusicSongPlayOperate";

    /**
     * Lifecycle exposed through getLifecycle; only the constructor and consumePath change its
     * state.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Sets the path name that handlePath and consumePath compare against. Creates the handler on
     * the main looper, so every action passed to runDelayed runs on the main thread.
     */
    public MusicSongPlayOperate() {
        setPathName("operate");
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public synchronized boolean handlePath(Context context, String gotoPath, Uri uri, BiConsumer<String, Object> callback) {
        Log.e(TAG, "AbsOperate: MusicSongPlayOperate"+" gotodo "+uri);

        if (!TextUtils.equals(gotoPath, pathName)){
            Log.e(TAG, "MusicSongPlayOperate returned"+" not equal path:" + gotoPath+",type:"+pathName);
            return false;
        }

        Set<String> queryParameterNames = uri.getQueryParameterNames();

        if (queryParameterNames == null || queryParameterNames.isEmpty()) {
            Log.e(TAG, "MusicSongPlayOperate returned queryParameterNames empty");
            return false;
        }

        String actionType = uri.getQueryParameter("type");

        //播放
        if (TextUtils.equals(actionType, String.valueOf(2))) {
            // Play, next, previous and random (types 2, 4, 5, 14) are gated. Pause, stop and the
            // other commands run even when the app is in the background.
            if (isBackgroundBlocked()) {
                sendAction("com.dalsaria.dbmusic.action.search.voice.NO_BACKGROUND");
                return true;
            }
            PlayerManager.getInstance().play();
            return true;
        }

        //暂停
        if (TextUtils.equals(actionType, String.valueOf(1))) {
            PlayerManager.getInstance().pause();
            return true;
        }

        //停止
        if (TextUtils.equals(actionType, String.valueOf(3))) {
            PlayerManager.getInstance().stop();
            return true;
        }

        //播放下一曲
        if (TextUtils.equals(actionType, String.valueOf(4))) {

            if (isBackgroundBlocked()) {
                Log.e(TAG, "MusicSongPlayOperate returned" + " playNext-canPlay" + " false");
                sendAction("com.dalsaria.dbmusic.action.search.voice.NO_BACKGROUND");
                return true;
            }

            Log.e(TAG, "do playNext" + " ======");
            // The step is posted 500 ms later on the main handler, but the playlist event on the
            // next line is sent at once, before the step runs.
            runDelayed(MusicSongPlayOperate::playNext);
            RxBusHelper.sendVoiceOperatePlayList();
            return true;
        }

        //播放上一曲
        if (TextUtils.equals(actionType, String.valueOf(5))) {
            if (isBackgroundBlocked()) {
                Log.e(TAG, "MusicSongPlayOperate returned" + " playLast-canPlay" + " false");
                sendAction("com.dalsaria.dbmusic.action.search.voice.NO_BACKGROUND");
                return true;
            }
            Log.e(TAG, "do playLast" + " ======");
            runDelayed(MusicSongPlayOperate::playLast);
            RxBusHelper.sendVoiceOperatePlayList();
            return true;
        }

        if (TextUtils.equals(actionType, String.valueOf(6))) {
            AppConfigManager.getInstance().exitApp();
            return true;
        }

        //设置播放模式
        if (TextUtils.equals(actionType, String.valueOf(7))) {
            String playMode = uri.getQueryParameter("play_mode");

            // Only "1", "2" and "3" reach parseInt, so it cannot throw here. Any other value is
            // ignored, yet the command still returns true.
            if (!TextUtils.isEmpty(playMode)) {
                boolean modeRandom = TextUtils.equals(playMode, String.valueOf(3));
                boolean modeAllCycle = TextUtils.equals(playMode, String.valueOf(1));

                if (TextUtils.equals(playMode, String.valueOf(2)) || modeRandom || modeAllCycle) {
                    // For example, play_mode=3 (modeRandom) stores mode 3 in PlayerManager and
                    // then posts 3 on RxBus.
                    int newPlayMode = Integer.parseInt(playMode);

                    PlayerManager.getInstance().setPlayMode(newPlayMode);

                    RxBusHelper.sendPlayMode(newPlayMode);
                }
            }
            return true;
        }

        //打开欢迎页
        if (TextUtils.equals(actionType, String.valueOf(8))) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setComponent(new ComponentName(context.getPackageName(), "com.dalsaria.dbmusic.model.welcome.ui.WelcomeActivity"));
            // A failure to start the welcome activity is swallowed, and no result is reported for
            // it.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }

        //快进/快退
        if (TextUtils.equals(actionType, String.valueOf(9))
                || TextUtils.equals(actionType, String.valueOf(10))) {
            // Type 9 moves forward and type 10 moves back. seekBy chooses the direction from the
            // same string.
            fastForwardOrRewind(uri, actionType);
            return true;
        }

        //快进到某一分钟
        if (TextUtils.equals(actionType, String.valueOf(11))) {
            seekToTime(uri);
            return true;
        }

        //取消收藏
        if (TextUtils.equals(actionType, String.valueOf(12))) {
            requestUnCollection(context);
            return true;
        }

        //收藏
        if (TextUtils.equals(actionType, String.valueOf(13))) {
            requestCollection(context);
            return true;
        }

        //随机播放
        if (TextUtils.equals(actionType, String.valueOf(14))) {
            if (isBackgroundBlocked()) {
                sendAction("com.dalsaria.dbmusic.action.search.voice.NO_BACKGROUND");
                return true;
            }
            playRandomSong();
            return true;
        }

        if (TextUtils.equals(actionType, String.valueOf(15))) {
            updateCollectionState(true);
            return true;
        }

        if (TextUtils.equals(actionType, String.valueOf(16))) {
            updateCollectionState(false);
            return true;
        }

        //切换到硬解
        if (TextUtils.equals(actionType, String.valueOf(17))) {
            //已经是硬解状态，无需处理
            if (AppCore.getInstance().getSettings().getPlayerSet() == 1)
                return true;

            // The setting is stored before the player is switched, so the stored value already
            // shows decoder 1 when setPlayerDecodingNoResume runs.
            AppCore.getInstance().getSettings().setPlayerSet(1);

            MusicManager.getInstance().setPlayerDecodingNoResume(1);

            return true;
        }
        //切换到软解
        if (TextUtils.equals(actionType, String.valueOf(18))) {
            //已经是软解状态，无需处理
            if (AppCore.getInstance().getSettings().getPlayerSet() == 2)
                return true;

            // Same order as the type 17 branch, using value 2.
            AppCore.getInstance().getSettings().setPlayerSet(2);

            MusicManager.getInstance().setPlayerDecodingNoResume(2);

            return true;
        }

        //打开音质选择界面
        if (TextUtils.equals(actionType, String.valueOf(19))) {
            RxBusHelper.sendSongOperate(19);
            return true;
        }

        //重新播放
        if (TextUtils.equals(actionType, String.valueOf(21))) {
            restartPlayback();
            return true;
        }
        // Reached by unknown types and by type 8 after its activity start.
        return true;
    }

    /**
     * Blocks only when both hold: background play is off in the user data store, and
     * AppStatusUtils reports the app is not in the foreground.
     */
    public final boolean isBackgroundBlocked() {
        //后台操作拦截
        if (!AppCore.getInstance().getUserDataStore().isBackgroundPlay() && !AppStatusUtils.isAppForeground()) {
            Log.e("AbsOperate", "后台操作"+" 拦截！！！！！！");
            return true;
        }
        return false;
    }

    public final void restartPlayback() {
        // Seeks to position 0 and passes no callback, unlike the other seeks in this class.
        PlayerManager.getInstance().seekTo(0L, null);
    }

    /**
     * The step is 10000 by default. An empty value, "0", or text that fails to parse keeps the
     * default. The current position arrives asynchronously from getCurrentStreamPosition2; if that
     * call returns false, the failure is logged. The method always returns false, and handlePath
     * ignores the result.
     */
    public final boolean fastForwardOrRewind(Uri uri, String actionType) {
        if (PlayerManager.getInstance().getCurrentSong() == null) return true;

        String timeStr = uri.getQueryParameter("time");
        long secondsToMove = 10000L;
        try {
            if (!TextUtils.isEmpty(timeStr) && !TextUtils.equals(timeStr, "0"))
                secondsToMove = Long.parseLong(timeStr);
        } catch (NumberFormatException ignored) {
        }
        // The lambda needs an effectively final copy because secondsToMove may be reassigned
        // above.
        long finalSeekDuration = secondsToMove;
        if (!MusicManager.getInstance().getCurrentStreamPosition2(curPos ->
                seekBy(actionType, finalSeekDuration, curPos), MusicSongPlayOperate::logSeekFailure)) {
            Log.e(TAG, "快进/快退执行失败");
        }
        return false;
    }

    /**
     * With curPos 30000 and no "time" parameter, type 9 seeks to 40000 and type 10 seeks to 20000.
     * The result is passed on without clamping.
     */
    private void seekBy(String actionType, long secondsToMove, Long curPos) {
        long seekTo;
        if (TextUtils.equals(actionType, String.valueOf(9))) {
            seekTo = curPos + secondsToMove;
        } else {
            seekTo = curPos - secondsToMove;
        }
        // PlayerManager receives a callback that itself takes a Consumer<Boolean>. In the
        // foreground with a top activity, that Consumer goes to showAuditionDialog along with the
        // current song. With no top activity, or in the background, playback moves to the next
        // track instead.
        PlayerManager.getInstance().seekTo(seekTo, new Consumer<Consumer<Boolean>>() {
            @Override
            public void call(Consumer<Boolean> callback) {
                if (AppStatusUtils.isAppForeground()) {
                    Activity topActivity = ActivityUtils.getTopActivity();
                    if (topActivity == null) {
                        PlayerManager.getInstance().playNext();
                        return;
                    }
                    AppConfigManager.getInstance().getMainInterface().showAuditionDialog(topActivity, PlayerManager.getInstance().getCurrentSong(), callback);
                } else {
                    PlayerManager.getInstance().playNext();
                }
            }
        });
    }

    /**
     * Static so it can serve as the failure callback given to getCurrentStreamPosition2.
     */
    public static void logSeekFailure() {
        Log.e(TAG, "快进/快退执行失败");
    }

    /**
     * Seeks to the absolute value of "time" rather than moving relative to the current position.
     * With no current song, a missing value, or an unparsable value, it returns without seeking,
     * and the last two cases are logged.
     */
    public final boolean seekToTime(Uri uri) {
        if (PlayerManager.getInstance().getCurrentSong() == null) return true;
        String timeStr = uri.getQueryParameter("time");
        if (TextUtils.isEmpty(timeStr)) {
            Log.e(TAG, "快进到某一分钟的参数错误,缺少TIME");
            return true;
        }

        long seekTo;
        try {
            seekTo = Long.parseLong(timeStr);
        } catch (NumberFormatException e) {
            Log.e(TAG, "快进到某一分钟的参数错误,TIME:" + timeStr);
            return true;
        }
        // Uses the same audition-or-skip callback as seekBy.
        PlayerManager.getInstance().seekTo(seekTo, new Consumer<Consumer<Boolean>>() {
            @Override
            public void call(Consumer<Boolean> callback) {
                if (AppStatusUtils.isAppForeground()) {
                    Activity topActivity = ActivityUtils.getTopActivity();
                    if (topActivity == null) {
                        PlayerManager.getInstance().playNext();
                        return;
                    }
                    AppConfigManager.getInstance().getMainInterface().showAuditionDialog(topActivity, PlayerManager.getInstance().getCurrentSong(), callback);
                } else {
                    PlayerManager.getInstance().playNext();
                }
            }
        });
        return true;
    }

    public final boolean requestUnCollection(Context context) {
        if (PlayerManager.getInstance().getCurrentSong() == null) return true;
        // A new presenter is created per request. Its results come back through
        // onRequestCollectionSuccess and onRequestUnCollectionSuccess. The flag is the song's
        // current state: collected (TRUE) is uncollected, uncollected (FALSE) is collected.
        presenter = new SongOperatePresenter<>(this);
        presenter.handleCollectFlag(context, Boolean.TRUE);
        return false;
    }

    /**
     * Passes FALSE as the song's current state, so the presenter collects it. The result arrives
     * later through onRequestCollectionSuccess.
     */
    public final boolean requestCollection(Context context) {
        if (PlayerManager.getInstance().getCurrentSong() == null) return true;
        presenter = new SongOperatePresenter<>(this);
        presenter.handleCollectFlag(context, Boolean.FALSE);
        return false;
    }

    /**
     * Compares the flag with the user data store's isBackgroundPlay value and does nothing when
     * they already match. Otherwise it stores 1 for true or 2 for false. When a user is logged in,
     * it also submits the stats with the same 1/2 value, and the response is ignored.
     */
    public final void updateCollectionState(boolean isCollected) {
        if (AppCore.getInstance().getUserDataStore().isBackgroundPlay() == isCollected) return;

        AppCore.getInstance().getUserDataStore().setBackgroundPlay(isCollected ? 1 : 2);
        if (UserHelper.isUserLoggedIn()) {
            int userId = AppCore.getInstance().getUserDataStore().getBitRate2();
            int vipType = AppCore.getInstance().getUserDataStore().getScreensaverStartTime2();
            int buyType = AppCore.getInstance().getUserDataStore().getScreensaverType2();
            AppCore.getInstance().getMusicService().getSettingApi().submitUserStats(userId, isCollected ? 1 : 2, vipType, buyType).subscribe(new Observer2<BaseHttpResponse>() {
                @Override
                public void onSubscribed(io.reactivex.disposables.Disposable disposable) {
                }

                @Override
                public void onResult(BaseHttpResponse integerBaseHttpResponse) {
                }
            });
        }
    }

    /**
     * If a current song exists but is paused, it starts playing that song. If there is no current
     * song, it falls back to restoreLastSong(true). Either way it returns the song it found.
     */
    public final SongBean getCurrentSong() {
        SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
        if (currentSong != null) {
            if (!PlayerManager.getInstance().isPlaying()) {
                PlayerManager.getInstance().playSong(currentSong);
            }
        } else {
            currentSong = PlayerManager.getInstance().restoreLastSong(true);
        }
        return currentSong;
    }

    /**
     * Shared by the recursive calls inside playRandomSong. It is reset to 0 on success or when
     * retries run out.
     */
    public int retryCount = 0;
    public static final int MAX_RETRY_COUNT = 4;
    public Handler handler;

    /**
     * An empty queue shows a toast and stops. In play mode 3 it simply advances to the next track.
     * Otherwise it picks a random index in the play list, and if the entry is missing or playSong
     * returns false, it calls itself again. After MAX_RETRY_COUNT retries, five attempts in all
     * from a zero count, it shows the play_failed toast and stops.
     */
    public final void playRandomSong() {
        int queueSize = MusicManager.getInstance().getQueueSize();
        if (queueSize == 0) {
            ToastHelper.showToastOnMainThread("没有更多歌曲");
            return;
        }

        //随机模式下直接切到下一首
        if (PlayerManager.getInstance().getPlayMode() == 3) {
            PlayerManager.getInstance().playNext();
        } else {
            int size = queueSize;
            // Yields an index in 0..size-1. With size 5, Math.random() * 5 lies in [0, 5) and
            // truncates to 0..4. The clamp below keeps the index inside the queue.
            int randomIndex = (int) (Math.random() * size);
            if (randomIndex >= size) {
                randomIndex = size - 1;
            }
            // The index is bounded by MusicManager's queue size but is read from PlayerManager's
            // play list. getOrDefault returns null for an absent entry, and that null takes the
            // retry path.
            SongBean randomOne = CollectionUtils.getOrDefault(PlayerManager.getInstance().getPlayList(), randomIndex, null);
            if (randomOne == null) {
                if (retryCount >= MAX_RETRY_COUNT) {
                    ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.play_failed));
                    retryCount = 0;
                } else {
                    retryCount++;
                    playRandomSong();
                }
            } else if (!PlayerManager.getInstance().playSong(randomOne)) {
                if (retryCount >= MAX_RETRY_COUNT) {
                    ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.play_failed));
                    retryCount = 0;
                } else {
                    retryCount++;
                    playRandomSong();
                }
            } else {
                retryCount = 0;
            }
        }
    }

    @Override
    public boolean consumePath(String path) {
        if (!TextUtils.equals(path, pathName)) return false;
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        return true;
    }

    @Override
    public void onRequestCollectionSuccess(SongBean songBean) {
        RxBusHelper.sendCollectSong(true, songBean);
    }

    @Override
    public void onRequestUnCollectionSuccess(SongBean songBean) {
        RxBusHelper.sendCollectSong(false, songBean);
    }

    /**
     * Replaced on every collect or uncollect request, so it holds only the most recent presenter.
     */
    public SongOperatePresenter presenter;
    public final void showConfirmationTip(Activity context, String content) {
        // Shows a dialog with the given text and a single acknowledgement button labelled with the
        // literal string.
        new ConfirmationTipDialog(context, content, "我知道了").show();
    }

    /**
     * Static so handlePath can pass it as a method reference to runDelayed.
     */
    public static void playNext() {
        PlayerManager.getInstance().playNext();
    }

    public static void playLast() {
        PlayerManager.getInstance().playPrevious();
    }

    /**
     * Waits 500 ms on the main-looper handler created in the constructor before calling the
     * action.
     */
    public final void runDelayed(VoidAction action) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                action.call();
            }
        }, 500L);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
