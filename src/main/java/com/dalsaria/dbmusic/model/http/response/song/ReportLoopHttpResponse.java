/*
 * Wraps a song report status reply: the base code and message plus the status object read from
 * "data".
 */
package com.dalsaria.dbmusic.model.http.response.song;

import com.dalsaria.dbmusic.model.db.pojo.SongReportStatusBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

public class ReportLoopHttpResponse extends BaseHttpResponse {

    @SerializedName("data")
    private SongReportStatusBean data;

    /**
     * Sets code and message through the base class and leaves data null until setData is called.
     */
    public ReportLoopHttpResponse(Integer code, String message) {
        super(code, message);
    }

    public SongReportStatusBean getData() {
        return data;
    }

    public void setData(SongReportStatusBean data) {
        this.data = data;
    }
}
