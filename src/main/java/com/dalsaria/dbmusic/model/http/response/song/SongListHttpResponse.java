package com.dalsaria.dbmusic.model.http.response.song;

import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the user's playlists (built or collected), with the paging totals.
 */
public class SongListHttpResponse extends BaseHttpResponse {

    private List<SongListBean> data;

    private int total;

    @SerializedName("total_page")
    private int totalPage;

    public List<SongListBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setData(List<SongListBean> data) {
        this.data = data;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
