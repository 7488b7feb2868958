/*
 * Adapts a LeradPlayer to the SurfaceRenderer interface so the rest of the app can drive playback
 * without touching the engine directly. The constructors build and configure the engine. They also
 * register listeners that turn its numeric state changes, open results and subtitle frames into
 * calls on whichever PlayerEventCallback and SubtitleCallback are set when the event arrives. Most
 * control and query methods forward to the engine behind a null check and return fixed defaults
 * once release has cleared it. Playback goes through prepare, which stores the URL, applies
 * options and opens the source, and then start. Release detaches both callbacks before dropping
 * the engine.
 */
package app.player2;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.Surface;

import com.dalsaria.media.player.LeradPlayer;
import com.dalsaria.media.player.subtitle.SubtitleData;
import com.dalsaria.player.MediaType;
import com.dalsaria.player.SoundChannel;

public class LeradPlayerAdapter implements SurfaceRenderer {

    public static final String TAG = "LeradPlayerImpl";

    /**
     * Null only after release; the null-guarded methods then do nothing or return their defaults.
     */
    public LeradPlayer player;
    /**
     * The listeners read this field at event time, so a callback set after construction still
     * receives later events. Optional capabilities are detected with instanceof on this same
     * object.
     */
    public PlayerEventCallback playerEventCallback;
    public SubtitleCallback subtitleCallback;
    /**
     * Set by prepare even when the engine is gone, and kept after release, so getUrl still returns
     * it.
     */
    public String url;

    /**
     * Defaults to audio and video playback, normal demuxing, hardware video decoding and
     * AudioTrack output; the four-argument constructor then adds software audio decoding.
     */
    public LeradPlayerAdapter() {
        this(LeradPlayer.PlayType.PLAY_TYPE_AUDIO_VIDEO, LeradPlayer.DemuxType.DEMUX_TYPE_NORMAL, LeradPlayer.DecodeType.DECODE_TYPE_HARDWARE, LeradPlayer.AudioOutputType.AUDIO_OUTPUT_TYPE_AUDIOTRACK);
    }


    public LeradPlayerAdapter(LeradPlayer.PlayType playType, LeradPlayer.DemuxType demuxType, LeradPlayer.DecodeType decodeType, LeradPlayer.AudioOutputType audioOutputType) {
        this(playType, demuxType, decodeType, LeradPlayer.AudioDecodeType.DECODE_TYPE_SOFTWARE, audioOutputType);
    }

