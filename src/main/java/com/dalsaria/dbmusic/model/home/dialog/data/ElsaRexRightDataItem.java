/*
 * Holds one selectable option as an int type, a description and a selected flag, with setters that
 * return this instance so calls can be chained.
 */
package com.dalsaria.dbmusic.model.home.dialog.data;

import com.dalsaria.dbmusic.business.dialog.data.RightDataItem;

/**
 * 歌词效果选择实体类
 */
public class ElsaRexRightDataItem extends RightDataItem {

    public int type;
    public String desc;
    public boolean isSelected;

    /**
     * Only type is set here; desc stays null and isSelected stays false until their setters run.
     */
    public ElsaRexRightDataItem(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public ElsaRexRightDataItem setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    /**
     * The fields are public, so they can also be changed directly without these setters.
     */
    public ElsaRexRightDataItem setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    public ElsaRexRightDataItem setType(int type) {
        this.type = type;
        return this;
    }
}
