/*
 * Reply to a song report request: the base code and message plus the SongReportBean read from
 * "data".
 */
package com.dalsaria.dbmusic.model.http.response.song;

import com.dalsaria.dbmusic.model.db.pojo.SongReportBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

public class SongReportHttpResponse extends BaseHttpResponse {

    @SerializedName("data")
    private SongReportBean data;

    /**
     * Builds a reply with only a code and a message; data stays null until set.
     */
    public SongReportHttpResponse(Integer code, String message) {
        super(code,message);
    }

    public SongReportBean getData() {
        return data;
    }

    public void setData(SongReportBean data) {
        this.data = data;
    }
}
