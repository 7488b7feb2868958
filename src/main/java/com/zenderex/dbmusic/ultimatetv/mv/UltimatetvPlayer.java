/*
 * Adapts a singleton MV playback engine, UltimateIxdeTro, to the BaseInternalPlayer interface.
 * Control calls such as start, pause, seekTo and stop are forwarded to the engine only when the
 * player's numeric state allows them, and each forwarded call updates the state and submits a
 * player event. Engine notifications arrive through the callback field, which setDataSource
 * registers and destroy removes, and are turned into state updates, player events or error events.
 * setDataSource must run before start, because start reads the stored DataSource. The first start
 * loads the MV with loadMv and later starts switch with nextTo, tracked by isLoadSuccess; a
 * requested start offset waits in startSeekPos until onPrepared applies it.
 */
package com.zenderex.dbmusic.ultimatetv.mv;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.dbmusic.playerbase.player.BaseInternalPlayer;
import com.zaltatro.ultimatetv.IUltimateIxdeTro;
import com.zaltatro.ultimatetv.UltimateIxdeTro;
import com.zaltatro.ultimatetv.entity.Mv;

import com.dalsaria.utils.AppContext;
import app.player.PlayerConstants;
import ixdetro.MvTryChecker;
import com.dalsaria.dbmusic.playerbase.event.BundlePool;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.UndeliverableException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.dalsaria.utils.MainThreadHelper;

public final class UltimatetvPlayer extends BaseInternalPlayer {
    public static final String KEY_TAG = "X-LOG-UltimatetvPlayer";
    private static final String TAG = "UltimatetvPlayer";
    private DataSource dataSource;
    /**
     * Offset passed to start(int); it is held until onPrepared seeks there, then reset to 0 so a
     * later prepare does not seek again.
     */
    private int startSeekPos;
    /**
     * False until the first start calls loadMv; once true, start switches MVs with nextTo instead.
     * destroy also sets it to true.
     */
    private boolean isLoadSuccess = false;
    /**
     * Disposed and cleared in destroy.
     */
    private Disposable disposable;

    public static final String KEY_PKEY = "PKEY";
    public static final String KEY_DEVICE_ID = "device_Id";
    public static final String KEY_USER_IS_LOGIN = "login_is";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_EXPIRE_TIME = "expire_Time";
    public static final String KEY_USER_IS_VIP = "USER_IS_VIP";
    public static final String KEY_USER_ID = "user_Id";
    public static final String KEY_PID = "PID";
    public static final String KEY_IP = "IP";
    public static final String KEY_USER_AVATAR = "user_avatar";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_VIP_END_TIME = "vip_end_time";
    public static final String KEY_KTG_VIP_END_TIME = "ktv_vip_end_time";

