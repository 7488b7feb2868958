package com.zaltatro.ultimatetv.framework.manager.entity;

import java.io.Serializable;

/**
 * The quality a queued song is played in: its quality type and whether that quality is on the
 * song's white list (playable without the song's own rights).
 */
public class QualityInfo implements Serializable {

    private final int qualityType;

    private final boolean whiteList;

    public QualityInfo(int qualityType, boolean whiteList) {
        this.qualityType = qualityType;
        this.whiteList = whiteList;
    }

    public int getQualityType() {
        return qualityType;
    }

    public boolean isWhiteList() {
        return whiteList;
    }
}
