/*
 * Holds one clarity entry as a RightDataItem, with a clarity value, description, selection flag,
 * tag and type, where each setter returns the same instance so values can be chained after
 * construction.
 */
package com.dalsaria.dbmusic.business.dialog.clarity;

import com.dalsaria.dbmusic.business.dialog.data.RightDataItem;

public class ClarityRightDataItem extends RightDataItem {
    public int clarity;
    public String desc;
    public boolean isSelected;
    public int tag;
    public int type;

    /**
     * Only type is set here, so clarity and tag stay 0, desc stays null and isSelected stays false
     * until their setters run.
     */
    public ClarityRightDataItem(int type) {
        this.type = type;
    }

    public int getClarity() {
        return clarity;
    }

    public String getDesc() {
        return desc;
    }

    public int getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Returning this lets calls chain, as in new
     * ClarityRightDataItem(t).setClarity(c).setDesc(d).setSelected(true).
     */
    public ClarityRightDataItem setClarity(int clarity) {
        this.clarity = clarity;
        return this;
    }

    public ClarityRightDataItem setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public ClarityRightDataItem setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    public ClarityRightDataItem setTag(int tag) {
        this.tag = tag;
        return this;
    }

    public ClarityRightDataItem setType(int type) {
        this.type = type;
        return this;
    }
}
