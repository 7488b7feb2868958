package com.dalsaria.dbmusic.business.widget.menuview.vm;

/**
 * The title tab of a menu bar, with an optional drawable on its right (0 = none).
 */
public class TitleVm {

    private String title;
    private int rightDrawable;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRightDrawable() {
        return rightDrawable;
    }

    public void setRightDrawable(int rightDrawable) {
        this.rightDrawable = rightDrawable;
    }
}
