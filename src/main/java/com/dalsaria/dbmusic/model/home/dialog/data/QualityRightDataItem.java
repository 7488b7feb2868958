/*
 * Holds one quality option for a right-side dialog list. It carries an int type, a title, an int
 * tag, a description and a selected flag, set through the constructor or setters and read back by
 * getters.
 */
package com.dalsaria.dbmusic.model.home.dialog.data;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.dialog.data.RightDataItem;

public class QualityRightDataItem extends RightDataItem {

    private int type;
    private String title;
    private int tag;
    private String desc;
    private boolean isSelected;

    public QualityRightDataItem() {

    }

    public QualityRightDataItem(int type, String title, int tag, String desc) {
        this.type = type;
        this.title = title;
        this.tag = tag;
        this.desc = desc;
    }

    /**
     * Two items are equal when their type values match, and title, tag, description and selection
     * are not compared, so List.indexOf finds an item by type alone.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        return type == ((QualityRightDataItem) obj).type;
    }

    public String getDesc() {
        return desc;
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

    public boolean isSelected() {
        return isSelected;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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
}
