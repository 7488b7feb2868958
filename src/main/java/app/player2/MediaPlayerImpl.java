/*
 * Wraps Android's MediaPlayer behind the SurfaceRenderer interface and forwards its completion,
 * error, seek and timed-text events to the registered callbacks. A prepare call runs a
 * PrepareTask, which resets the player, sets the data source (an app asset or a plain URL) and
 * starts asynchronous preparation. Its listener later marks the state prepared, seeks to the
 * resume position and reports whether the media has video. The state field gates start, pause and
 * seek until that point. Track lookups depend on getAudioTrackCount and getSubtitleTrackCount,
 * which fill the index lists that selection methods translate through. Many codec and stream
 * queries return fixed values.
 */
package app.player2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.dalsaria.player.MediaType;
import com.dalsaria.player.SoundChannel;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayerImpl implements SurfaceRenderer{
    public static final String LOG_TAG = "mediaplayerimpl";
    /**
     * 播放器状态--已准备好
     */
    public static final int STATE_PREPARED = 0;
    /**
     * 播放器状态--未初始化
     */
    public static final int STATE_UNINITIALIZED = -1;

    /**
     * Maps an audio-track position (0, 1, ...) to its index in MediaPlayer's full track list. Only
     * getAudioTrackCount fills it, so getSelectedAudioTrack and setAudioTrack see an empty list
     * until that has run after preparation.
     */
    private List<Integer> audioTrackIndexes = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    /**
     * Same mapping for subtitle and timed-text tracks together, filled only by
     * getSubtitleTrackCount.
     */
    private List<Integer> subtitleTrackIndexes = new ArrayList<>();
    /**
     * STATE_PREPARED only between onPrepared and the next PrepareTask run; start, pause and seek
     * do nothing in any other state.
     */
    private int state = STATE_UNINITIALIZED;
    /**
     * Held open while the player reads from it; it is closed at the next prepare or in
     * releaseInternal.
     */
    private AssetFileDescriptor assetFileDescriptor;
    private Context context;
    private String url;
    /**
     * Tracks the last pause or start request that went through, for isPause.
     */
    boolean paused;

    public MediaPlayerImpl(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
        // Each listener reads the callback field when the event fires, so a callback set after
        // construction still receives events.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (playerEventCallback != null) {
                    playerEventCallback.onCompletion();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (playerEventCallback != null) {
                    playerEventCallback.onError(what, extra);
                }
                // Returning false tells MediaPlayer the error was not handled, so it also calls
                // the completion listener and the callback sees onError followed by onCompletion.
                return false;
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (playerEventCallback != null) {
                    playerEventCallback.onSeekComplete();
                }
            }
        });
        mediaPlayer.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
            @Override
            public void onTimedText(MediaPlayer mp, TimedText text) {
                if (subtitleCallback != null) {
                    // Only the text is taken from TimedText; type is fixed at 1 and both times at
                    // 0. A null TimedText yields an empty string, so the callback still fires,
                    // which can clear the shown line.
                    SubtitleText subtitleText = new SubtitleText();
                    try {
                        subtitleText.type = 1;
                        subtitleText.startTimeUs = 0;
                        subtitleText.endTimeUs = 0;
                        subtitleText.text =  text == null?"": text.getText();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    subtitleCallback.onSubtitleText(subtitleText);
                }
            }
        });
    }

    /**
     * 获取视频总时长
     */
    @Override
    public long getDuration() {
        try {
            return (mediaPlayer != null) ? mediaPlayer.getDuration() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Holds one prepare request (owner, url, resume position) and performs it when run. Its
     * listener keeps a reference to the task so onPrepared can use that position.
     */
    static class PrepareTask implements Runnable{
        private final MediaPlayerImpl owner;
        private final long position;
        private final String url;

        /**
         * Created per PrepareTask and installed just before prepareAsync, so the onPrepared it
         * handles is for that task's source.
         */
        static class PreparedListener implements MediaPlayer.OnPreparedListener{
            private final PrepareTask task;
            PreparedListener(PrepareTask task){
                this.task = task;
            }
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Setting the state first unblocks start, pause and seek before the callback runs.
                task.owner.state = STATE_PREPARED;
                // A position of 0 or less starts from the beginning; the cast to int limits
                // positions to about 24.8 days in ms.
                if(task.position > 0 ){
                    task.owner.mediaPlayer.seekTo((int)task.position);
                }
                if(task.owner.playerEventCallback != null){
                    MediaType mediaType = MediaType.AUDIO;
                    // Any nonzero video dimension or any video track marks the media as
                    // AUDIO_VIDEO. For example, a stream whose size is not yet known (0x0) but
                    // whose track list holds a video track still counts as video. Otherwise it is
                    // AUDIO.
                    if(mp.getVideoWidth()> 0 || mp.getVideoHeight() > 0)
                    {
                        mediaType = MediaType.AUDIO_VIDEO;
                    }else{
                        MediaPlayer.TrackInfo[] infos =  mp.getTrackInfo();
                        if(infos != null && infos.length > 0){
                            for(int i =0; i < infos.length;i++){
                                if(infos[i] != null && MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO == infos[i].getTrackType()){
                                    mediaType = MediaType.AUDIO_VIDEO;
                                    break;
                                }
                            }
                        }
                    }
                    task.owner.playerEventCallback.onPrepared(mediaType);
                    // The first-frame notification is sent right after onPrepared, not when a
                    // frame is actually drawn.
                    if(task.owner.playerEventCallback instanceof FirstFrameCallback)
                    {
                        ((FirstFrameCallback) task.owner.playerEventCallback).onFirstFrameRender();
                    }
                }
            }
        }

        PrepareTask(MediaPlayerImpl owner,String url,long position){
            this.owner = owner;
            this.url = url;
            this.position = position;
        }

        @Override
        public void run() {
            // Does nothing once the player has been released and set to null.
            if(owner.mediaPlayer != null) {
                try {
                    if (owner.mediaPlayer.isPlaying()) {
                        owner.mediaPlayer.stop();
                    }
                    // MediaPlayer accepts setDataSource only in its idle state, so a player that
                    // was already used must be reset first; the state flag is lowered to match.
                    owner.mediaPlayer.reset();
                    owner.state = STATE_UNINITIALIZED;
                    if (owner.assetFileDescriptor != null) {
                        owner.assetFileDescriptor.close();
                        owner.assetFileDescriptor = null;
                    }
                    // Asset URLs are opened through the AssetManager as a file descriptor range,
                    // because setDataSource(String) cannot read packaged assets.
                    if (url.contains("android_asset")) {
                        // 跳过 "android_asset/" 前缀，取资产文件名
                        String fileName = url.substring(
                                url.indexOf("android_asset") + 13 + 1);
                        owner.assetFileDescriptor = owner.context.getAssets().openFd(fileName);
                        owner.mediaPlayer.setDataSource(owner.assetFileDescriptor.getFileDescriptor(), owner.assetFileDescriptor.getStartOffset(), owner.assetFileDescriptor.getLength());
                    } else {
                        owner.mediaPlayer.setDataSource(url);
                    }
                    owner.mediaPlayer.setOnPreparedListener(new PreparedListener(this));
                    // Returns at once; the PreparedListener finishes the work when preparation
                    // completes, or the error listener fires.
                    owner.mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                    if(owner.playerEventCallback != null)
                    {
                        // Any failure while setting up the source is reported as onError(-1001,
                        // 0).
                        owner.playerEventCallback.onError(-1001,0);
                    }
                }
            }
        }
    }
    /**
     * Receives timed-text lines from the OnTimedTextListener.
     */
    private SubtitleCallback subtitleCallback;
    /**
     * Target of every state event; release sets it to null so later events are dropped.
     */
    private PlayerEventCallback playerEventCallback;
    /**
     * 获取音轨数量,音频轨道数在播放器准备完成后才能获取
     *
     * @return 返回音轨数量
     */
    @Override
    public int getAudioTrackCount() {
        // Rebuilds audioTrackIndexes from the current track list on every call. For example,
        // tracks [video, audio, audio] give [1, 2] and a count of 2. Before preparation, or on an
        // exception, it returns 0.
        try {
            if (mediaPlayer != null && mediaPlayer.getTrackInfo() != null) {

                if (audioTrackIndexes == null) {
                    audioTrackIndexes = new ArrayList<>();
                }
                audioTrackIndexes.clear();
                MediaPlayer.TrackInfo[] trackInfos = mediaPlayer.getTrackInfo();
                for (int i = 0; i < trackInfos.length; i++) {
                    MediaPlayer.TrackInfo item = trackInfos[i];
                    if (item != null && MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO == item.getTrackType()) {
                        audioTrackIndexes.add(i);
                    }
                }
                return audioTrackIndexes.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }



    @Override
    public String[] getAudioTrackLanguage() {
        // Languages are in the same order as audioTrackIndexes, so entry i describes audio
        // position i. After release the null player makes this return null.
        try {
            List<String> list = new ArrayList<>();
            MediaPlayer.TrackInfo[] trackInfos = mediaPlayer.getTrackInfo();
            for (int i = 0; i < trackInfos.length; i++) {
                MediaPlayer.TrackInfo item = trackInfos[i];
                if (item != null && MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO == item.getTrackType()) {
                    list.add(item.getLanguage());
                }
            }
            return list.toArray(new String[list.size()]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前播放进度
     */

    @Override
    public long getCurrentPosition() {
        try {
            return (mediaPlayer != null) ? mediaPlayer.getCurrentPosition() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取片源倍速播放速度
     */

    @Override
    public float getRate() {
        try {
            // Speed is read only on API 23+ while playing; when paused, stopped or on older
            // devices it reports 1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    return mediaPlayer.getPlaybackParams().getSpeed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    @Override
    public int getSelectedAudioTrack() {
        try {
            if (mediaPlayer != null && audioTrackIndexes != null && audioTrackIndexes.size() > 0) {
                // Without API 21 the selected track stays 0. The loop turns an absolute track
                // index into a position, e.g. selected track 2 with list [1, 2] returns 1. If
                // there is no match, or the list is empty, it returns 0.
                int selectedTrack = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    selectedTrack = mediaPlayer.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO);
                }
                for(int i =0; i < audioTrackIndexes.size(); i++ ){
                    if(selectedTrack == audioTrackIndexes.get(i))
                        return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取字幕轨道索引，子幕Index与字幕轨道index对应
     *
     * @return 返回指定字幕轨道的字幕Index, 若没字幕轨道则返回-1
     */
    @Override
    public int getSelectedSubtitleTrack() {
        try {
            if (mediaPlayer != null && subtitleTrackIndexes != null && subtitleTrackIndexes.size() > 0) {
                // The subtitle type is checked first and timed text is the fallback when it
                // reports none. The absolute index is then mapped to a position in
                // subtitleTrackIndexes, giving -1 when nothing matches.
                int selectedTrack = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    selectedTrack = mediaPlayer.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE);
                    if (selectedTrack < 0) {
                        selectedTrack = mediaPlayer.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT);
                    }
                }
                for(int i =0; i < subtitleTrackIndexes.size(); i++ ){
                    if(selectedTrack == subtitleTrackIndexes.get(i))
                        return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取字幕数量(包括文本字幕和外挂sub)
     */

    @Override
    public int getSubtitleTrackCount() {

        try {
            // Counts both subtitle and timed-text tracks and rebuilds subtitleTrackIndexes in
            // track order. This call must run before the subtitle select and query methods can
            // work.
            if (mediaPlayer != null && mediaPlayer.getTrackInfo() != null) {

                if (subtitleTrackIndexes == null) {
                    subtitleTrackIndexes = new ArrayList<>();
                }
                subtitleTrackIndexes.clear();
                MediaPlayer.TrackInfo[] trackInfos = mediaPlayer.getTrackInfo();
                for (int i = 0; i < trackInfos.length; i++) {
                    MediaPlayer.TrackInfo item = trackInfos[i];
                    if (item != null && (MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE == item.getTrackType()
                            || MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT == item.getTrackType())) {
                        subtitleTrackIndexes.add(i);
                    }
                }
                return subtitleTrackIndexes.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public String[] getSubtitleTrackLanguage() {
        try {
            List<String> list = new ArrayList<>();
            MediaPlayer.TrackInfo[] trackInfos = mediaPlayer.getTrackInfo();
            for (int i = 0; i < trackInfos.length; i++) {
                MediaPlayer.TrackInfo item = trackInfos[i];
                if (item != null && (MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE == item.getTrackType()
                        || MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT == item.getTrackType())) {
                    list.add(item.getLanguage());
                }
            }
            return list.toArray(new String[list.size()]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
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
    public int getAudioChannels() {
        return 0;
    }

    @Override
    public int getAudioSampleRate() {
        return 0;
    }

    @Override
    public int getSampleFormat() {
       return -1;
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
    public long getSubtitleDelay() {
        return 0;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * 获取视频编码名称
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
    public long getVideoDelay() {
        return 0;
    }

    @Override
    public int getVolume() {
        return 100;
    }

    @Override
    public boolean isPause() {
        return paused;
    }

    @Override
    public boolean isHDR() {
        return false;
    }



    @Override
    public void setPlayerEventCallback(PlayerEventCallback playerEventCallback) {
        this.playerEventCallback = playerEventCallback;
    }

    @Override
    public void setSubtitleCallback(SubtitleCallback subtitleCallback) {
        this.subtitleCallback = subtitleCallback;
    }

    /**
     * 设置字文件存放目录
     */

    @Override
    public void setFontPath(String fontPath) {
    }

    /**
     * 设置字幕轨道索引，字幕Index与字幕轨道index对应
     */
    @Override
    public void setSubtitleTrackIndex(int index) {
        try {
            // The size check also passes for any negative index while the list is non-empty, so a
            // negative index reaches the deselect branch. That branch removes the track that
            // getSelectedSubtitleTrack currently reports.
            if (mediaPlayer != null && subtitleTrackIndexes != null && subtitleTrackIndexes.size() > index) {
                if (index >= 0) {
                    mediaPlayer.selectTrack(subtitleTrackIndexes.get(index));
                } else {
                    mediaPlayer.deselectTrack(subtitleTrackIndexes.get(getSelectedSubtitleTrack()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSubtitleDelay(long millisecond) {

    }

    @Override
    public void setVideoDelay(long millisecond) {
    }

    @Override
    public void setOption(String name, String value) {

    }

    @Override
    public boolean setRate(float rate) {
        try {
            // Changing speed is attempted only on API 23+ while playing. It returns true only when
            // it was applied, so a paused or unprepared player returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(rate));
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void setSoundChannel(SoundChannel channel) {
        if(mediaPlayer != null){
            // Multichannel layouts fall back to full volume on both sides. LEFT silences the right
            // output and RIGHT silences the left.
            switch(channel){
                case STEREO:
                case SEVEN_POINT_1:
                case FIVE_POINT_1:
                    mediaPlayer.setVolume(1,1);
                    break;
                case LEFT:
                    mediaPlayer.setVolume(1,0);
                    break;
                case RIGHT:
                    mediaPlayer.setVolume(0,1);
                    break;
            }
        }
    }

    @Override
    public void setSurfaceSize(int width, int height) {
    }

    /**
     * Releases the native player, then closes any asset descriptor. Any Throwable is logged so
     * release always completes.
     */
    private void releaseInternal(){
        try {
            Log.i(LOG_TAG, "releaseInternal");
            mediaPlayer.release();
            if(assetFileDescriptor != null){
                assetFileDescriptor.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(LOG_TAG,e.getMessage());
        }

    }

    /**
     * 设置是否静音
     *
     * @param mute 是否静音
     */
    @Override
    public void mute(boolean mute) {
        if(mediaPlayer == null ) return;
        // Unmuting sets both channels to 1, not to a level chosen earlier through setVolume.
        if(mute)
            mediaPlayer.setVolume(0,0);
        else
            mediaPlayer.setVolume(1,1);
    }


    /**
     * 释放资源
     */

    @Override
    public void release() {
        // The callback is cleared before the native release, so events raised during teardown
        // reach no one.
        playerEventCallback = null;
        if (mediaPlayer != null) {
            releaseInternal();
            mediaPlayer = null;
        }
    }

    /**
     * 暂停 & 取消暂停(继续播放)
     */

    @Override
    public void pause(boolean paused) {
        if (mediaPlayer != null) {
            try {
                // Pause and resume requests made before onPrepared are ignored, and the paused
                // flag stays unchanged.
                if(state != STATE_PREPARED) return;
                if (paused) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                }
                this.paused = paused;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void prepare(String url) {
        // All prepare overloads end in the four-argument form with position 0 and options "" as
        // defaults; options are not used there.
        prepare(url,0);
    }

    @Override
    public void prepare(String url, String options) {
        prepare(url,0,options);
    }

    /**
     * 准备播放，并回调状态事件
     */

    @Override
    public void prepare(String url, long position) {
        prepare(url,position,"");
    }

    /**
     * 准备播放，并回调状态事件
     */

    @Override
    public void prepare(String url, long position, String options) {
        this.url = url;
        // The task runs on the caller's thread up to prepareAsync, so any stop, reset and asset
        // open happen before this returns.
        new PrepareTask(this,url,position).run();
    }




    /**
     * 进度调整，ms
     */
    @Override
    public void seek(final long position) {
        if (mediaPlayer != null) {
            if(state != STATE_PREPARED) return;
            // The seek runs on a new thread; completion is reported through onSeekComplete. It is
            // ignored before preparation.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mediaPlayer.seekTo((int) position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * 设置音轨, 仅在SDK不小于21时校验音轨的切换结果，小于21时只能认为切换成功
     */

    @Override
    public boolean setAudioTrack(int index) {
        try {
            // An index outside the list skips selectTrack but still goes to the check below. Below
            // API 21 success is assumed. From API 21 it succeeds only if getSelectedAudioTrack now
            // reports the same position.
            if(mediaPlayer != null && audioTrackIndexes != null && audioTrackIndexes.size() > index){
                mediaPlayer.selectTrack(audioTrackIndexes.get(index));
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return true;
            }
            return getSelectedAudioTrack() ==index;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setSurface(Surface surface) {
        if(mediaPlayer != null)
            try {
                mediaPlayer.setSurface(surface);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * 设置音量( 0 - 100)
     */

    @Override
    public void setVolume(int volume) {
        if(mediaPlayer == null ) return;
        // Maps 0–100 to MediaPlayer's 0.0–1.0 scale, e.g. 50 gives 0.5 on both channels.
        float v = volume * 1.0f / 100f;
        mediaPlayer.setVolume(v,v);
    }

    /**
     * 开始播放
     */

    @Override
    public void start() {
        if (mediaPlayer != null) {
            try {
                // Ignored until onPrepared has set the state; a successful start clears the paused
                // flag.
                if(state != STATE_PREPARED) return;
                mediaPlayer.start();
                paused = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取视频高
     */

    @Override
    public int getVideoHeight() {
        if (mediaPlayer != null) {
            try {
                return mediaPlayer.getVideoHeight();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 获取视频宽
     */

    @Override
    public int getVideoWidth() {
        if (mediaPlayer != null) {
            try {
                return mediaPlayer.getVideoWidth();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 判断是否在播放中
     */

    @Override
    public boolean isPlaying() {
        // False once the player has been released.
        return (this.mediaPlayer != null) && mediaPlayer.isPlaying();
    }


    /**
     * 获取视频帧率
     */

    @Override
    public int getFps() {
        return 0;
    }

    /**
     * 获取视频码率
     */

    @Override
    public long getBitRate() {
        return 0;
    }

    @Override
    public int getPixelFormat() {
        return -1;
    }
}
