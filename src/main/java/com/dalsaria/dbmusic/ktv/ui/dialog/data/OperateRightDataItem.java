/*
 * Row model for the operate menu: a type that handleItemClick switches on, a title used to
 * recognise rows, a result string such as 显示 or a color title, and a hasRight flag. id is carried
 * but not set by the four-argument constructor.
 */
package com.dalsaria.dbmusic.ktv.ui.dialog.data;

import com.dalsaria.dbmusic.business.dialog.data.RightDataItem;

public class OperateRightDataItem extends RightDataItem {

    private int type;

    private String id;

    private String title;

    private String result;

    private boolean hasRight;

    public OperateRightDataItem() {
    }

    /**
     * flag is stored as hasRight; the menu passes true for the color and clarity rows and false
     * for the lyric display row.
     */
    public OperateRightDataItem(int type, String title, String result, boolean flag) {
        this.type = type;
        this.title = title;
        this.result = result;
        this.hasRight = flag;
    }

    public String getId() {
        return id;
    }

    public String getResult() {
        return result;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isHasRight() {
        return hasRight;
    }

    public void setHasRight(boolean hasRight) {
        this.hasRight = hasRight;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
