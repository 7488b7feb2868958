package com.zaltatro.ultimatetv;

/**
 * The KTV player as PlayTraceManager sees it; UltimateKtvPlayer is the instance.
 */
public interface IUltimateKtvPlayer {

    void addCallback(KtvCallback callback);

    void removeCallback(KtvCallback callback);

    boolean isPlaying();

    long getPlayPositionMs();

    long getPlayDurationMs();

    int getMvQuality();

    int getDecodeMode();

    boolean isUseFFmpegExtractor();

    boolean isPlayerWithRecord();

    boolean isUseOuterRecordDataScore();

    int getRecordType();

    boolean isHqAccQuality();
}
