package com.dalsaria.dbmusic.model.bean.everyday;

import java.io.Serializable;

/**
 * Header row of a song list: the titles of the song, singer and album columns.
 */
public class SongListTitleBean implements Serializable {

    private String title1;
    private String title2;
    private String title3;

    public SongListTitleBean(String title1, String title2, String title3) {
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
    }

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }

    public String getTitle3() {
        return title3;
    }
}
