package com.zaltatro.ultimatetv;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.List;

/**
 * The live-room player as its callers see it; UltimateLivePlayer is the instance.
 */
public interface IUltimateLivePlayer {

    void init(Context context, String playerTag);

    void release(String playerTag);

    void setGLSurfaceView(GLSurfaceView glSurfaceView);

    void setReusedGLSurfaceView(GLSurfaceView glSurfaceView);

    void loadAndPlay(String roomId, String fromSource, String fromSourceId, Callback callback);

    void changeVideoQuality(int quality);

    int getCurVideoQuality();

    String getCurLiveRoomId();

    boolean isPlaying();

    void stop();

    /**
     * One quality the live stream offers.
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

        void onPlayComplete();

        void onBufferingStart();

        void onBufferingUpdate(int percent);

        void onBufferingEnd();

        void OnFirstFrameRendered();

        void OnLiveRoomStatus(boolean isOpen);

        void onReceiveLiveSize(int width, int height);

        void onReceiveLiveSupportQualityInfoList(List<VideoQualityInfo> qualityList);

        void onLoadError(int code, String msg);

        void onPlayError(int code, String msg);
    }
}