    /**
     * Every constructor ends here, so the listeners, the 30000 seek timeout and the 300 buffer
     * size are applied to each instance.
     */
    public LeradPlayerAdapter(LeradPlayer.PlayType playType, LeradPlayer.DemuxType demuxType, LeradPlayer.DecodeType decodeType, LeradPlayer.AudioDecodeType audioDecodeType, LeradPlayer.AudioOutputType audioOutputType) {
        player = new LeradPlayer(playType, demuxType, decodeType, audioDecodeType, audioOutputType);
        player.setNextPlayerUrlListener(new LeradPlayer.NextPlayerUrlListener() {
            @Override
            public String getNextUrl() {
                // The engine asks for its next URL through this hook. Only an
                // ExtendedPlayerCallback can supply one, from its getSubtitleUrl; any other
                // callback, or none, yields null.
                if (playerEventCallback instanceof ExtendedPlayerCallback) {
                    return ((ExtendedPlayerCallback) playerEventCallback).getSubtitleUrl();
                }
                return null;
            }
        });
        player.addPlayerListener(new LeradPlayer.PlayerListener() {
            @Override
            public void onStateChanged(int oldState, int newState) {
                // The old state is matched first. 3 to 5 reports a finished seek. Leaving 6
                // reports completion whatever the new state. Leaving 8 reports buffer start,
                // preceded by a seek completion when the new state is 5, so 8 to 5 produces
                // onSeekComplete and then onBufferStart.
                if (oldState == 3 && newState == 5) {
                    if (playerEventCallback != null) {
                        playerEventCallback.onSeekComplete();
                    }
                } else if (oldState == 6) {
                    if (playerEventCallback != null) {
                        playerEventCallback.onCompletion();
                    }
                } else if (oldState == 8) {
                    if (playerEventCallback != null) {
                        if (newState == 5) {
                            playerEventCallback.onSeekComplete();
                        }
                        playerEventCallback.onBufferStart();
                    }
                }

                // This test is independent of the chain above, so one transition can fire two
                // callbacks. Entering 8 fires onBufferEnd unless the old state is 5: 3 to 8 fires
                // it, but 5 to 8 fires nothing at all.
                if (newState == 8 && oldState != 5) {
                    if (playerEventCallback != null) {
                        playerEventCallback.onBufferEnd();
                    }
                }
            }

            @Override
            public void onError(int code, int arg) {
                if (playerEventCallback != null) {
                    playerEventCallback.onError(code, arg);
                }
            }

            @Override
            public void onFirstFrameRender() {
                // First-frame notification is optional: only callbacks that also implement
                // FirstFrameCallback receive it, and a null callback fails the instanceof test.
                if (playerEventCallback instanceof FirstFrameCallback) {
                    ((FirstFrameCallback) playerEventCallback).onFirstFrameRender();
                }
            }

            @Override
            public void openSuccess(int samplesCount) {
                if (playerEventCallback != null) {
                    MediaType mediaType = MediaType.AUDIO_VIDEO;
                    // Maps the engine's codes 1000, 1001 and 1002 to audio and video, audio only
                    // and video only; any other value keeps the AUDIO_VIDEO default set just
                    // above.
                    switch (samplesCount) {
                        case 1000: {
                            mediaType = MediaType.AUDIO_VIDEO;
                            break;
                        }
                        case 1001: {
                            mediaType = MediaType.AUDIO;
                            break;
                        }
                        case 1002: {
                            mediaType = MediaType.VIDEO;
                            break;
                        }
                        default:
                            break;
                    }
                    playerEventCallback.onPrepared(mediaType);
                }
            }

            @Override
            public void onDecodeNextStream(String extra) {
                // Forwarded as a subtitle change with track index -1 and the engine's extra
                // string, and only to an ExtendedPlayerCallback.
                if (playerEventCallback instanceof ExtendedPlayerCallback) {
                    ((ExtendedPlayerCallback) playerEventCallback).onSubtitleChanged(-1, extra);
                }
            }
        });

        player.addSubtitleListener(new LeradPlayer.SubtitleListener() {
            @Override
            public void onSubtitleData(SubtitleData subtitleData) {
                if (subtitleCallback != null) {
                    // A new object is built for each frame, so a receiver can keep it after the
                    // call returns.
                    SubtitleText text = new SubtitleText();
                    try {
                        text.type = subtitleData.getType();
                        text.startTimeUs = subtitleData.getStartTimeUs();
                        text.endTimeUs = subtitleData.getEndTimeUs();
                        // Type 0 carries its payload in getData and any other type in getText, so
                        // only one of data and text is filled.
                        if (text.type != 0) {
                            text.text = subtitleData.getText();
                        } else {
                            text.data = subtitleData.getData();
                        }
                        text.x = subtitleData.getX();
                        text.y = subtitleData.getY();
                        text.width = subtitleData.getWidth();
                        text.height = subtitleData.getHeight();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs even after a failed copy, so the receiver may get a partly filled
                    // SubtitleText with only the fields set before the exception.
                    subtitleCallback.onSubtitleText(text);
                }
            }
        });
        // Both values are set on each new engine before any source is opened; setBufferSize can
        // replace the 300 later.
        player.setSeekTimeout(30000);
        player.setBufferSize(300);
    }

    @Override
    public void setVolume(int volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    @Override
    public int getVolume() {
        if (player != null) {
            return player.getVolume();
        }
        return 0;
    }

    @Override
    public void setPlayerEventCallback(PlayerEventCallback callback) {
        playerEventCallback = callback;
    }

    @Override
    public void setSubtitleCallback(SubtitleCallback callback) {
        subtitleCallback = callback;
    }

    @Override
    public void setSurfaceSize(int width, int height) {
        if (player != null) {
            player.surfaceChanged(width, height);
        }
    }

    public void setDynamicExchangeSurface(boolean en) {
        if (player != null) {
            player.setDynamicExchangeSurface(en);
        }
    }

    @Override
    public void setSoundChannel(SoundChannel channel) {
        if (player != null) {
            // Multichannel requests collapse to stereo, and LEFT and RIGHT select one side. Any
            // other SoundChannel value leaves the engine setting unchanged.
            switch (channel) {
                case STEREO:
                case FIVE_POINT_1:
                case SEVEN_POINT_1: {
                    player.setSoundChannel(LeradPlayer.SoundChannel.CH_STEREO);
                    break;
                }
                case LEFT: {
                    player.setSoundChannel(LeradPlayer.SoundChannel.CH_LEFT);
                    break;
                }
                case RIGHT: {
                    player.setSoundChannel(LeradPlayer.SoundChannel.CH_RIGHT);
                    break;
                }
            }
        }
    }

    @Override
    public int getSelectedSubtitleTrack() {
        if (player != null) {
            return player.getSubtitleTrackIndex();
        }
        // Reads -1 after release, as getSelectedAudioTrack does, while the count getters return 0.
        return -1;
    }

    @Override
    public int getSubtitleTrackCount() {
        if (player != null) {
            return player.getSubtitleTrackCount();
        }
        return 0;
    }

    @Override
    public String[] getSubtitleTrackLanguage() {
        if (player != null) {
            return player.getSubtitleTrackLanguage();
        }
        return null;
    }

    @Override
    public String getSubtitleCodecName() {
        if (player != null) {
            return player.getSubtitleCodecName();
        }
        return null;
    }

    @Override
    public String getSubtitleCodecProfile() {
        if (player != null) {
            return player.getSubtitleCodecProfile();
        }
        return null;
    }

    @Override
    public void setSubtitleTrackIndex(int track) {
        if (player != null) {
            player.setSubtitleTrackIndex(track);
        }
    }

    @Override
    public void setVideoDelay(long delay) {
        if (player != null) {
            player.setVideoDelay(delay);
        }
    }

    @Override
    public long getVideoDelay() {
        if (player != null) {
            return player.getVideoDelay();
        }
        return 0;
    }

    @Override
    public void setSubtitleDelay(long delay) {
        if (player != null) {
            player.setSubtitleDelay(delay);
        }
    }

    @Override
    public long getSubtitleDelay() {
        if (player != null) {
            return player.getSubtitleDelay();
        }
        return 0;
    }

    @Override
    public int getSelectedAudioTrack() {
        if (player != null) {
            return player.getAudioTrackIndex();
        }
        return -1;
    }

    @Override
    public boolean setAudioTrack(int track) {
        if (player != null) {
            player.setAudioTrackIndex(track);
        }
        // Reports true whether or not an engine exists to take the index; setRate behaves the same
        // way.
        return true;
    }

    @Override
    public String[] getAudioTrackLanguage() {
        if (player != null) {
            return player.getAudioTrackLanguage();
        }
        return null;
    }

    @Override
    public int getAudioTrackCount() {
        if (player != null) {
            return player.getAudioTrackCount();
        }
        return 0;
    }

    @Override
    public boolean setRate(float rate) {
        if (player != null) {
            player.setRate(rate);
        }
        return true;
    }

    @Override
    public float getRate() {
        if (player != null) {
            return player.getRate();
        }
        // After release the rate reads as normal speed, 1.0, rather than 0.
        return 1.0f;
    }

    @Override
    public int getAudioChannels() {
        if (player != null) {
            return player.getAudioChannels();
        }
        return 0;
    }

    @Override
    public String getAudioCodecName() {
        if (player != null) {
            return player.getAudioCodecName();
        }
        return null;
    }

    @Override
    public String getAudioCodecProfile() {
        if (player != null) {
            return player.getAudioCodecProfile();
        }
        return null;
    }

    @Override
    public int getAudioSampleRate() {
        if (player != null) {
            return player.getAudioSampleRate();
        }
        return 0;
    }

    @Override
    public long getBitRate() {
        if (player != null) {
            return player.getBitRate();
        }
        return 0;
    }

    @Override
    public String getVideoCodecName() {
        if (player != null) {
            return player.getVideoCodecName();
        }
        return null;
    }

    @Override
    public String getVideoCodecProfile() {
        if (player != null) {
            return player.getVideoCodecProfile();
        }
        return null;
    }

    @Override
    public int getVideoHeight() {
        if (player != null) {
            return player.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        if (player != null) {
            return player.getVideoWidth();
        }
        return 0;
    }

    @Override
    public int getFps() {
        if (player != null) {
            return player.getFPS();
        }
        return 0;
    }

    @Override
    public int getSampleFormat() {
        if (player != null) {
            return player.getSampleFormat();
        }
        // Both format getters return -1 after release, unlike the size, rate and count getters,
        // which return 0.
        return -1;
    }

    @Override
    public int getPixelFormat() {
        if (player != null) {
            return player.getPixelFormat();
        }
        return -1;
    }

    @Override
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    public void closeVideoDecoder() {
        if (player != null) {
            player.closeVideoDecoder();
        }
    }

    @Override
    public void setSurface(Surface surface) {
        // A null surface is ignored, so the engine keeps whatever surface it already had.
        if (player != null && surface != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void pause(boolean pause) {
        if (player != null) {
            player.pause(pause);
        }
    }

    @Override
    public boolean isPause() {
        // True only for engine state 4. isPlaying below counts states 3, 5 and 8, so no state
        // reports as both paused and playing.
        return player != null && player.getPlayerState() == 4;
    }

    @Override
    public boolean isPlaying() {
        if (player != null) {
            int state = player.getPlayerState();
            return state == 3
                    || state == 5
                    || state == 8;
        }
        return false;
    }

    @Override
    public boolean isHDR() {
        return player != null && player.isHDR();
    }

    public void enableListSmoothLoop(boolean en) {
        if (player != null) {
            player.enableListSmoothLoop(en);
        }
    }

    public void enableSmoothLoop(boolean en) {
        if (player != null) {
            player.enableSmoothLoop(en);
        }
    }

    public void enableAudioFrameBuffer(boolean en) {
        if (player != null) {
            player.enableAudioFrameBuffer(en);
        }
    }

    public void flush() {
        if (player != null) {
            player.flush();
        }
    }

    public void rotate(int rotation) {
        if (player != null) {
            player.rotate(rotation);
        }
    }

    @Override
    public void mute(boolean mute) {
        if (player == null) {
            return;
        }
        // Muting writes volume 0 and unmuting writes 100, so a level set earlier through setVolume
        // is not restored.
        if (mute) {
            player.setVolume(0);
        } else {
            player.setVolume(100);
        }
    }

    public void setAssetManager(AssetManager assetManager) {
        if (player != null) {
            player.setAssetManager(assetManager);
        }
    }

    public void setBufferMaxSize(int kilo) {
        if (player != null) {
            player.setBufferMaxSizeInByte(kilo);
        }
    }

    public void setBufferSize(int size) {
        if (player != null) {
            player.setBufferSize(size);
        }
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setFontPath(String path) {
        if (player != null) {
            player.setASSSubtitleFontPath(path);
        }
    }

    @Override
    public void prepare(String url) {
        // Each shorter prepare overload fills in a start offset of 0 or an empty format and ends
        // in the four-argument form.
        prepare(url, 0L);
    }

    @Override
    public void prepare(String url, String format) {
        prepare(url, 0L, format);
    }

    @Override
    public void prepare(String url, long startOffset) {
        prepare(url, startOffset, "");
    }

    @Override
    public void prepare(String url, long startOffset, String format) {
        this.url = url;
        if (player != null) {
            // Offsets of 0 or less set no option. For example, prepare(url, 15000) sets
            // lerad_breakPoint to the text 15000 before opening.
            if (startOffset > 0) {
                player.setOption("lerad_breakPoint", String.valueOf(startOffset), 0);
            }
            // A null or empty format skips the option, and the shorter overloads pass an empty
            // one.
            if (!TextUtils.isEmpty(format)) {
                player.setOption("lerad_format", format, 0);
            }
            // Options have to be set before this open call; playback itself begins only when start
            // calls play.
            player.open(url, -1, -1, -1);
        }

    }

    @Override
    public void start() {
        if (player != null) {
            player.play();
        }
    }

    @Override
    public void seek(long milli) {
        if (player != null) {
            player.seek(milli);
        }
    }

    @Override
    public void setOption(String key, String value) {
        if (player != null) {
            player.setOption(key, value, 0);
        }
    }

    @Override
    public void release() {
        // The callbacks are cleared first, so listener events that arrive from here on reach no
        // receiver.
        playerEventCallback = null;
        subtitleCallback = null;
        if (player != null) {
            player.release(false);
            // Clearing the reference makes a second release, and every later null-guarded call, do
            // nothing.
            player = null;
        }
    }

}
