package com.dalsaria.dbmusic.business.widget.menuview.vm;

/**
 * The collect item of a menu bar: while loved, it shows the love icons instead of its own.
 */
public class LoveVm extends ContentVm {

    private boolean love;
    private int focusLoveImage;
    private int unFocusLoveImage;

    public LoveVm(int type) {
        super(type);
    }

    public boolean isLove() {
        return love;
    }

    public LoveVm setLove(boolean love) {
        this.love = love;
        return this;
    }

    public int getFocusLoveImage() {
        return focusLoveImage;
    }

    public LoveVm setFocusLoveImage(int focusLoveImage) {
        this.focusLoveImage = focusLoveImage;
        return this;
    }

    public int getUnFocusLoveImage() {
        return unFocusLoveImage;
    }

    public LoveVm setUnFocusLoveImage(int unFocusLoveImage) {
        this.unFocusLoveImage = unFocusLoveImage;
        return this;
    }
}
