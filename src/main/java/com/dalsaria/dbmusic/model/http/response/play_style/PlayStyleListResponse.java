package com.dalsaria.dbmusic.model.http.response.play_style;

import com.dalsaria.dbmusic.model.http.entity.play_style.PlayStyleEntity;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

/**
 * A page of play styles of one type; the styles are in data.records.
 */
public class PlayStyleListResponse extends BaseHttpResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<PlayStyleEntity> records;

        public List<PlayStyleEntity> getRecords() {
            return records;
        }

        public void setRecords(List<PlayStyleEntity> records) {
            this.records = records;
        }
    }
}
