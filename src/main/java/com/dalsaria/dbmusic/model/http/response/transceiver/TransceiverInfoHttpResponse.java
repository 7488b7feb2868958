package com.dalsaria.dbmusic.model.http.response.transceiver;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The songs a radio plays next.
 */
public class TransceiverInfoHttpResponse extends BaseHttpResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<SongBean> songs;

        /**
         * Where the songs come from; copied onto each song for the play reports.
         */
        @SerializedName("source_api")
        private String sourceApi;

        @SerializedName("source_id")
        private String sourceId;

        public String getSourceApi() {
            return sourceApi;
        }

        public String getSourceId() {
            return sourceId;
        }

        public List<SongBean> getSongs() {
            return songs;
        }

        public void setSongs(List<SongBean> songs) {
            this.songs = songs;
        }
    }
}