    /**
     * Last size reported by onReceiveMvSize; getVideoWidth and getVideoHeight ask the engine
     * instead of reading these fields.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    private int mVideoDecoder = PlayerConstants.CURRENT_INDEX;

    /**
     * Receives the engine's notifications; registered in setDataSource and removed in destroy, so
     * engine events reach this player only between those calls.
     */
    public IUltimateIxdeTro.Callback callback = new IUltimateIxdeTro.Callback() {
        @Override
        public void onPrepared() {
            XLog.e("UltimatetvPlayer onPrepared: startSeekPos=" + startSeekPos);
            updateStatus(2);
            // The offset is applied only once the engine is prepared; resetting it means a later
            // onPrepared without a new start(int) plays from the beginning.
            if (startSeekPos != 0) {
                UltimateIxdeTro.getInstance().seekTo(startSeekPos);
                startSeekPos = 0;
            }
        }

        @Override
        public void onNext(Mv mv) {
            XLog.e("UltimatetvPlayer onNext");
        }

        @Override
        public void onPlayPause() {
            XLog.e("UltimatetvPlayer onPlayPause");
        }

        @Override
        public void onPlayStart() {
            XLog.e("UltimatetvPlayer onPlayStart");
            updateStatus(3);
            int mvQuality = UltimateIxdeTro.getInstance().getMvQuality();
            List<Integer> supportQualities = UltimateIxdeTro.getInstance().getSupportQualities();
            String playingMVId = "";
            Mv curMv = UltimateIxdeTro.getInstance().getCurMv();
            if (curMv != null) {
                playingMVId = curMv.mvId;
            }
            // Reports trial mode, the current MV id (empty when the engine has no current MV), the
            // supported qualities and the active one. The cast holds only when the engine returns
            // an ArrayList.
            Bundle bundle = BundlePool.obtain();
            bundle.putBoolean("bool_data", UltimateIxdeTro.getInstance().isTrialMode());
            bundle.putString("mv_id", playingMVId);
            bundle.putSerializable("serializable_data", (ArrayList<Integer>) supportQualities);
            bundle.putInt("mv_picture_quality", mvQuality);
            submitPlayerEvent(-99015, bundle);
        }

        @Override
        public void onPlayComplete() {
            XLog.e("UltimatetvPlayer onPlayComplete");
            updateStatus(6);
            submitPlayerEvent(-99016, null);
        }

        @Override
        public void onPlayError(int code, String message) {
            XLog.e("UltimatetvPlayer 播放出错, code:" + code + "," + "错误信息：" + message);
            postError(-12, code, message);
        }

        @Override
        public void onLoadError(int code, String message) {
            XLog.e("UltimatetvPlayer 加载出错, code:" + code + "-----msg:" + message);
            // Load errors with code -7 are dropped: no error event is sent and the state is left
            // as it is; any other code goes through postError, which sets state -1.
            if (code != -7) {
                postError(-20, code, message);
            }
        }

        @Override
        public void onTrialPlayEnd() {
            XLog.e("UltimatetvPlayer onTrialPlayEnd");
            // Trial end is reported the same way as normal completion: state 6 and event -99016.
            updateStatus(6);
            submitPlayerEvent(-99016, null);
        }

        @Override
        public void onBufferingUpdate(String mvID, int percent) {

        }

        @Override
        public void onBufferingUpdate(int percent) {
            XLog.e("UltimatetvPlayer onBufferingUpdate" + percent);

        }

        @Override
        public void onSeekComplete() {
            XLog.e("UltimatetvPlayer onSeekComplete");
            submitPlayerEvent(-99014, null);
        }

        @Override
        public void onBufferingStart() {
            XLog.e("UltimatetvPlayer onBufferingStart");
            submitPlayerEvent(-99010, null);
        }

        @Override
        public void onBufferingEnd() {
            XLog.e("UltimatetvPlayer onBufferingEnd");
            submitPlayerEvent(-99011, null);
        }

        @Override
        public void OnFirstFrameRendered() {
            XLog.e("UltimatetvPlayer OnFirstFrameRendered");
        }

        @Override
        public void onReceiveMvSize(int width, int height) {
            XLog.e("UltimatetvPlayer onReceiveMvSize width:" + width + "   height:" + height);
            mVideoWidth = width;
            mVideoHeight = height;

            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_arg1", mVideoWidth);
            bundle.putInt("int_arg2", mVideoHeight);
            // The size event is submitted on the main thread; when the engine calls back from
            // another thread, the same bundle is posted there.
            if (MainThreadHelper.isMainThread()) {
                submitPlayerEvent(-99017, bundle);
            } else {
                MainThreadHelper.runOnUiThread(() -> submitPlayerEvent(-99017, bundle));
            }
        }

        @Override
        public void onReceiveSupportQualityInfoList(List<IUltimateIxdeTro.VideoQualityInfo> qualitys) {
            XLog.e("UltimatetvPlayer onReceiveSupportQualitys qualitys:" + qualitys);
        }

        @Override
        public void onPlayQueueModify() {
            //播放列表修改时 回调
        }
    };

