package com.dalsaria.dbmusic.model.http.response.play_style;

import com.dalsaria.dbmusic.model.http.entity.play_style.PlayStyleEntity;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

/**
 * The style the server picks to suit the song now playing (智能匹配).
 */
public class IntelligentMatchResponse extends BaseHttpResponse {

    private PlayStyleEntity data;

    public PlayStyleEntity getData() {
        return data;
    }

    public void setData(PlayStyleEntity data) {
        this.data = data;
    }
}
