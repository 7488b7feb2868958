/*
 * A picture feed item extended with two int resource ids, one named for a normal state and one for
 * a focus state, and a title. Path, type and the screen-saver behaviour come from
 * SelectPicFeedItem.
 */
package com.dalsaria.dbmusic.model.http.entity.upload;

public class SelectDefaultPicFeedItem extends SelectPicFeedItem {
    private int resourceId;
    private int resourceFocusId;
    private String title;

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceFocusId() {
        return resourceFocusId;
    }

    public void setResourceFocusId(int resourceFocusId) {
        this.resourceFocusId = resourceFocusId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
