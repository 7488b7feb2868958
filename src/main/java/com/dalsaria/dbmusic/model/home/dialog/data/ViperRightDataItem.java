/*
 * Holds one option for a right-side dialog list: an int type, a title, an int tag, a description,
 * a selected flag, and two int icon values, one for the focused state and one for the unfocused
 * state. Two constructors fill the data, and only the six-argument one sets the icons; setters
 * change any field afterwards.
 */
package com.dalsaria.dbmusic.model.home.dialog.data;

import com.dalsaria.dbmusic.business.dialog.data.RightDataItem;

public class ViperRightDataItem extends RightDataItem {

    private int type;
    private String title;
    private int tag;//角标
    private String desc;
    /**
     * No constructor sets this, so it starts false and changes only through setSelected.
     */
    private boolean isSelected;
    private int unFocusIcon;
    private int focusIcon;

    public ViperRightDataItem() {

    }

    /**
     * Both icon fields stay 0 here, so callers that need icons use the six-argument constructor or
     * the icon setters.
     */
    public ViperRightDataItem(int type, String title, int tag, String desc) {
        this.type = type;
        this.title = title;
        this.tag = tag;
        this.desc = desc;
    }

    public ViperRightDataItem(int type, String title, int tag, String desc, int unFocusIcon, int focusIcon) {
        this.type = type;
        this.title = title;
        this.tag = tag;
        this.desc = desc;
        this.unFocusIcon = unFocusIcon;
        this.focusIcon = focusIcon;
    }

    public String getDesc() {
        return desc;
    }

    public int getFocusIcon() {
        return focusIcon;
    }

    public int getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getUnFocusIcon() {
        return unFocusIcon;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFocusIcon(int focusIcon) {
        this.focusIcon = focusIcon;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnFocusIcon(int unFocusIcon) {
        this.unFocusIcon = unFocusIcon;
    }
}
