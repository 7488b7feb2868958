/*
 * Wraps the UltimateKtvPlayer singleton in static helpers: player init that tries hardware
 * decoding before software decoding, checks for a working microphone and for USB audio hardware,
 * loading and switching accompaniments, the to-sing and sung queues, and score and playback
 * readouts. loadAndPlay2 takes a KtvBuilder, rejects it unless the callback, context and point
 * view are present, then applies MV quality, the callback and any stored accompaniment volume. It
 * also drops a free token older than 30 minutes before handing the accompaniment to the player.
 * The static sessionId is shared state: it gets a fresh random UUID when an accompaniment is
 * loaded, switched or restarted, and is emptied when the player is released. Several wrappers
 * catch exceptions and return fallback values such as false or 0 instead of throwing.
 */
package app.ktv2;

import android.app.Activity;
import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.dblog.XLog;
import com.dalsaria.utils.ActivityUtils;
import com.dalsaria.utils.ClickUtils;
import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.ultimatetv.KtvCallback;
import com.zaltatro.ultimatetv.UltimateKtvPlayer;
import com.zaltatro.ultimatetv.api.UltimateKtvApi;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.AccInfo;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.util.RecordUtil;
import com.zaltatro.ultimatetv.widgets.pitch.SongPointView;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import app.core2.AppCore;
import io.reactivex.Observable;
import callback2.VoidAction;
import util.collection.CollectionUtils;

public final class KtvHelper {

    /**
     * Recording format used only by canRecordAudio: 44100 Hz, stereo, 16-bit PCM by default. These
     * are public mutable statics, so any caller that changes them also changes what the microphone
     * probe tests.
     */
    public static int sampleRate = 44100;
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Null until resetSessionId first runs, an empty string after either release method, and a
     * UUID string after a load, switch or restart.
     */
    public static String sessionId;

