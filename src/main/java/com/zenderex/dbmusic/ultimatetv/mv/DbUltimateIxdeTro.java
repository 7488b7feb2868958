/*
 * Drives MV playback through the UltimateIxdeTro instance for the BaseInternalPlayer framework.
 * setDataSource registers the callback and sets status 1. start then either loads the first MV or
 * switches to a new one with nextTo, and it keeps a start offset that onPrepared applies by
 * seeking. pause, resume, seekTo and stop act only in certain statuses, and each one mirrors its
 * action with updateStatus and a player event. The engine's callbacks turn prepare, start,
 * buffering, completion, size and error notices into status changes and events, and errors go
 * through postError.
 */
package com.zenderex.dbmusic.ultimatetv.mv;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.dbmusic.playerbase.player.BaseInternalPlayer;
import com.zaltatro.ultimatetv.IUltimateIxdeTro;
import com.zaltatro.ultimatetv.UltimateIxdeTro;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.error.LoadErrorCode;
import com.zaltatro.ultimatetv.error.PlayErrorCode;

import app.player.PlayerConstants;

import io.reactivex.disposables.Disposable;

import io.reactivex.exceptions.UndeliverableException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import player.registry.PlayerSetup;

import com.dalsaria.dbmusic.playerbase.event.BundlePool;
import com.dalsaria.utils.MainThreadHelper;

/**
 * Adapts the UltimateIxdeTro singleton to the BaseInternalPlayer state and event model. Player
 * callbacks are translated into status updates and player or error events.
 */
public final class DbUltimateIxdeTro extends BaseInternalPlayer {
    private static final String TAG = "DbUltimateIxdeTro";

    /**
     * start reads this field's data and extras, so setDataSource must come before start.
     */
    private DataSource dataSource;
    /**
     * If set, destroy disposes of it and then clears it.
     */
    private Disposable disposable;

    /**
     * Stays false until the first start issues loadMv, after which start uses nextTo; destroy also
     * sets it to true, so a start after destroy goes through nextTo.
     */
    private boolean isLoadSuccess = false;

    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Holds the position given to start; onPrepared applies it once the engine is prepared.
     */
    private int startSeekPos;

    private int mVideoDecoder = PlayerConstants.CURRENT_INDEX;

