package com.zaltatro.ultimatetv.data.entity;

/**
 * An accompaniment the user has sung, with when (table AccSung).
 */
public class AccSung extends AccompanimentInfo {

    public long sungTime;

    public long getSungTime() {
        return sungTime;
    }

    public void setSungTime(long sungTime) {
        this.sungTime = sungTime;
    }
}