    /**
     * -1 初始化失败
     * 0 初始化成功(硬件解码)
     * 1 初始化成功(软件解码)
     */
    public static int initPlayer(String appId, boolean useHWDecoder) {
        // If hardware init returns false or throws, the code falls through to the software attempt
        // instead of returning -1. For example, with useHWDecoder true, a throwing hardware init
        // followed by a successful software init returns 1.
        if (useHWDecoder) {    //硬解
            try {
                boolean success = UltimateKtvPlayer.getInstance().init(appId, true);
                if (success) return 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // A false result or an exception from the software init reports -1.
            boolean success = UltimateKtvPlayer.getInstance().init(appId, false);
            return success ? 1 : -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Only a RecordUtil result of exactly 0 counts as enabled. Any other code, or an exception,
     * yields false, and the outcome is logged either way.
     */
    public static boolean checkAudioRecordEnable() {
        boolean isEnable = false;
        try {
            isEnable = RecordUtil.isAudioRecordEnable() == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        XLog.i("KtvHelper:isAudioRecordEnable=" + isEnable);
        return isEnable;
    }

    public static boolean canRecordAudio() {

        // Builds a real recorder at the minimum buffer size for the current static format and
        // briefly starts it as a live test of the microphone.
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        //初始化录音类
        AudioRecord audioRecord = new AudioRecord(AudioSource.MIC, sampleRate, channelConfig, audioFormat, bufferSize);

        // When startRecording throws, for example because the recorder failed to initialize, the
        // recorder is released first and the exception is then rethrown to the caller, so the
        // native recorder is not left held.
        try {
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            audioRecord.release();
            throw e;
        }
        XLog.e("jdoe audioRecord state:" + audioRecord.getRecordingState());

        // startRecording can return without throwing while the recorder is still not recording, so
        // the state is read back. Either way the recorder is released before returning, and it is
        // stopped only when it really was recording.
        if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {  //录音功能可用
            audioRecord.stop();
            audioRecord.release();
            return true;
        }
        audioRecord.release();
        return false;
    }

    /**
     * Matches on the simple class name alone, so a class with that name in any package counts.
     * Returns false when there is no top activity.
     */
    public static boolean isKtvPlayActivityTop() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            return TextUtils.equals(activity.getClass().getSimpleName(), "KtvPlayActivity");
        }
        return false;
    }

    /**
     * Visits every interface of every attached device and returns true at the first audio-class
     * interface, so a composite device with an audio interface among others also counts. An empty
     * device list yields false.
     */
    public static boolean hasUsbAudioDevice(Context context) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        Collection<UsbDevice> values = usbManager.getDeviceList().values();

        if (!CollectionUtils.isEmpty(values)) {
            for (UsbDevice usbDevice : values) {
                int interfaceCount = usbDevice.getInterfaceCount();

                for (int i = 0; i < interfaceCount; i++) {
                    UsbInterface usbInterface = usbDevice.getInterface(i);

                    if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_AUDIO) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Preconditions: the builder must have a callback, plus a context and a point view whose weak
     * references still resolve. If any is missing it throws NullPointerException before the player
     * is touched. When it returns, the result is always true.
     */
    public static boolean loadAndPlay2(@NonNull KtvBuilder builder) {
        if (builder.ktvCallback == null) {
            throw new NullPointerException("loadAndPlay error");
        } else if (builder.contextRef == null || builder.contextRef.get() == null) {
            throw new NullPointerException("loadAndPlay error");
        } else if (builder.pointViewRef == null || builder.pointViewRef.get() == null) {
            throw new NullPointerException("loadAndPlay error");
        }

        // The quality and the callback are set before loading, so the callback is already in place
        // when loadAndPlay starts.
        UltimateKtvPlayer.getInstance().setMvQuality(builder.mvQuality);
        UltimateKtvPlayer.getInstance().setKtvCallback(builder.ktvCallback);

        // -1 means no stored volume, in which case the player keeps its current accompaniment
        // volume.
        int accVolume = AppCore.getInstance().getSettings().getAccVolume();
        if (accVolume != -1) {
            setAccVolume2(accVolume);
        }

        long currentTimeMillis = System.currentTimeMillis();
        // freeToken 超过 30 分钟视为失效
        boolean tokenExpired = currentTimeMillis - builder.tokenTimeMs > 1800000L;

        // tokenTimeMs is epoch milliseconds. A token set 10 minutes ago gives 600000, which is not
        // over 1800000, so it is kept. A builder whose time was never set has 0, so any non-empty
        // token is always dropped. Clearing the accompaniment's token as well keeps the copy step
        // below from bringing the stale token back.
        if (tokenExpired) {
            builder.freeToken = "";

            if (builder.accompaniment != null) {
                builder.accompaniment.setFreeToken("");
            }
        }

        Accompaniment accompaniment = builder.accompaniment;
        // Without an Accompaniment object, accId is mandatory; a null or empty id throws before
        // anything is loaded.
        if (accompaniment == null) {
            String accId = builder.accId;
            if (TextUtils.isEmpty(accId)) {
                throw new NullPointerException("accId is Null");
            }
            // Only the id is known: the player is handed an accompaniment with that id, whose
            // details it asks for as it loads.
            accompaniment = new Accompaniment();
            accompaniment.setAccId(accId);
            accompaniment.setFreeToken(builder.freeToken);
            accompaniment.setFormSource(builder.formSource);
            UltimateKtvPlayer.getInstance().loadAndPlay(builder.contextRef.get(), accompaniment, builder.lyricView, builder.pointViewRef.get(), builder.forceUpdate);
        } else {
            // Builder values only fill gaps and never overwrite. With builder token "a" and an
            // empty accompaniment token, the accompaniment gets "a"; if the accompaniment already
            // holds "b", it keeps "b". formSource follows the same rule.
            String freeToken = builder.freeToken;
            if (!TextUtils.isEmpty(freeToken) && TextUtils.isEmpty(builder.accompaniment.freeToken)) {
                builder.accompaniment.setFreeToken(builder.freeToken);
            }

            String formSource = builder.formSource;
            if (!TextUtils.isEmpty(formSource) && TextUtils.isEmpty(builder.accompaniment.formSource)) {
                builder.accompaniment.setFormSource(builder.formSource);
            }

            UltimateKtvPlayer.getInstance().loadAndPlay(builder.contextRef.get(), builder.accompaniment, builder.lyricView, builder.pointViewRef.get(), builder.forceUpdate);
        }

        // A new session id is made for each accompaniment handed to loadAndPlay.
        resetSessionId(false);
        return true;
    }

    /**
     * Pauses the current song, then asks the player to move to the given accompaniment. Any
     * exception, including one from a null accompaniment, is printed and swallowed. If the failure
     * comes before resetSessionId, the previous session id is left in place.
     */
    public static void playAccompaniment(Accompaniment accompaniment) {
        try {
            String fromSource = accompaniment.getFormSource();
            accompaniment.getFromSourceId();
            TextUtils.isEmpty(fromSource);

            UltimateKtvPlayer.getInstance().pause();

            UltimateKtvPlayer.getInstance().nextTo(false, accompaniment);
            resetSessionId(false);

            XLog.i("nextTo:" + accompaniment.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切歌
     *
     * @param accompaniment 伴奏
     * @param isChangePlay  true 时先清空 freeToken 再播放
     */
    public static void switchAccompaniment(Accompaniment accompaniment, boolean isChangePlay) {
        // Clearing freeToken changes the caller's own Accompaniment object, not a copy, so the
        // empty token remains on that object after the call.
        if (isChangePlay) {
            accompaniment.freeToken = "";
        }

        playAccompaniment(accompaniment);
    }

    /**
     * Only on result code 0 is the entry at the last queue index moved to the top. For example, if
     * the queue holds 4 entries after the add, index 3 is topped. Any other code leaves the queue
     * order as the player left it.
     */
    public static void addAndTopToSing(Context context, Accompaniment accompaniment) {
        int code = UltimateKtvPlayer.getInstance().addToSingQueue(context, accompaniment, true);
        if (code == 0) {
            int size = getAccToSingQueueSize(context);
            topAccToSingAt(context, size - 1);
        }
    }

    /**
     * Failures are logged through XLog and not rethrown, so callers cannot tell that a pause
     * failed.
     */
    public static void pausePlayback() {
        XLog.i("KtvHelper:pause");
        try {
            UltimateKtvPlayer.getInstance().pause();
        } catch (Exception e) {
            XLog.e("error :" + e);
        }
    }

    /**
     * sessionId is emptied only after release returns; if release throws, the old id remains.
     */
    public static void releasePlayer() {
        XLog.i("KtvHelper:release");
        UltimateKtvPlayer.getInstance().release();
        resetSessionId(true);
    }

    /**
     * Caller-scoped release of the player, with the same session id handling as releasePlayer.
     */
    public static void releaseForCaller(String callerId) {
        XLog.i("KtvHelper:release(String callerId)");
        UltimateKtvPlayer.getInstance().release(callerId);
        resetSessionId(true);
    }

    /**
     * Exceptions from releasing the view are printed and swallowed, unlike releasePlayer, which
     * lets them propagate.
     */
    public static void releaseView2() {
        try {
            UltimateKtvPlayer.getInstance().releaseView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When ClickUtils reports a fast click within its 1000 ms window, the call returns early: the
     * player is not restarted and the session id stays the same.
     */
    public static void restartPlayback(VoidAction voidAction) {
        if (ClickUtils.isFastClick(1000)) {
            return;
        }

        UltimateKtvPlayer.getInstance().restart();
        resetSessionId(false);
    }

    public static void resumePlayback() {
        XLog.i("KtvHelper:resume");
        try {
            UltimateKtvPlayer.getInstance().resume();
        } catch (Exception e) {
            XLog.e("error :" + e);
        }
    }

    public static Accompaniment getPlayingAccompaniment() {
        return UltimateKtvPlayer.getInstance().getPlayingAcc();
    }

    public static Observable<List<Accompaniment>> getRankAccompanimentsToSing() {
        return UltimateKtvPlayer.getInstance().getRankAccToSingList();
    }

    public static String getScoreLevel2() {
        return UltimateKtvPlayer.getInstance().getScoreLevel();
    }

    public static String getScoreLevelByValue(int value) {
        return UltimateKtvPlayer.getInstance().getScoreLevel(value);
    }

    public static String getScoreLevelTipsText2(Context context) {
        return UltimateKtvPlayer.getInstance().getScoreLevelTipsText(context);
    }

    public static String getScoreLevelTips(Context context, int value) {
        return UltimateKtvPlayer.getInstance().getScoreLevelTipsText(context, value);
    }

    public static List<Integer> getSupportedQualities() {
        return UltimateKtvPlayer.getInstance().getSupportQualities();
    }

    public static int getTotalScore2() {
        return UltimateKtvPlayer.getInstance().getTotalScore();
    }

    public static int getVideoHeight2() {
        return UltimateKtvPlayer.getInstance().getVideoHeight();
    }

    public static int getVideoWidth2() {
        return UltimateKtvPlayer.getInstance().getVideoWidth();
    }

    @Deprecated
    public static int getVoiceVolume2() {
        return UltimateKtvPlayer.getInstance().getVoiceVolume();
    }

    public static boolean isAutoMerge2() {
        return UltimateKtvPlayer.getInstance().isAutoMerge();
    }

    public static boolean isHasOriginal2() {
        return UltimateKtvPlayer.getInstance().isHasOriginal();
    }

    public static boolean isHqAccQuality2() {
        return UltimateKtvPlayer.getInstance().isHqAccQuality();
    }

    /**
     * Any exception from the player is reported as not playing.
     */
    public static boolean isPlaying4() {
        try {
            return UltimateKtvPlayer.getInstance().isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isToSingQueueEmpty2(Context context) {
        return UltimateKtvPlayer.getInstance().isToSingQueueEmpty(context);
    }

    public static void playNext() {
        UltimateKtvPlayer.getInstance().next();
    }

    public static void notifyRecordMerge() {
        UltimateKtvPlayer.getInstance().onRecordPlayerMerge();
    }

    /**
     * Forwards the host view's pause to the player; notifyViewResumed forwards the matching
     * resume.
     */
    public static void notifyViewPaused() {
        UltimateKtvPlayer.getInstance().onViewPause();
    }

    public static int addToSingQueue3(Context context, Accompaniment accompaniment, boolean flag) {
        return UltimateKtvPlayer.getInstance().addToSingQueue(context, accompaniment, flag);
    }

    public static void notifyViewResumed() {
        UltimateKtvPlayer.getInstance().onViewResume();
    }

    public static void addToSingQueue2(Context context, Accompaniment accompaniment) {
        UltimateKtvPlayer.getInstance().addToSingQueue(context, accompaniment);
    }

    public static void addToSungQueue2(Context context, Accompaniment accompaniment) {
        UltimateKtvPlayer.getInstance().addToSungQueue(context, accompaniment);
    }

    public static void clearAccSungQueue2(Context context) {
        UltimateKtvPlayer.getInstance().clearAccSungQueue(context);
    }

    public static void clearAccToSingQueue2(Context context) {
        UltimateKtvPlayer.getInstance().clearAccToSingQueue(context);
    }

    public static void completeRecord2() {
        UltimateKtvPlayer.getInstance().completeRecord();
    }

    public static void removeSungAccompaniment(Context context, String accId) {
        UltimateKtvPlayer.getInstance().removeAccSung(context, accId);
    }

    public static void deleteToSingAccompaniment(Context context, int index) {
        UltimateKtvPlayer.getInstance().deleteToSingAcc(context, index);
    }

    /**
     * Goes through restartPlayback, so it is subject to the same 1000 ms fast-click check.
     */
    public static void restart2() {
        restartPlayback(null);
    }

    public static void disableMv() {
        UltimateKtvPlayer.getInstance().doNotPlayMv();
    }

    public static boolean getAccTrackState2() {
        return UltimateKtvPlayer.getInstance().getAccTrackState();
    }

    public static Observable<List<Accompaniment>> getAccSungQueue2(Context context) {
        return UltimateKtvPlayer.getInstance().getAccSungQueue(context);
    }

    public static void noOp() {
    }

    public static Observable<List<Accompaniment>> getAccToSingQueue2(Context context) {
        return UltimateKtvPlayer.getInstance().getAccToSingQueue(context);
    }

    public static void noOpInt(int value) {
    }

    public static int getAccToSingQueueSize(Context context) {
        return UltimateKtvPlayer.getInstance().getAccToSingQueueTotal(context);
    }

    public static void setAccState2(int state) {
        UltimateKtvPlayer.getInstance().setAccState(state);
    }

    public static int getAccTone2() {
        return UltimateKtvPlayer.getInstance().getAccTone();
    }

    public static void setAccTone2(int tone) {
        UltimateKtvPlayer.getInstance().setAccTone(tone);
    }

    @Deprecated
    public static int getAccVolume2() {
        return UltimateKtvPlayer.getInstance().getAccVolume();
    }

    public static void setAccVolume2(int volume) {
        UltimateKtvPlayer.getInstance().setAccVolume(volume);
    }

    /**
     * Returns 0 on an exception, which callers cannot tell apart from a real average score of 0.
     */
    public static int getAverageScore2() {
        try {
            return UltimateKtvPlayer.getInstance().getAverageScore();
        } catch (Exception e) {
            return 0;
        }
    }

    public static void setAutoMerge2(boolean autoMerge) {
        UltimateKtvPlayer.getInstance().setAutoMerge(autoMerge);
    }

    public static int getCurrentTimeScore2() {
        return UltimateKtvPlayer.getInstance().getCurrentTimeScore();
    }

    public static void setGLSurfaceView2(GLSurfaceView gLSurfaceView) {
        UltimateKtvPlayer.getInstance().setGLSurfaceView(gLSurfaceView);
    }

    public static Accompaniment getFirstAccToSing2(Context context) {
        return UltimateKtvPlayer.getInstance().getFirstAccToSing(context);
    }

    /**
     * The second argument to the player is always false here.
     */
    public static int setHqAccQuality2(boolean hq) {
        return UltimateKtvPlayer.getInstance().setHqAccQuality(hq, false);
    }

    /**
     * Makes the same player call as getFirstAccToSing2.
     */
    public static Accompaniment getFirstAccompanimentToSing(Context context) {
        return UltimateKtvPlayer.getInstance().getFirstAccToSing(context);
    }

    public static void setKtvCallback2(KtvCallback ktvCallback) {
        UltimateKtvPlayer.getInstance().setKtvCallback(ktvCallback);
    }

    public static Observable<Response<AccInfo>> fetchFreeAccInfo() {
        return UltimateKtvApi.getFreeAccInfo();
    }

    /**
     * Returns false both when the player rejects the quality and when the call throws.
     */
    public static boolean setMvQuality2(int quality) {
        try {
            return UltimateKtvPlayer.getInstance().setMvQuality(quality);
        } catch (Exception e) {
            return false;
        }
    }

    public static int getLyricBeginTimeMs2() {
        return UltimateKtvPlayer.getInstance().getLyricBeginTimeMs();
    }

    /**
     * true stores an empty string; false stores a new random UUID in its standard 36-character
     * text form, so consecutive loads never share an id.
     */
    public static void resetSessionId(boolean isEmpty) {
        sessionId = isEmpty ? "" : UUID.randomUUID().toString();
    }

    public static int getMvQuality2() {
        return UltimateKtvPlayer.getInstance().getMvQuality();
    }

    public static void noOpVoid() {
    }

    public static long getPlayDurationMs2() {
        return UltimateKtvPlayer.getInstance().getPlayDurationMs();
    }

    public static void setReusedGLSurfaceView2(GLSurfaceView gLSurfaceView) {
        UltimateKtvPlayer.getInstance().setReusedGLSurfaceView(gLSurfaceView);
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setVoiceVolume2(int volume) {
        UltimateKtvPlayer.getInstance().setVoiceVolume(volume);
    }

    /**
     * Falls back to 0 on an exception, while getPlayPositionMs2 lets the exception propagate.
     */
    public static long getPlayPositionSafe() {
        try {
            return UltimateKtvPlayer.getInstance().getPlayPositionMs();
        } catch (Exception e) {
            return 0L;
        }
    }

    public static void topAccToSing2(Context context, Accompaniment accompaniment) {
        UltimateKtvPlayer.getInstance().topAccToSing(context, accompaniment);
    }

    public static long getPlayPositionMs2() {
        return UltimateKtvPlayer.getInstance().getPlayPositionMs();
    }

    /**
     * Moves an entry by its queue position; addAndTopToSing relies on this form.
     */
    public static boolean topAccToSingAt(Context context, int index) {
        return UltimateKtvPlayer.getInstance().topAccToSing(context, index);
    }

    /**
     * Mutable parameter holder read by loadAndPlay2; every setter returns this same instance so
     * calls can be chained. The context and point view are kept only as weak references, so they
     * may be collected before loading, which is why loadAndPlay2 checks each get(). loadAndPlay2
     * may also clear freeToken and write into the supplied accompaniment.
     */
    public static class KtvBuilder {
        public WeakReference<Context> contextRef;
        public WeakReference<SongPointView> pointViewRef;
        public String accId;
        public String formSource;
        public ILyricView lyricView;
        public KtvCallback ktvCallback;
        public String freeToken;
        /**
         * Left at 0 unless set, and this value is always passed to the player's setMvQuality
         * during loadAndPlay2.
         */
        public int mvQuality;
        public boolean isAccFree;
        public boolean forceUpdate = false;
        /**
         * Epoch milliseconds of when freeToken was obtained; leaving it at 0 makes loadAndPlay2
         * treat a non-empty token as expired.
         */
        public long tokenTimeMs;
        public String extraTag;
        public Accompaniment accompaniment;

        public static KtvBuilder create() {
            return new KtvBuilder();
        }

        public String getExtraTag() {
            return extraTag;
        }

        public KtvBuilder setAccFree(boolean accFree) {
            isAccFree = accFree;
            return this;
        }

        public KtvBuilder setAccId(String accId) {
            this.accId = accId;
            return this;
        }

        public KtvBuilder setAccompaniment(Accompaniment accompaniment) {
            this.accompaniment = accompaniment;
            return this;
        }

        public KtvBuilder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public KtvBuilder setFormSource(String formSource) {
            this.formSource = formSource;
            return this;
        }

        public KtvBuilder setFreeToken(String freeToken) {
            this.freeToken = freeToken;
            return this;
        }

        public KtvBuilder setExtraTag(String extraTag) {
            this.extraTag = extraTag;
            return this;
        }

        public KtvBuilder setTokenTime(long tokenTimeMs) {
            this.tokenTimeMs = tokenTimeMs;
            return this;
        }

        public KtvBuilder setKtvCallback3(KtvCallback ktvCallback) {
            this.ktvCallback = ktvCallback;
            return this;
        }

        public KtvBuilder setLyricView(ILyricView lyricView) {
            this.lyricView = lyricView;
            return this;
        }

        public KtvBuilder setMvQuality3(int mvQuality) {
            this.mvQuality = mvQuality;
            return this;
        }

        /**
         * Each call wraps the context in a new WeakReference; a null context produces a reference
         * whose get() is null, which loadAndPlay2 rejects.
         */
        public KtvBuilder setContext(Context context) {
            contextRef = new WeakReference<>(context);
            return this;
        }

        /**
         * The point view is held weakly, like the context; loadAndPlay2 throws if it has already
         * been collected.
         */
        public KtvBuilder setPointView(SongPointView songPointView) {
            pointViewRef = new WeakReference<>(songPointView);
            return this;
        }

        @Override
        public String toString() {
            // The weak references, tokenTimeMs and extraTag are left out of this text; the
            // accompaniment shows as an empty string when it is null.
            return "KtvBuilder{" +
                    "mvQuality=" + mvQuality +
                    ", isAccFree=" + isAccFree +
                    ", ktvCallback=" + ktvCallback +
                    ", accompaniment=" + (accompaniment == null ? "" : accompaniment.toString()) +
                    ", lyricView=" + lyricView +
                    ", freeToken='" + freeToken + '\'' +
                    ", accId='" + accId + '\'' +
                    ", formSource='" + formSource + '\'' +
                    ", forceUpdate=" + forceUpdate +
                    '}';
        }
    }
}
