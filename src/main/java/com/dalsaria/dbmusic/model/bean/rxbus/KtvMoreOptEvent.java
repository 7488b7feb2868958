/*
 * Carries a more-options action code plus either a lyrics-visible flag or a color type, depending
 * on which constructor is used. The value that is not set keeps false or 0.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * @desc 播放更多 操作
 */
public class KtvMoreOptEvent implements Serializable {
    public int type;

    public boolean lyricsShow;
    public int colorType;

    public KtvMoreOptEvent(int type) {
        this.type = type;
    }

    /**
     * The overload is chosen by the type of the second argument: KtvMoreOptEvent(t, true) sets
     * lyricsShow, and KtvMoreOptEvent(t, 2) sets colorType to 2.
     */
    public KtvMoreOptEvent(int type, boolean lyricsShow) {
        this.type = type;
        this.lyricsShow = lyricsShow;
    }

    public KtvMoreOptEvent(int type, int colorType) {
        this.type = type;
        this.colorType = colorType;
    }

    public int getColorType() {
        return colorType;
    }

    public int getType() {
        return type;
    }

    public boolean isLyricsShow() {
        return lyricsShow;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    public void setLyricsShow(boolean lyricsShow) {
        this.lyricsShow = lyricsShow;
    }

    public void setType(int type) {
        this.type = type;
    }
}
