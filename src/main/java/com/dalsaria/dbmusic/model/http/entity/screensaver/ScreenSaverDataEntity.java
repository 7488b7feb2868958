/*
 * Serializable wrapper that holds the list of screen saver feed items under the JSON key items.
 * Its getter returns the list and its setter replaces it, both by reference.
 */
package com.dalsaria.dbmusic.model.http.entity.screensaver;

import com.google.gson.annotations.SerializedName;
import com.allalor.dal.request.gson.configuration.GsonExclude;

import java.io.Serializable;
import java.util.List;

public class ScreenSaverDataEntity implements Serializable {
    @SerializedName("items")
    @GsonExclude(deserialize = false)
    private List<ScreenSaverFeedItem> items;

    public List<ScreenSaverFeedItem> getItems() {
        return items;
    }

    public void setItems(List<ScreenSaverFeedItem> items) {
        this.items = items;
    }
}
