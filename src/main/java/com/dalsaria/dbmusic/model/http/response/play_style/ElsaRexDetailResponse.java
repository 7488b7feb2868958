package com.dalsaria.dbmusic.model.http.response.play_style;

import com.dalsaria.dbmusic.model.http.entity.play_style.ElsaRexDetailData;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

/**
 * Details of one lyric-show (歌词秀) style.
 */
public class ElsaRexDetailResponse extends BaseHttpResponse {

    private ElsaRexDetailData data;

    public ElsaRexDetailData getData() {
        return data;
    }

    public void setData(ElsaRexDetailData data) {
        this.data = data;
    }
}
