/*
 * Signals one KTV player action as an int type. The boolean constructor always sets KEY_OPEN (4)
 * and also fills isOpen; the other factories go through the int constructor.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * @desc ktv操作  切歌 已点 已唱列表
 */
public class KtvPlayerEvent implements Serializable {
    /**
     * KEY_ORDERED 已点
     * KEY_SONG 切歌
     * KEY_RECORD 录音
     * type  KEY_ORDERED KEY_SONG KEY_RECORD
     */
    public static final int KEY_ORDERED = 1;

    public static final int KEY_SONG = 2;

    public static final int KEY_RECORD = 3;

    public static final int KEY_OPEN = 4;

    public static KtvPlayerEvent operateOrdered() {
        return new KtvPlayerEvent(KEY_ORDERED);
    }

    public static KtvPlayerEvent operateRecord() {
        return new KtvPlayerEvent(KEY_RECORD);
    }

    /**
     * operateScoreState(true) gives type 4 with isOpen true. Events built from an int code leave
     * isOpen false, so isOpen is meaningful only when the type is 4.
     */
    public static KtvPlayerEvent operateScoreState(boolean isOpen) {
        return new KtvPlayerEvent(isOpen);
    }

    public static KtvPlayerEvent operateSong() {
        return new KtvPlayerEvent(KEY_SONG);
    }

    public KtvPlayerEvent(int type) {
        this.type = type;
    }

    public int type;

    public boolean isOpen;

    public KtvPlayerEvent(boolean isOpen) {
        this.type = KEY_OPEN;
        this.isOpen = isOpen;
    }

    public int getType() {
        return type;
    }
}
