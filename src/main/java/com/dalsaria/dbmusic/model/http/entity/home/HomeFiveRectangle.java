/*
 * Models a home-page row of rectangular tiles. Gson fills the items from the JSON key "list", and
 * each tile carries an image, a link, title texts, a tag, a display date, a play-animation style,
 * two animation images and a jump configuration. getChildData exposes that list to code that
 * handles any HomeBaseItem. Row and tiles are Parcelable: each writes the parent's fields first
 * and then its own in a fixed order, which the matching Parcel constructor reads back in the same
 * sequence.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeFiveRectangle extends HomeBaseItem<HomeFiveRectangle.HomeItemFiveRectangle> implements Parcelable {

    /**
     * Filled by Gson from the JSON array "list". getData and getChildData both return this same
     * list object.
     */
    @SerializedName("list")
    private List<HomeItemFiveRectangle> data;

    public List<HomeItemFiveRectangle> getData() {
        return data;
    }

    public void setData(List<HomeItemFiveRectangle> data) {
        this.data = data;
    }

    @Override
    public List<HomeItemFiveRectangle> getChildData() {
        return data;
    }

    public static class HomeItemFiveRectangle extends HomeBaseChildItem implements Parcelable {
        private String img;   //页面图片
        private String url;   //Url

        private String tag;  //标签内容或标签ID
        private String subtitle;//副标题
        private String title;//主标题
        private String date;//设置显示的时间.日期,例11/21
        /**
         * A primitive int, so a JSON object without "isplay" leaves it at 0, and the parcel
         * carries it with writeInt and readInt.
         */
        private int isplay;   //动画样式
        private JumpConfig jumpConfig;

        private String cartoon;//动图
        /**
         * Gson reads this from "pag_cartoon". In the parcel it sits just before jumpConfig, after
         * cartoon.
         */
        @SerializedName("pag_cartoon")
        private String pagCartoon;//动图 pag

        public String getPagCartoon() {
            return pagCartoon;
        }

        public void setPagCartoon(String pagCartoon) {
            this.pagCartoon = pagCartoon;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setCartoon(String cartoon) {
            this.cartoon = cartoon;
        }

        public String getCartoon() {
            return cartoon;
        }

        public void setJumpConfig(JumpConfig jumpConfig) {
            this.jumpConfig = jumpConfig;
        }

        public JumpConfig getJumpConfig() {
            return jumpConfig;
        }


        public int getIsplay() {
            return isplay;
        }

        public void setIsplay(int isplay) {
            this.isplay = isplay;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDate() {
            return date;
        }


        public HomeItemFiveRectangle() {
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes img, url, isplay, title, tag, subtitle, date, cartoon, pagCartoon and jumpConfig
         * after the parent's fields, an order that differs from the declaration order. The Parcel
         * constructor reads the same order, so a new field must be added at the same spot in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.img);
            dest.writeString(this.url);
            dest.writeInt(this.isplay);
            dest.writeString(this.title);
            dest.writeString(this.tag);
            dest.writeString(this.subtitle);
            dest.writeString(this.date);
            dest.writeString(this.cartoon);
            dest.writeString(this.pagCartoon);
            dest.writeParcelable(this.jumpConfig, flags);
        }

        /**
         * Takes the parent's fields through super(in) before its own, because writeToParcel writes
         * the parent first.
         */
        public HomeItemFiveRectangle(Parcel in) {
            super(in);
            this.img = in.readString();
            this.url = in.readString();
            this.isplay = in.readInt();
            this.title = in.readString();
            this.tag = in.readString();
            this.subtitle = in.readString();
            this.date = in.readString();
            this.cartoon = in.readString();
            this.pagCartoon = in.readString();
            this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
        }

        /**
         * The row's createTypedArrayList uses this creator to rebuild each tile from the parcel.
         */
        public static final Creator<HomeItemFiveRectangle> CREATOR = new Creator<HomeItemFiveRectangle>() {
            @Override
            public HomeItemFiveRectangle createFromParcel(Parcel source) {
                return new HomeItemFiveRectangle(source);
            }

            @Override
            public HomeItemFiveRectangle[] newArray(int size) {
                return new HomeItemFiveRectangle[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the parent's fields, then the tiles with writeTypedList. A null list becomes a marker
     * that createTypedArrayList turns back into null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.data);
    }

    public HomeFiveRectangle() {
    }

    /**
     * Mirrors writeToParcel: first the parent's fields, then the tiles rebuilt through
     * HomeItemFiveRectangle.CREATOR.
     */
    public HomeFiveRectangle(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(HomeItemFiveRectangle.CREATOR);
    }

    public static final Creator<HomeFiveRectangle> CREATOR = new Creator<HomeFiveRectangle>() {
        @Override
        public HomeFiveRectangle createFromParcel(Parcel source) {
            return new HomeFiveRectangle(source);
        }

        @Override
        public HomeFiveRectangle[] newArray(int size) {
            return new HomeFiveRectangle[size];
        }
    };

}
