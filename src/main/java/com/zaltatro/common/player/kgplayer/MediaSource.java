package com.zaltatro.common.player.kgplayer;

import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.common.player.kugouplayer.IDataSource;

/**
 * What a player is to play: a path or URL, a data source, or a download-engine stream (the
 * fallback when neither of the others is set), with an optional start and end in milliseconds (0
 * means from the beginning / to the end) and the audio type of the content.
 */
public class MediaSource {
    private final String path;
    private final IDataSource dataSource;
    private final PlayStream stream;
    private final AudioTypeInfo audioTypeInfo;
    private final long startPosition;
    private final long endPosition;
    private final long requestPosition;

    private MediaSource(Builder builder) {
        this.path = builder.path;
        this.dataSource = builder.dataSource;
        this.stream = builder.stream;
        this.audioTypeInfo = builder.audioTypeInfo;
        this.startPosition = builder.startMs;
        this.endPosition = builder.endMs;
        this.requestPosition = builder.requestMs;
    }

    public String getPath() {
        return path;
    }

    public IDataSource getDataSource() {
        return dataSource;
    }

    public PlayStream getFallbackSource() {
        return stream;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public long getEndPosition() {
        return endPosition;
    }

    public long getRequestPosition() {
        return requestPosition;
    }

    public AudioTypeInfo getExtraOptions() {
        return audioTypeInfo;
    }

    @Override
    public String toString() {
        return "MediaSource{path='" + path + "', dataSource=" + dataSource + ", stream=" + stream
                + ", start=" + startPosition + ", end=" + endPosition + ", audioTypeInfo=" + audioTypeInfo + '}';
    }

    public static class Builder {
        private String path;
        private IDataSource dataSource;
        private PlayStream stream;
        private AudioTypeInfo audioTypeInfo;
        private long startMs;
        private long endMs;
        private long requestMs;

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setUrl(String url) {
            return setPath(url);
        }

        public Builder setDataSource(IDataSource dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        public Builder setStream(PlayStream stream) {
            this.stream = stream;
            return this;
        }

        public Builder setPlayStream(PlayStream stream) {
            return setStream(stream);
        }

        public Builder setAudioTypeInfo(AudioTypeInfo audioTypeInfo) {
            this.audioTypeInfo = audioTypeInfo;
            return this;
        }

        public Builder setStartPosition(long startMs) {
            this.startMs = startMs;
            return this;
        }

        public Builder setStartMs(long startMs) {
            return setStartPosition(startMs);
        }

        public Builder setStartOffset(long startMs) {
            return setStartPosition(startMs);
        }

        public Builder setStartTimeUs(long startUs) {
            return setStartPosition(startUs / 1000);
        }

        public Builder setEndPosition(long endMs) {
            this.endMs = endMs;
            return this;
        }

        public Builder setEndOffset(long endMs) {
            return setEndPosition(endMs);
        }

        public Builder setEndTimeUs(long endUs) {
            return setEndPosition(endUs / 1000);
        }

        /**
         * The position the caller asked for, kept for reporting; playback starts at the start
         * position.
         */
        public Builder setRequestMs(long requestMs) {
            this.requestMs = requestMs;
            return this;
        }

        public MediaSource build() {
            return new MediaSource(this);
        }
    }
}
