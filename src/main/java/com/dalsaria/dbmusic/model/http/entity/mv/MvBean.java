/*
 * Holds one mv record that serves both as a Room row of the "mv" table and as a Gson-mapped
 * object, with plain getters and setters over public fields.
 */
package com.dalsaria.dbmusic.model.http.entity.mv;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "mv")
public class MvBean {
    /**
     * Room primary key, so it must be set before the bean is stored, and beans with equal ids
     * identify the same row.
     */
    @NonNull
    @PrimaryKey
    public String mv_id;
    public String mv_name;
    public String mv_img;
    public String singer_name;
    public String singer_id;
    /**
     * Stored in the mv_enjoy column and read from or written to the JSON key mv_enjoy, although
     * the Java field is camel-cased.
     */
    @ColumnInfo(name = "mv_enjoy")
    @SerializedName("mv_enjoy")
    public String mvEnjoy;
    /**
     * Room's Ignore keeps this out of the table, so it is lost after a round trip through the
     * database; Gson does not honour Room's annotation and still maps it.
     */
    @Ignore
    public String fromPage;

    public String getFromPage() {
        return fromPage;
    }

    public String getMvEnjoy() {
        return mvEnjoy;
    }

    public String getMv_id() {
        return mv_id;
    }

    public String getMv_img() {
        return mv_img;
    }

    public String getMv_name() {
        return mv_name;
    }

    public String getSinger_id() {
        return singer_id;
    }

    public String getSinger_name() {
        return singer_name;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setMvEnjoy(String mvEnjoy) {
        this.mvEnjoy = mvEnjoy;
    }

    public void setMv_id(String mv_id) {
        this.mv_id = mv_id;
    }

    public void setMv_img(String mv_img) {
        this.mv_img = mv_img;
    }

    public void setMv_name(String mv_name) {
        this.mv_name = mv_name;
    }

    public void setSinger_id(String singer_id) {
        this.singer_id = singer_id;
    }

    public void setSinger_name(String singer_name) {
        this.singer_name = singer_name;
    }

    /**
     * Lists every field, including fromPage, which is not persisted.
     */
    @Override
    public String toString() {
        return "MvBean{" +
                "mv_id='" + mv_id + '\'' +
                ", mv_name='" + mv_name + '\'' +
                ", mv_img='" + mv_img + '\'' +
                ", singer_name='" + singer_name + '\'' +
                ", singer_id='" + singer_id + '\'' +
                ", mvEnjoy='" + mvEnjoy + '\'' +
                ", fromPage='" + fromPage + '\'' +
                '}';
    }
}