    /**
     * Registered with the engine in setDataSource and removed in destroy; each notice is logged
     * and, where handled, turned into updateStatus and an event code.
     */
    public IUltimateIxdeTro.Callback callback =  new IUltimateIxdeTro.Callback() {
        @Override
        public void onPrepared() {
            XLog.e(TAG, "onPrepared: startSeekPos=" + startSeekPos);
            updateStatus(2);
            // An offset of 0 skips the seek, and the offset is reset so a later prepare does not
            // seek again.
            if (startSeekPos != 0) {
                UltimateIxdeTro.getInstance().seekTo(startSeekPos);
                startSeekPos = 0;
            }

        }

        @Override
        public void onPlayStart() {
            XLog.e(TAG, "onPlayStart");
            updateStatus(3);
            // Gathers the current quality, supported qualities, trial flag and MV id into a pooled
            // bundle for event -99015; the id is empty when there is no current MV.
            int mvQuality = UltimateIxdeTro.getInstance().getMvQuality();
            XLog.d(TAG, "onPlayStart mvQuality:" + mvQuality);
            // putSerializable needs a Serializable, so the list is cast to ArrayList, which
            // assumes the engine returns that type.
            ArrayList<Integer> supportQualities = (ArrayList) UltimateIxdeTro.getInstance().getSupportQualities();
            Mv curMv = UltimateIxdeTro.getInstance().getCurMv();
            String mvId = curMv != null ? curMv.mvId : "";
            Bundle bundle = BundlePool.obtain();
            bundle.putBoolean("bool_data", UltimateIxdeTro.getInstance().isTrialMode());
            bundle.putString("mv_id", mvId);
            bundle.putSerializable("serializable_data", supportQualities);
            bundle.putInt("mv_picture_quality", mvQuality);
            submitPlayerEvent(-99015, bundle);
        }

        @Override
        public void onPlayPause() {
            XLog.e(TAG, "onPlayPause") ;
        }

        @Override
        public void onPlayStop() {
            XLog.e(TAG, "onPlayStop") ;
        }

        @Override
        public void onPlayComplete() {
            XLog.e(TAG, "onPlayComplete");
            // Sets status 6 and event -99016; onTrialPlayEnd does the same, so listeners see the
            // end of a trial as a normal completion.
            updateStatus(6);
            submitPlayerEvent(-99016,null);
        }

        @Override
        public void onBufferingStart() {
            XLog.e(TAG, "onBufferingStart");
            // Buffering start and end are reported as events -99010 and -99011, and there is no
            // status change.
            submitPlayerEvent(-99010,null);
        }

        @Override
        public void onBufferingUpdate(int percent) {
            XLog.e(TAG, "onBufferingUpdate" + percent);
        }

        @Override
        public void onBufferingUpdate(String mvId, int percent) {
        }

        @Override
        public void onBufferingEnd() {
            XLog.e(TAG, "onBufferingEnd");
            submitPlayerEvent(-99011,null);
        }

        @Override
        public void OnFirstFrameRendered() {
            XLog.e(TAG, "OnFirstFrameRendered");
        }

        @Override
        public void onSeekComplete() {
            XLog.e(TAG, "onSeekComplete");
            // The event -99013 from seekTo is followed by this -99014 once the engine finishes the
            // seek.
            submitPlayerEvent(-99014, null);
        }

        @Override
        public void onReceiveMvSize(int width, int height) {
            XLog.d(TAG, "onReceiveMvSize width:" + width + "   height:" + height + "") ;
            // Kept for the event; getVideoWidth and getVideoHeight ask the engine and do not read
            // these fields.
            mVideoWidth = width;
            mVideoHeight = height;
            Bundle bundle = BundlePool.obtain();

            bundle.putInt("int_arg1", mVideoWidth);
            bundle.putInt("int_arg2", mVideoHeight);
            // Event -99017 is always submitted on the main thread: directly when the call is
            // already there, and otherwise posted to the UI thread with the same bundle.
            if (MainThreadHelper.isMainThread()) {
                submitPlayerEvent(-99017, bundle);
            } else {
                MainThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitPlayerEvent(-99017, bundle);
                    }
                });
            }
        }

        @Override
        public void onReceiveSupportQualityInfoList(List<IUltimateIxdeTro.VideoQualityInfo> qualityList) {
            XLog.e(TAG, "onReceiveSupportQualityInfoList qualityList:" + qualityList);
        }

        @Override
        public void onNext(Mv mv) {
            XLog.e(TAG, "onNext");
        }

        @Override
        public void onTrialPlayEnd() {
            XLog.e(TAG, "onTrialPlayEnd");
            updateStatus(6);
            submitPlayerEvent(-99016,null);
        }

        @Override
        public void onLoadError(LoadErrorCode loadErrorCode) {
            XLog.e(TAG, "onLoadError type:" + loadErrorCode.getType());
            XLog.e(TAG, "onLoadError code:" + loadErrorCode.getErrorCode());
            XLog.e(TAG, "onLoadError msg:" + loadErrorCode.getMessage());
            XLog.e(TAG, "onLoadError extraErrorCode:" + loadErrorCode.getExtraErrorCode());
            XLog.e(TAG, "onLoadError extraMsg:" + loadErrorCode.getExtraMessage());
            // Error code -7 is dropped, with no status change and no error event.
            if (loadErrorCode.getErrorCode() == -7) {
                return;
            }
            // Load errors post event -20 with the extra message, while play errors post -12 with
            // the main message.
            postError(-20, loadErrorCode.getErrorCode(), loadErrorCode.getExtraMessage());
        }

        @Override
        public void onPlayError(PlayErrorCode playErrorCode) {
            XLog.e(TAG, "onPlayError type:" + playErrorCode.getType());
            XLog.e(TAG, "onPlayError code:" + playErrorCode.getErrorCode());
            XLog.e(TAG, "onPlayError msg:" + playErrorCode.getMessage());
            XLog.e(TAG, "onPlayError extraErrorCode:" + playErrorCode.getExtraErrorCode());
            XLog.e(TAG, "onPlayError extraMsg:" + playErrorCode.getExtraMessage());
            postError(-12, playErrorCode.getErrorCode(), playErrorCode.getMessage());
        }



        @Override
        public void onPlayQueueModify() {

        }

        @Override
        @Deprecated
        public void onLoadError(int code, String msg) {
            XLog.e(TAG, "onLoadError code:" + code + "-----msg:" + msg);
            // Follows the same rule as the LoadErrorCode form, including ignoring -7.
            if (code == -7) {
                return;
            }
            postError(-20, code, msg);
        }

        @Override
        @Deprecated
        public void onPlayError(int code, String msg) {
            XLog.e(TAG, "onPlayError code:" + code + ",错误信息：" + msg);
            postError(-12, code, msg);
        }

        @Override
        @Deprecated
        public void onPlayError(int errorType, int errorCode, String msg) {
            // The error type is only logged; the event carries errorCode.
            XLog.e(TAG, "onPlayError  code:" + errorCode + ",错误信息：" + msg + ",new code:" + errorType);
            postError(-12, errorCode, msg);
        }
    };

    /**
     * Builds a report with one line each for the event, the code, the message (twice), the current
     * MV id and the quality. It sets status -1 and submits the event with the code, the raw
     * message and the report in a pooled bundle.
     */
    private void postError(int event, int errorCode, String msg) {
        Mv curMv = UltimateIxdeTro.getInstance().getCurMv();
        String mvId = curMv != null ? curMv.mvId : "";
        int mvQuality = UltimateIxdeTro.getInstance().getMvQuality();
        StringBuffer stringBuffer = new StringBuffer().append("错误event:").append(event).append("\n")
                .append("错误code:").append(errorCode).append("\n")
                .append("错误信息:").append(msg).append("\n")
                .append("当前播放的错误信息：")
                .append(msg)
                .append("\n")
                .append("当前播放MVID:")
                .append(mvId)
                .append("\n").append("当前播放的清晰度:")
                .append(mvQuality).append("\n");
        updateStatus(-1);
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_arg1", errorCode);
        bundle.putString("mv_msg", msg);
        bundle.putString("string_data", stringBuffer.toString());
        submitErrorEvent(event, bundle);
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setSpeed(float speed) {

    }

    @Override
    public void pause() {
        try {
            int state = getState();
            // Pauses only from a status outside -2, -1, 0, 1, 4 and 5. For example, status 3
            // pauses and moves to 4 with event -99005, and a second pause at 4 does nothing, so no
            // duplicate event is sent.
            if (available()
                    && state != -2
                    && state != -1
                    && state != 0
                    && state != 1
                    && state != 4
                    && state != 5
            ) {
                UltimateIxdeTro.getInstance().pause();
                updateStatus(4);
                submitPlayerEvent(-99005, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resume() {
        try {
            // Resumes only from status 4, as set by pause, then returns to 3 and posts -99006.
            if (available() && getState() == 4) {
                UltimateIxdeTro.getInstance().resume();
                updateStatus(3);
                submitPlayerEvent(-99006, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same body as resume; option reaches it through code 1140.
     */
    public void resumeMv() {
        try {
            if (available() && getState() == 4) {
                UltimateIxdeTro.getInstance().resume();
                updateStatus(3);
                submitPlayerEvent(-99006, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {

    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        int state = getState();
        // The position is read only in statuses 3, 4 and 6, and any other status reports 0.
        if (available()
                && (state == 3 || state == 4 || state == 6)) {
            return UltimateIxdeTro.getInstance().getMVCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        int state = getState();
        // The engine is asked in any status except -1, 0 and 1, so before start the duration
        // reports 0.
        if (available()
                && state != -1
                && state != 1
                && state != 0) {
            return UltimateIxdeTro.getInstance().getMVDuration();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (available()) {
            return UltimateIxdeTro.getInstance().getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        if (available()) {
            return UltimateIxdeTro.getInstance().getVideoWidth();
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        if (available() && getState() != -1) {
            // Status -1, set by postError, reports not playing without asking the engine.
            return UltimateIxdeTro.getInstance().isPlaying();
        }
        return false;
    }

    @Override
    public void option(int code, Bundle bundle) {
        // The superclass sees every code first, and only 1140 is handled here.
        super.option(code, bundle);
        XLog.d(TAG, "option code:" + code);
        switch (code) {
            case 1140:
                resumeMv();
                break;
        }
    }

    @Override
    public void seekTo(int msc) {
        XLog.tag(TAG).st(30).i("seekTo");
        int state = getState();
        // Uses the same statuses as getCurrentPosition; a seek in any other status is dropped with
        // no event.
        boolean ava = available()
                && (state == 3 || state == 4 || state == 6);
        XLog.d(TAG, "seekTo:" + msc + ":当前的播放器状态:" + ava);

        if (ava) {
            UltimateIxdeTro.getInstance().seekTo(msc);
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_data", msc);
            // Event -99013 carries the requested position under int_data.
            submitPlayerEvent(-99013, bundle);
        }
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        // Removing first means that calling setDataSource again for a new MV does not register the
        // callback twice.
        UltimateIxdeTro.getInstance().removeCallback(callback);
        UltimateIxdeTro.getInstance().addCallback(callback);
        this.dataSource = dataSource;
        Bundle bundle = BundlePool.obtain();
        bundle.putSerializable("serializable_data", dataSource);
        submitPlayerEvent(-99001, bundle);
        // Status 1 is one of the statuses that start accepts.
        updateStatus(1);
    }

    @Override
    public void setVolume(float vol, float vol2) {

    }

    @Override
    public void start() {
        // An offset of 0 makes onPrepared skip its seek, so playback begins at the start.
        start(0);
    }

    @Override
    public void stop() {
        int state = getState();
        // Stops only from 2, 3, 4 or 6 and moves to 5. Because start does not accept 5, a new
        // setDataSource is needed before playing again.
        if (available()
                && (state == 2 || state == 3 || state == 4 || state == 6)) {
            XLog.tag(TAG).st(100).e("stop invoked ======== ");
            UltimateIxdeTro.getInstance().stop();
            updateStatus(5);
            submitPlayerEvent(-99007, null);
        }
    }

    @Override
    public void start(int msc) {
        String data = dataSource.getData();
        int status = getState();
        XLog.tag(TAG).d(">>start<<  当前数据：data=" + data + " 当前的数据状态：status=" + status + ":msc=" + msc);
        // Accepted from 1 after setDataSource, 2 when prepared, 4 when paused and 6 when
        // completed; from 3, 5 or -1 nothing happens and no event is sent.
        if (status == 1 || status == 2 || status == 4 || status == 6) {
            startSeekPos = msc;
            String fromSource = "";
            // Defaults to 3 unless the extras give mv_default, so "2" gives 2; a non-numeric value
            // makes parseInt throw NumberFormatException.
            int quality = 3;
            HashMap<String, String> hashMap = dataSource.getExtra();
            if (hashMap != null) {
                // This is null when the key is absent; TextUtils.isEmpty below treats null and
                // empty alike and falls back to the default path.
                fromSource = hashMap.get("mv_form_source");
                String mv_default = hashMap.get("mv_default");
                if (mv_default != null && !TextUtils.isEmpty(mv_default)) {
                    quality = Integer.parseInt(mv_default);
                }
            }
            if (TextUtils.isEmpty(fromSource)) {
                fromSource = "/v2/monitor/operationlisten";
            }
            XLog.d(TAG, "start 播放数据：" + dataSource.getData() + "：清晰度：quality=" + quality + "：来源fromSource=" + fromSource);
            XLog.d(TAG, "start isLoadSuccess:" + isLoadSuccess);
            // The first start loads with loadMv, and later starts switch with nextTo, which needs
            // the app context.
            if (!isLoadSuccess) {
                isLoadSuccess = true;
                UltimateIxdeTro.getInstance().loadMv(data, fromSource, "", true, quality);
            } else {
                try {
                    UltimateIxdeTro.getInstance().nextTo(PlayerSetup.getContext(), data, fromSource, "", quality);
                } catch (IllegalArgumentException e) {
                    // A rejected nextTo is logged and the start event below is not posted.
                    XLog.e(TAG, "播放mv失败 " + e.getMessage());
                    return;
                }
            }
            // Posted only after loadMv, or after a nextTo that did not throw.
            submitPlayerEvent(-99004, null);
        }
    }

    @Override
    public void destroy() {
        // Unregisters first, so no engine callback changes status afterward; status -2 then blocks
        // pause and resume until setDataSource sets 1 again.
        UltimateIxdeTro.getInstance().removeCallback(callback);
        isLoadSuccess = true;
        XLog.tag(TAG).d("destroy") ;
        if (available()) {
            updateStatus(-2);
            submitPlayerEvent(-99009, null);
        }
        // An UndeliverableException from dispose is printed, and the field is left set because the
        // clearing line is skipped.
        try {
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
        } catch (UndeliverableException e) {
            e.printStackTrace();
        }
    }

    private boolean available() {
        return true;
    }

    private void switchQuality(int quality) {
        UltimateIxdeTro.getInstance().setMvQuality(quality);
    }
}
