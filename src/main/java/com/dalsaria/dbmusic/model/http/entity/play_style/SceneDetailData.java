/*
 * Extends the play-style entity with a list of scene detail entries, held in the field named
 * videos.
 */
package com.dalsaria.dbmusic.model.http.entity.play_style;

import java.util.List;

public class SceneDetailData extends PlayStyleEntity {

    private List<SceneDetailEntity> videos;

    public List<SceneDetailEntity> getVideos() {
        return videos;
    }

    public void setVideos(List<SceneDetailEntity> videos) {
        this.videos = videos;
    }
}
