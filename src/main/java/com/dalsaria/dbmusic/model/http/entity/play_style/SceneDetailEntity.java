package com.dalsaria.dbmusic.model.http.entity.play_style;

import java.io.Serializable;

/**
 * One resource of a scene: type "1" is a video to download, url its address.
 */
public class SceneDetailEntity implements Serializable {

    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
