/*
 * Describes one playlist: cover, timestamps, ids, intro, name, source type, track count and tag.
 * Gson fills it from JSON, where two fields take keys that differ from their Java names. Android's
 * Parcelable lets it pass between components, and ContentInfo exposes its id and name.
 * writeToParcel and the Parcel constructor must list the fields in the same order, because a
 * Parcel holds no field names.
 */
package com.dalsaria.dbmusic.model.http.entity.song;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.report3.ContentInfo;

public class SongListBean implements Parcelable, ContentInfo {
    public String pic;
    public String create_time;
    public String update_time;
    public String playlist_id;
    public String playlist_extra_id;
    public String intro;
    public String playlist_name;
    /**
     * Gson reads the JSON key "source_type" into type and "total" into playlist_num, so renaming
     * either Java field leaves the mapping unchanged.
     */
    @SerializedName("source_type")
    public int type;
    // 歌曲数量
    @SerializedName("total")
    public int playlist_num;
    public String tag;
    /**
     * Written out because declaring the Parcel constructor removes the implicit no-argument
     * constructor.
     */
    public SongListBean() {}


    public String getCreate_time() {
        return create_time;
    }

    public String getIntro() {
        return intro;
    }

    public String getPic() {
        return pic;
    }

    public String getPlaylist_extra_id() {
        return playlist_extra_id;
    }

    public String getPlaylist_id() {
        return playlist_id;
    }

    public String getPlaylist_name() {
        return playlist_name;
    }

    public int getPlaylist_num() {
        return playlist_num;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPlaylist_extra_id(String playlist_extra_id) {
        this.playlist_extra_id = playlist_extra_id;
    }

    public void setPlaylist_id(String playlist_id) {
        this.playlist_id = playlist_id;
    }

    public void setPlaylist_name(String playlist_name) {
        this.playlist_name = playlist_name;
    }

    public void setPlaylist_num(int playlist_num) {
        this.playlist_num = playlist_num;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven strings, then type and playlist_num as ints, then tag; the Parcel constructor
     * reads back in this exact order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pic);
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
        dest.writeString(this.playlist_id);
        dest.writeString(this.playlist_extra_id);
        dest.writeString(this.intro);
        dest.writeString(this.playlist_name);
        dest.writeInt(this.type);
        dest.writeInt(this.playlist_num);
        dest.writeString(this.tag);
    }

    /**
     * Any field added, removed or moved here must be matched in writeToParcel, or every later
     * value is read from the wrong slot.
     */
    public SongListBean(Parcel in) {
        this.pic = in.readString();
        this.create_time = in.readString();
        this.update_time = in.readString();
        this.playlist_id = in.readString();
        this.playlist_extra_id = in.readString();
        this.intro = in.readString();
        this.playlist_name = in.readString();
        this.type = in.readInt();
        this.playlist_num = in.readInt();
        this.tag = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild SongListBean objects and arrays from a
     * Parcel.
     */
    public static final Creator<SongListBean> CREATOR = new Creator<SongListBean>() {
        @Override
        public SongListBean createFromParcel(Parcel source) {
            return new SongListBean(source);
        }

        @Override
        public SongListBean[] newArray(int size) {
            return new SongListBean[size];
        }
    };

    @Override
    public String getContentId() {
        // Returns playlist_id unchanged, so it may be null when the JSON had no id.
        return getPlaylist_id();
    }

    @Override
    public String getContentName() {
        return getPlaylist_name();
    }
}