    @Override
    public void destroy() {
        UltimateIxdeTro.getInstance().removeCallback(callback);
        isLoadSuccess = true;
        XLog.tag(KEY_TAG).d("destroy");
        if (available()) {
            updateStatus(-2);
            submitPlayerEvent(-99009, null);
        }
        try {
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
        } catch (UndeliverableException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        // Position is read from the engine only in states 3, 4 and 6; any other state, including
        // before prepare, yields 0.
        int state = getState();
        if (available() && (state == 3 || state == 4 || state == 6)) {
            return UltimateIxdeTro.getInstance().getMVCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        int state = getState();
        // Duration is 0 in states -1, 0 and 1 and is read from the engine in every other state.
        if (available() && state != -1 && state != 1 && state != 0) {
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
        // State -1, set by postError, makes this false without asking the engine.
        if (available() && getState() != -1) {
            return UltimateIxdeTro.getInstance().isPlaying();
        }
        return false;
    }

    @Override
    public void option(int code, Bundle bundle) {
        // Code 1140 is handled after the base class sees it, and resumes through resumeMv rather
        // than resume.
        super.option(code, bundle);
        XLog.d(TAG, "option code:" + code);
        if (code == 1140) {
            resumeMv();
        }
    }

    @Override
    public void pause() {
        try {
            int state = getState();
            // Pause reaches the engine only outside states -2, -1, 0, 1, 4 and 5, e.g. in 2, 3 or
            // 6. If the engine throws, the exception is printed and the state stays unchanged,
            // since updateStatus is not reached.
            if (available() && (state != -2 && state != -1 && state != 0 && state != 1 && state != 4 && state != 5)) {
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
            // Only a paused player in state 4 is resumed; the state then becomes 3.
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
     * Same guards and results as resume, but calls the engine's resumeMv; reached from option code
     * 1140.
     */
    public void resumeMv() {
        try {
            if (available() && getState() == 4) {
                UltimateIxdeTro.getInstance().resumeMv();
                updateStatus(3);
                submitPlayerEvent(-99006, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seekTo(int msec) {
        XLog.tag(KEY_TAG).st(30).i("seekTo");
        int state = getState();
        // Seeking is allowed only in states 3, 4 and 6; in other states the request is logged and
        // dropped, so an offset before prepare must go through start(int).
        boolean seekToStauts = available() && (state == 3 || state == 4 || state == 6);

        Log.i("X-LOG", "seekto:" + msec + ":当前的播放器状态:" + seekToStauts);
        if (seekToStauts) {
            UltimateIxdeTro.getInstance().seekTo(msec);
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_data", msec);
            submitPlayerEvent(-99013, bundle);
        }


    }

    @Override
    public void setDataSource(DataSource dataSource) {
        // Removing before adding means repeated setDataSource calls for successive MVs do not add
        // the callback again on top of itself.
        UltimateIxdeTro.getInstance().removeCallback(callback);
        UltimateIxdeTro.getInstance().addCallback(callback);
        this.dataSource = dataSource;
        Bundle bundle = BundlePool.obtain();
        bundle.putSerializable("serializable_data", dataSource);
        submitPlayerEvent(-99001, bundle);
        // State 1 is one of the states in which start proceeds.
        updateStatus(1);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void setSpeed(float speed) {

    }

    @Override
    public void setSurface(Surface surface) {

    }

    @Override
    public void setVolume(float left, float right) {

    }

    @Override
    public void start() {
        start(0);
    }

    @Override
    public void start(int msc) {
        // dataSource is read before any state check, so start throws NullPointerException if
        // setDataSource was never called.
        String data = this.dataSource.getData();
        int status = getState();
        XLog.tag(KEY_TAG).d(">>start<<  当前数据：data=" + data + " 当前的数据状态：status=" + status + ":msc=" + msc);
        // In any other state, such as 3 or 5, start does nothing and sends no event.
        if (status == 1 || status == 2 || status == 4 || status == 6) {
            this.startSeekPos = msc;
            HashMap<String, String> extraMap = this.dataSource.getExtra();
            boolean haveATry = MvTryChecker.hasTriedMv(dataSource);
            // Quality defaults to 3 and is replaced by a non-empty "mv_default" extra; e.g. an
            // extra of "2" loads at quality 2, while a non-numeric value throws
            // NumberFormatException out of start.
            int quality = 3;
            String fromSource = "";
            if (extraMap != null) {
                String qualityStr = extraMap.get("mv_default");
                if (qualityStr != null && !TextUtils.isEmpty(qualityStr)) {
                    quality = Integer.parseInt(qualityStr);
                }
                fromSource = extraMap.get("mv_form_source");
            }
            // A missing extra map or an empty "mv_form_source" falls back to the fixed source
            // path.
            if (TextUtils.isEmpty(fromSource)) {
                fromSource = "/v2/monitor/operationlisten";
            }
            XLog.i("UltimatetvPlayer：播放数据：" + this.dataSource.getData() + "\n " +
                    "：是否是 haveATry：" + haveATry + "：清晰度：quality=" + quality + "：来源fromSource=" + fromSource);

            // The flag is set before loadMv runs, so every later start, even after a failed load,
            // goes through nextTo.
            if (!isLoadSuccess) {
                isLoadSuccess = true;
                UltimateIxdeTro.getInstance().loadMv(data, fromSource, "", true, haveATry, quality);
            } else {
                try {
                    UltimateIxdeTro.getInstance().nextTo(AppContext.getContext(), data, fromSource, "", haveATry, quality);
                } catch (IllegalArgumentException e) {
                    XLog.e("播放mv失败 " + e.getMessage());
                    postError(-20, 0, e.getMessage());
                    return;
                }

            }
            // Sent once loadMv or nextTo returns; the state is unchanged until the engine calls
            // onPrepared, which sets 2.
            submitPlayerEvent(-99004, null);
        }
    }

    @Override
    public void stop() {
        int status = getState();
        // Stops only in states 2, 3, 4 and 6; the resulting state 5 is not accepted by start until
        // setDataSource sets state 1 again.
        if (available() && (status == 2 || status == 3 || status == 4 || status == 6)) {
            XLog.st(100).e("stop invoked ======== ");
            UltimateIxdeTro.getInstance().stop();
            updateStatus(5);
            submitPlayerEvent(-99007, null);
        }
    }

    /**
     * Returns true unconditionally, so every guard above rests on the state checks alone.
     */
    private boolean available() {
        return true;
    }

    private void switchQuality(int quality) {
        UltimateIxdeTro.getInstance().setMvQuality(quality);
    }


    /**
     * Builds a multi-line report with the event, code, message, current MV id and quality, sets
     * state -1 and submits it as an error event, with code and message also stored separately.
     * State -1 then makes isPlaying false, getDuration 0 and pause a no-op.
     */
    private void postError(int event, int errorCode, String errorMessage) {
        String mvID = "";
        Mv curMv = UltimateIxdeTro.getInstance().getCurMv();
        if (curMv != null) {
            mvID = curMv.mvId;
        }
        int curSupportQuality = UltimateIxdeTro.getInstance().getMvQuality();
        StringBuffer buffer = new StringBuffer()
                .append("错误event:" + event).append("\n")
                .append("错误code:" + errorCode).append("\n")
                .append("错误信息:" + errorMessage).append("\n")
                .append("当前播放的错误信息：" + errorMessage).append("\n")
                .append("当前播放MVID:" + mvID).append("\n")
                .append("当前播放的清晰度:" + curSupportQuality).append("\n");
        updateStatus(-1);
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_arg1", errorCode);
        bundle.putString("mv_msg", errorMessage);
        bundle.putString("string_data", buffer.toString());
        submitErrorEvent(event, bundle);
    }

}
