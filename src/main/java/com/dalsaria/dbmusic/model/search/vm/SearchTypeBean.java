package com.dalsaria.dbmusic.model.search.vm;

import java.io.Serializable;

/**
 * A search result tab (songs, videos, KTV, singers, playlists); typeId picks the result page.
 */
public class SearchTypeBean implements Serializable {

    private final String typeId;
    private final String typeName;
    private final boolean isSelected;

    public SearchTypeBean(String typeId, String typeName, boolean isSelected) {
        this.typeId = typeId;
        this.typeName = typeName;
        this.isSelected = isSelected;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
