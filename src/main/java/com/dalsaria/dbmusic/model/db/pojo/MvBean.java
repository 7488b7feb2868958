/*
 * Room entity for the mv table, keyed by mv_id, also mapped to JSON through Gson and Serializable.
 * Fields without SerializedName use their field names as JSON keys. Fields without ColumnInfo use
 * their field names as column names. fromPage and definition are @Ignore, so they are never
 * stored; a row read back from Room has them as null and 0. For ContentInfo, the content id and
 * name are the MV id and name.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.report3.ContentInfo;

@Entity(tableName = "mv")
public class MvBean implements Serializable , ContentInfo {
    /**
     * The primary key has no default value, so it must be set before inserting, unlike
     * HistoryRecordBean's empty-string default.
     */
    @PrimaryKey
    @NonNull
    private String mv_id;
    private String mv_name;
    private String mv_img;
    private String singer_name;
    private String singer_id;
    /**
     * Kept as a string even though the name suggests a yes/no value.
     */
    @SerializedName("has_acc")
    private String hasAcc;
    @SerializedName("mv_enjoy")
    @ColumnInfo(name = "mv_enjoy")
    private String mvEnjoy;
    /**
     * Has neither a column nor a JSON key mapping, so it holds only what setFromPage puts there or
     * a JSON key literally named fromPage.
     */
    @Ignore
    private String fromPage;
    @SerializedName("form_source")
    private String formSource;
    @SerializedName("accompany_id")
    @ColumnInfo(name = "accompany_id")
    private String accompanyId;
    @SerializedName("song_id")
    @ColumnInfo(name = "song_id")
    private String songId;
    /**
     * Parsed from JSON but not stored in the table, so MVs loaded from Room report a definition of
     * 0.
     */
    @Ignore
    @SerializedName("definition")
    private int definition;

    public String getMv_id() {
        return mv_id;
    }

    public String getMv_name() {
        return mv_name;
    }

    public String getMv_img() {
        return mv_img;
    }

    public String getSinger_name() {
        return singer_name;
    }

    public String getSinger_id() {
        return singer_id;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setMv_id(String mv_id) {
        this.mv_id = mv_id;
    }

    public void setMv_name(String mv_name) {
        this.mv_name = mv_name;
    }

    public void setMv_img(String mv_img) {
        this.mv_img = mv_img;
    }

    public void setSinger_name(String singer_name) {
        this.singer_name = singer_name;
    }

    public void setSinger_id(String singer_id) {
        this.singer_id = singer_id;
    }

    public String getHasAcc() {
        return hasAcc;
    }

    public String getMvEnjoy() {
        return mvEnjoy;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setHasAcc(String hasAcc) {
        this.hasAcc = hasAcc;
    }

    public void setMvEnjoy(String mvEnjoy) {
        this.mvEnjoy = mvEnjoy;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setFormSource(String formSource) {
        this.formSource = formSource;
    }

    public String getFormSource() {
        return formSource;
    }

    public void setAccompanyId(String accompanyId) {
        this.accompanyId = accompanyId;
    }

    public String getAccompanyId() {
        return accompanyId;
    }

    public int getDefinition() {
        return definition;
    }

    public String getSongId() {
        return songId;
    }

    @Override
    public String toString() {
        return "MvBean{" +
                "mv_id='" + mv_id + '\'' +
                ", mv_name='" + mv_name + '\'' +
                ", mv_img='" + mv_img + '\'' +
                ", singer_name='" + singer_name + '\'' +
                ", singer_id='" + singer_id + '\'' +
                ", hasAcc='" + hasAcc + '\'' +
                ", mvEnjoy='" + mvEnjoy + '\'' +
                ", fromPage='" + fromPage + '\'' +
                ", formSource='" + formSource + '\'' +
                ", accompanyId='" + accompanyId + '\'' +
                ", songId='" + songId + '\'' +
                ", definition=" + definition +
                '}';
    }

    /**
     * Goes through the getter, so this id always equals getMv_id.
     */
    @Override
    public String getContentId() {
        return getMv_id();
    }

    @Override
    public String getContentName() {
        return getMv_name();
    }
}
