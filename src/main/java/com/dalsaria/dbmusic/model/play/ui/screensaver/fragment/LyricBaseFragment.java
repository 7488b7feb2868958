/*
 * Shared base for the screensaver lyric screens. When its view is created it registers
 * play-status, seek-release and network listeners through RxBusHelper. It may ask for microphone
 * access, builds the subclass's play view with createPlayView, and creates an
 * AuditionPromptHelper. Status events are routed by their integer type to the abstract
 * onPlayStatusChanged, updateProgress and onPlayListChanged, with the helper told about type 1 and
 * type 2 events. Touch and key input go to the play view. Teardown runs from both onDestroyView
 * and onDestroy.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.BasePlayViewV2;

import java.util.Random;

import callback.BiCallback;
import callback2.Consumer;
import player.PlayerManager;
import app.music.MusicManager;
import app.core2.AppCore;
import playback.ui.PlaybackTouchHandler;
import audition.AuditionPromptHelper;
import scheduler.Schedulers;
import app.permission.ProtocolPermissionHelper;
import host.CoverHost;
import com.dalsaria.utils.AppStatusUtils;

import io.reactivex.disposables.Disposable;

public abstract class LyricBaseFragment extends BaseFragment implements CoverHost, View.OnTouchListener {

    public Disposable eventDisposable;
    /**
     * Holds the microphone request subscription so releaseResources can dispose it if the fragment
     * goes away before the request completes.
     */
    public Disposable permissionDisposable;
    public Random random;

    // 需要播放器的对象实例
    public PlaybackTouchHandler playView;
    /**
     * Created in onViewCreated after the play view, and set to null by releaseResources.
     */
    public AuditionPromptHelper statusHelper;

    public static final int SKIP_THRESHOLD = 2;
    /**
     * Starting at SKIP_THRESHOLD lets progress events through until a seek-bar drag release sets
     * the counter to 0. The next two type-2 events are then dropped (0 to 1, then 1 to 2), and the
     * third reaches updateProgress again.
     */
    public int skipCounter = SKIP_THRESHOLD;


    /**
     * 申请权限
     */
    private void requestRecordPermission() {
        // Asks only when getWaveSet() returns 0. Both the result and any error are delivered on
        // the main scheduler and only logged.
        if (AppCore.getInstance().getSettings().getWaveSet() == 0) {
            permissionDisposable =
                    ProtocolPermissionHelper.INSTANCE.requestMicrophone().observeOn(Schedulers.main()).subscribe(
                            (Boolean result) ->
                                    XLog.e("录音权限开启结果：" + result),
                            (Throwable error) -> XLog.e("initVisualizerAndPermissions error " + error));

        }

    }

    /**
     * 创建播放器
     *
     * @return PlaybackTouchHandler
     */
    public abstract PlaybackTouchHandler createPlayView();


    /**
     * 播放状态改变
     */
    public abstract void onPlayStatusChanged(PlayStatusChangedEvent statusChangedEvent);

    /**
     * 播放列表改变
     */
    public abstract void onPlayListChanged(int playListType);

    /**
     * 更新进度
     */
    public abstract void updateProgress(long current, long total);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        random = new Random();
        // Listeners are registered before the play view exists. The subclass's createPlayView runs
        // afterwards and can rely on the views bound in onCreateView, which has already run.
        setListener();
        requestRecordPermission();

        playView = createPlayView();
        playView.attachToActivity(getActivity());
        statusHelper = new AuditionPromptHelper();
    }


    /**
     * 设置监听器
     */
    private void setListener() {
        // Events are told apart by the integer. Type 1 goes to onPlayStatusChanged and the
        // audition helper, type 3 goes to onPlayListChanged with the event's list type, and type 2
        // goes to updateProgress and the helper, subject to skipCounter. Any other value is
        // ignored.
        RxBusHelper.observePlayStatus(this,
                new BiCallback<Integer, PlayStatusChangedEvent>() {

                    @Override
                    public void call(Integer integer, PlayStatusChangedEvent statusChangedEvent) {
                        if (integer == 1) {
                            onPlayStatusChanged(statusChangedEvent);
                            statusHelper.onPlayStart(getActivity(), statusChangedEvent);

                        } else if (integer == 3) {
                            int playListType = (statusChangedEvent).getPlayListType();
                            onPlayListChanged(playListType);

                        } else if (integer == 2) {
                            // 重置后跳过前两次进度回调
                            if (skipCounter < SKIP_THRESHOLD) {
                                skipCounter++;
                                return;
                            }
                            updateProgress((statusChangedEvent).getCurrent(), (statusChangedEvent).getDuration());

                            statusHelper.onProgress(getActivity(), statusChangedEvent);
                        }
                    }
                });
        RxBusHelper.registerMusicSeekBarDragRelease(this, () -> skipCounter = 0);

        // Acts only when the app is in the foreground, network access is true and MusicManager
        // reports stopped. Any other combination returns at once.
        RxBusHelper.registerNetStateEvent(this, new Consumer<Boolean>() {
            @Override
            public void call(Boolean isAccess) {
                if (!(AppStatusUtils.isAppForeground() && isAccess && MusicManager.getInstance().isStopped())) {
                    return;
                }
                // With a current song it replays that song unless it is already playing. With no
                // current song it asks PlayerManager to restore the last song, passing true.
                SongBean bean = PlayerManager.getInstance().getCurrentSong();
                if (bean != null) {
                    if (!PlayerManager.getInstance().isPlaying()) {
                        PlayerManager.getInstance().playSong(bean);
                    }
                } else {
                    PlayerManager.getInstance().restoreLastSong(true);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseResources also runs from onDestroyView. Each resource is checked and then set to
        // null, so the second call finds nothing left to release.
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        // The play view is destroyed before the fragment view is torn down; only BasePlayViewV2
        // play views have this hook.
        if (playView instanceof BasePlayViewV2) {
            ((BasePlayViewV2) playView).onDestroy();
        }
        super.onDestroyView();
        releaseResources();
    }


    public void releaseResources() {

        if (eventDisposable != null && !eventDisposable.isDisposed()) {
            eventDisposable.dispose();
        }
        eventDisposable = null;
        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
        }
        permissionDisposable = null;

        if (statusHelper != null) {
            statusHelper.release();
        }

        statusHelper = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Input goes to the play view, and that view's result decides whether the event is
        // consumed. Before the play view exists this returns false, and the three key methods
        // below follow the same rule.
        return playView != null && playView.onTouch(v, event);
    }

    @Override
    public boolean onViewKeyDown(int keyCode, KeyEvent event) {
        return playView != null && playView.onViewKeyDown(keyCode, event);
    }

    @Override
    public boolean onViewKeyLongPress(int keyCode, KeyEvent event) {
        return playView != null && playView.onViewKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onViewKeyUp(int keyCode, KeyEvent event) {
        return playView != null && playView.onViewKeyUp(keyCode, event);
    }


}
