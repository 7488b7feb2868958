/*
 * Describes one entry of a left-side menu: a title, a numeric type and a select value that Gson
 * fills from the JSON key "default". MenuType gathers the type codes as constants. The class is
 * Parcelable so an entry can travel inside a Bundle or Intent.
 */
package com.dalsaria.dbmusic.model.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LeftMenuBean implements Parcelable {

    public String title;//菜单标题
    public int type;//菜单类型

    /**
     * Mapped from "default" because that word is reserved in Java and cannot be used as a field
     * name.
     */
    @SerializedName("default")
    public int select;

    public int getSelect() {
        return select;
    }

    /**
     * Returns this, so an entry can be built and marked in one expression, e.g. new
     * LeftMenuBean(MenuType.MY, title).setSelect(1).
     */
    public LeftMenuBean setSelect(int select) {
        this.select = select;
        return this;
    }


    public LeftMenuBean(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "LeftMenuBean{" +
                "title='" + title + '\'' +
                ", type=" + type +
                '}';
    }

    /**
     * Source retention drops the annotation at compile time, but its int constants stay usable as
     * plain values, e.g. MenuType.SEARCH is 15. UNKNOWN is -1, outside the 1 to 15 range of the
     * other codes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MenuType {
        //未知
        int UNKNOWN = -1;
        //我的
        int MY = 1;
        //精选
        int CHOICE = 2;
        //排行榜
        int LEADERBOARD = 3;
        //电台
        int TRANSCEIVER = 4;
        //歌手
        int SINGER = 5;
        //空白
        int EMPTY = 6;
        //发现
        int FIND = 7;
        //歌单
        int SONG_LIST = 8;
        //广场
        int SQUARE = 9;
        //歌库
        int MUSIC_LIBRARY = 10;
        //综艺金曲
        int VARIETY_SHOW = 11;
        //儿童
        int CHILDREN = 12;
        //MV
        int MV = 13;
        //KTV_HOME
        int KARAOKE = 14;
        //搜索
        int SEARCH = 15;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeInt(this.select);
    }

    public LeftMenuBean(Parcel in) {
        this.title = in.readString();
        this.type = in.readInt();
        this.select = in.readInt();
    }

    public static final Parcelable.Creator<LeftMenuBean> CREATOR = new Parcelable.Creator<LeftMenuBean>() {
        @Override
        public LeftMenuBean createFromParcel(Parcel source) {
            return new LeftMenuBean(source);
        }

        @Override
        public LeftMenuBean[] newArray(int size) {
            return new LeftMenuBean[size];
        }
    };
}
