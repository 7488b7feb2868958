package com.zaltatro.ultimatetv;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.error.LoadErrorCode;
import com.zaltatro.ultimatetv.error.PlayErrorCode;

import java.util.List;

/**
 * The MV player as its callers and MvPlayTraceManager see it; UltimateIxdeTro is the instance.
 */
public interface IUltimateIxdeTro {

    void init(Context context, String playerTag);

    void release();

    void release(String playerTag);

    void setGLSurfaceView(GLSurfaceView glSurfaceView);

    void setReusedGLSurfaceView(GLSurfaceView glSurfaceView);

    void addCallback(Callback callback);

    void removeCallback(Callback callback);

    void loadMv(String mvId, String fromSource, String fromSourceId, boolean autoPlay);

    void loadMv(String mvId, String fromSource, String fromSourceId, boolean autoPlay, int quality);

    void loadMv(String mvId, String fromSource, String fromSourceId, boolean autoPlay, boolean haveATry, int quality);

    void nextTo(Context context, String mvId, String fromSource, String fromSourceId, int quality);

    void nextTo(Context context, String mvId, String fromSource, String fromSourceId, boolean haveATry, int quality);

    void pause();

    void resume();

    void resumeMv();

    void restart();

    void stop();

    void seekTo(int positionMs);

    boolean isPlaying();

    int getMVDuration();

    int getMVCurrentPosition();

    int getVideoWidth();

    int getVideoHeight();

    Mv getCurMv();

    int getMvQuality();

    void setMvQuality(int quality);

    List<Integer> getSupportQualities();

    void forceDecodeMode(int decodeMode);

    void forceIxdeTroDeCodeType(int decodeType);

    int getDecodeMode();

    boolean isUseFFmpegExtractor();

    boolean isTrialMode();

    int getTrialBeginTime();

    int getTrialEndTime();

    void refreshTrialInfo();

    void enableMvCache(boolean enable);

    /**
     * One quality the loaded MV offers.
     */
    class VideoQualityInfo {
        private final int quality;

        public VideoQualityInfo(int quality) {
            this.quality = quality;
        }

        public int getQuality() {
            return quality;
        }

        @Override
        public String toString() {
            return "VideoQualityInfo{quality=" + quality + '}';
        }
    }

    interface Callback {
        void onPrepared();

        void onPlayStart();

        void onPlayPause();

        default void onPlayStop() {
        }

        void onPlayComplete();

        void onBufferingStart();

        void onBufferingUpdate(int percent);

        void onBufferingUpdate(String mvId, int percent);

        void onBufferingEnd();

        void OnFirstFrameRendered();

        void onSeekComplete();

        void onReceiveMvSize(int width, int height);

        void onReceiveSupportQualityInfoList(List<VideoQualityInfo> qualityList);

        void onNext(Mv mv);

        void onTrialPlayEnd();

        void onPlayQueueModify();

        /**
         * Callers that only take the older (code, message) form get the error through it.
         */
        default void onLoadError(LoadErrorCode loadErrorCode) {
            onLoadError(loadErrorCode.getErrorCode(), loadErrorCode.getExtraMessage());
        }

        default void onPlayError(PlayErrorCode playErrorCode) {
            onPlayError(playErrorCode.getErrorCode(), playErrorCode.getExtraMessage());
        }

        @Deprecated
        void onLoadError(int code, String msg);

        @Deprecated
        void onPlayError(int code, String msg);

        @Deprecated
        default void onPlayError(int errorType, int errorCode, String msg) {
        }
    }
}
