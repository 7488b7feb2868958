/*
 * A serializable holder for an image string, a title and a list of RightDataItem entries, with
 * plain getters and setters. Every field is public and starts as null.
 */
package com.dalsaria.dbmusic.business.dialog.data;

import java.io.Serializable;
import java.util.List;

public class RightData implements Serializable {

    public String img;

    public String title;

    public List<RightDataItem> items;

    public String getImg() {
        return img;
    }

    public List<RightDataItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Stores the list reference as given, so changes the caller makes to that list are visible
     * through getItems.
     */
    public void setItems(List<RightDataItem> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
