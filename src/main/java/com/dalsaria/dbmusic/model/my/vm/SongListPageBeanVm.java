package com.dalsaria.dbmusic.model.my.vm;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.io.Serializable;
import java.util.List;

/**
 * One loaded page of a song list: its page number and songs.
 */
public class SongListPageBeanVm implements Serializable {

    private int page;
    private List<SongBean> songBeans;

    public int getPage() {
        return page;
    }

    public List<SongBean> getSongBeans() {
        return songBeans;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSongBeans(List<SongBean> songBeans) {
        this.songBeans = songBeans;
    }
}
