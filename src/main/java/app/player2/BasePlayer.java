/*
 * Supplies an abstract base for VideoPlayer2 in which nearly every operation is a no-op, so a
 * concrete player overrides only what its backend supports. The only state kept is the logger and
 * the event callback given by their setters. Both stay null until set, so subclasses check them
 * before each use. Queries that are not overridden return neutral values: zero for numbers, false
 * for flags, null for codec names and empty arrays for track languages.
 */
package app.player2;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;

import app.rx.Logger;

import com.dalsaria.player.SoundChannel;

import java.util.List;

public abstract class BasePlayer implements VideoPlayer2 {

    /**
     * Log tag passed to every logger call in QuaviVio.
     */
    public static final String TAG = "PlayerSDK";

    /**
     * Set only through setLogger and null until then, so each use must be guarded.
     */
    public Logger logger;

    /**
     * Receives the prepare, error and completion events that subclasses raise; null until
     * setPlayerEventCallback is called.
     */
    public PlayerEventCallback eventCallback;

    public boolean looping = false;

    /**
     * Stop and the setters that follow accept their arguments and drop them; a subclass must
     * override one for it to take effect.
     */
    @Override
    public void stop() {

    }

    @Override
    public void setSurfaceSize(int width, int height) {

    }

    @Override
    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    @Override
    public void setPlayerEventCallback(PlayerEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    @Override
    public void setCacheEnabled(boolean enabled) {

    }

    @Override
    public void setDecodeType(int decodeType) {

    }

    /**
     * Claims support for every decode type, even though this class plays nothing itself; QuaviVio
     * narrows this.
     */
    @Override
    public boolean supportsDecodeType(int decodeType) {
        return true;
    }

    /**
     * Reports DECODE_DEFAULT whatever was passed to setDecodeType, since that setter stores
     * nothing.
     */
    @Override
    public int getDecodeType() {
        return DecodeType.DECODE_DEFAULT;
    }

    @Override
    public void setDynamicExchangeSurface(boolean dynamic) {

    }

    /**
     * No-op here; a subclass that renders into a specific View type overrides this to attach to
     * it.
     */
    @Override
    public void setRenderView(View renderView) {

    }

    @Override
    public void setBufferMaxSizeInByte(int size) {

    }

    @Override
    public void setBufferMaxInNum(int num) {

    }

    @Override
    public void setOption(String name, String value) {

    }

    @Override
    public void setTextureView(TextureView textureView) {

    }

    /**
     * None of the prepare overloads store the URL or fire onPrepared, so start after prepare does
     * nothing unless both are overridden.
     */
    @Override
    public void prepare(String mediaUrl, long seek) {

    }

    @Override
    public void prepare(List<String> urlList) {

    }

    @Override
    public void prepare(String mediaUrl) {

    }

    @Override
    public void prepare(String url, long seek, String startTime) {

    }

    @Override
    public void setHeader(String key, String value) {

    }

    @Override
    public void seek(long position) {

    }

    @Override
    public void setLoop(boolean loop) {

    }

    @Override
    public void setLoopCount(int count) {

    }

    @Override
    public void start() {

    }

    @Override
    public void release() {

    }

    /**
     * Duration, position and the stream queries that follow return 0 when not overridden, and a
     * caller cannot tell that from a real zero.
     */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getBitRate() {
        return 0;
    }

    @Override
    public int getFps() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getPixelFormat() {
        return 0;
    }

    @Override
    public int getSampleFormat() {
        return 0;
    }

    /**
     * Codec name and profile getters return null rather than an empty string, so callers must
     * null-check before use.
     */
    @Override
    public String getVideoCodecName() {
        return null;
    }

    @Override
    public String getVideoCodecProfile() {
        return null;
    }

    @Override
    public void setSoundChannel(SoundChannel channel) {

    }

    @Override
    public int getAudioTrackCount() {
        return 0;
    }

    /**
     * Returns false to signal that no track switch took place.
     */
    @Override
    public boolean setAudioTrack(int index) {
        return false;
    }

    @Override
    public int getSelectedAudioTrack() {
        return 0;
    }

    /**
     * Returns a fresh empty array on each call, so callers can iterate without a null check.
     */
    @Override
    public String[] getAudioTrackLanguage() {
        return new String[0];
    }

    @Override
    public int getAudioChannels() {
        return 0;
    }

    @Override
    public int getAudioSampleRate() {
        return 0;
    }

    @Override
    public String getAudioCodecName() {
        return null;
    }

    @Override
    public String getAudioCodecProfile() {
        return null;
    }

    @Override
    public void setSubtitleTrackIndex(int index) {

    }

    @Override
    public int getSelectedSubtitleTrack() {
        return 0;
    }

    @Override
    public int getSubtitleTrackCount() {
        return 0;
    }

    @Override
    public String[] getSubtitleTrackLanguage() {
        return new String[0];
    }

    @Override
    public void setSubtitleDelay(long delay) {

    }

    @Override
    public long getSubtitleDelay() {
        return 0;
    }

    @Override
    public void setVideoDelay(long delay) {

    }

    @Override
    public long getVideoDelay() {
        return 0;
    }

    @Override
    public void setSubtitleCallback(SubtitleCallback callback) {

    }

    @Override
    public void setFontPath(String path) {

    }

    @Override
    public String getSubtitleCodecName() {
        return null;
    }

    @Override
    public String getSubtitleCodecProfile() {
        return null;
    }

    @Override
    public void setVolume(int volumePercent) {

    }

    @Override
    public int getVolume() {
        return 0;
    }

    @Override
    public void mute(boolean mute) {

    }

    @Override
    public void rotate(int value) {

    }

    @Override
    public void pause(boolean flag) {

    }

    /**
     * isPause, isLoop and isPlaying all report false here, so a player that does not override them
     * looks neither paused nor playing.
     */
    @Override
    public boolean isPause() {
        return false;
    }

    @Override
    public boolean isLoop() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean setRate(float rate) {
        return false;
    }

    /**
     * Returns 0 rather than a normal speed of 1, and setRate answers false.
     */
    @Override
    public float getRate() {
        return 0;
    }

    @Override
    public boolean isHDR() {
        return false;
    }

    @Override
    public void setSurface(Surface surface) {

    }

    @Override
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {

    }

    @Override
    public String getUrl() {
        // Returns "" here, whereas QuaviVio returns the stored path, which may be null.
        return "";
    }

    @Override
    public void enableSmoothLoop(boolean flag) {

    }

    @Override
    public void enableListSmoothLoop(boolean flag) {

    }
}
