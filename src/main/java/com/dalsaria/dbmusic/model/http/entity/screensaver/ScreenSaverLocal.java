/*
 * Screen saver item whose image is an integer resource id, which getScreenSaverImageUrl returns as
 * an Object in place of a URL string.
 */
package com.dalsaria.dbmusic.model.http.entity.screensaver;

public class ScreenSaverLocal extends ScreenSaverFeedItem {
    private Integer resourceID;

    public Integer getResourceID() {
        return resourceID;
    }

    @Override
    public Object getScreenSaverImageUrl() {
        return getResourceID();
    }

    public void setResourceID(Integer resourceID) {
        this.resourceID = resourceID;
    }
}
