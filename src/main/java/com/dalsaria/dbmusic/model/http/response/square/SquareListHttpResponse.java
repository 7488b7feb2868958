package com.dalsaria.dbmusic.model.http.response.square;

import com.dalsaria.dbmusic.model.http.entity.square.PlaylistBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

/**
 * A page of playlists of one square category. kgApiSession, when the source sends one, is passed
 * with the request for the next page of recommendations.
 */
public class SquareListHttpResponse extends BaseHttpResponse {

    private List<PlaylistBean> data;

    private String kgApiSession;

    public List<PlaylistBean> getData() {
        return data;
    }

    public String getKgApiSession() {
        return kgApiSession;
    }

    public void setData(List<PlaylistBean> data) {
        this.data = data;
    }

    public void setKgApiSession(String kgApiSession) {
        this.kgApiSession = kgApiSession;
    }
}
