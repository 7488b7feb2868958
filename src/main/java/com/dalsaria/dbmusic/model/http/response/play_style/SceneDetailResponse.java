package com.dalsaria.dbmusic.model.http.response.play_style;

import com.dalsaria.dbmusic.model.http.entity.play_style.SceneDetailData;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

/**
 * Details of one scene (氛围) style, with its videos.
 */
public class SceneDetailResponse extends BaseHttpResponse {

    private SceneDetailData data;

    public SceneDetailData getData() {
        return data;
    }

    public void setData(SceneDetailData data) {
        this.data = data;
    }
}
