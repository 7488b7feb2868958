/*
 * Room entity for the gift_video_info table: each row stores a name, URL and path strings and an
 * md5 string, keyed by an integer id.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "gift_video_info")
public class GiftVideoInfo {

    /**
     * Room treats an id of 0 as unset on insert and generates a new key, so new rows should leave
     * this field at its default.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
    public String url;
    public String low_url;
    public String path;
    public String low_path;
    public String sound_url;
    public String sound_path;
    public String md5;
}
