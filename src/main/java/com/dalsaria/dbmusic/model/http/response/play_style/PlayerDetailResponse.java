package com.dalsaria.dbmusic.model.http.response.play_style;

import com.dalsaria.dbmusic.model.http.entity.play_style.PlayerDetailData;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

/**
 * Details of one player style.
 */
public class PlayerDetailResponse extends BaseHttpResponse {

    private PlayerDetailData data;

    public PlayerDetailData getData() {
        return data;
    }

    public void setData(PlayerDetailData data) {
        this.data = data;
    }
}
