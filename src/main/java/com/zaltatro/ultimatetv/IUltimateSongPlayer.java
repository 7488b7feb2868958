package com.zaltatro.ultimatetv;

/**
 * The song player as SongPlayTraceManager and the screens see it; UltimateSongPlayer is the
 * instance.
 */
public interface IUltimateSongPlayer {

    void addSongPlayStateListener(SongPlayStateListener listener);

    void removeSongPlayStateListener(SongPlayStateListener listener);

    int getCurrentPlayQuality();

    long getPlayPositionMs();

    long getPlayDurationMs();

    float getPlaySpeed();

    boolean isPlaying();

    /**
     * Volume of one stream of a multi-stream (magic sound) song.
     */
    class StreamVolumeData {
        private final int index;
        private final int volume;

        public StreamVolumeData(int index, int volume) {
            this.index = index;
            this.volume = volume;
        }

        public int getIndex() {
            return index;
        }

        public int getVolume() {
            return volume;
        }
    }

    /**
     * Buffering and lyric-loading events of the current song.
     */
    interface Callback {
        void onBufferStateChange(String songId, int state);

        void onBufferingUpdate(String songId, int percent);

        void onFormSourceError(int code, String msg);

        void onLoadLyric(String songId);

        void onLoadLyricError(int code, String msg);

        void onLoadLyricResult(String songId, int code, String msg);

        void onPlayServiceStatus(int status);
    }

    /**
     * Receives the trace of each song when its play ends.
     */
    interface TraceListener {
        void onPlayEnd(com.zaltatro.ultimatetv.entity.SongTraceData songTraceData);
    }
}
