/*
 * Row model for one lyric color: a numeric type compared with the saved setting, a display title,
 * a color resource id, and a mutable selected flag that the color dialog rewrites on every
 * selection.
 */
package com.dalsaria.dbmusic.ktv.ui.dialog.data;

import com.dalsaria.dbmusic.business.dialog.data.RightDataItem;

public class ColorRightDataItem extends RightDataItem {
    private int type;

    private String title;

    /**
     * Starts false until markSelectedColor marks the matching item.
     */
    private boolean isSelected;

    private int colorRes;

    public ColorRightDataItem() {
    }

    public ColorRightDataItem(int type, String title, int colorRes) {
        this.type = type;
        this.title = title;
        this.colorRes = colorRes;
    }

    public int getColorRes() {
        return colorRes;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
