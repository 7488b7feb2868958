/*
 * Models a home-page row of rectangular tiles. Gson fills the items from the JSON key "list", and
 * each tile holds an image, a link, a tag, title texts, a display time, a play-animation style, an
 * animation image and a jump configuration. getChildData hands that list to code that handles any
 * HomeBaseItem. Row and tiles are Parcelable, with the parent's fields written first and each
 * class's own fields after them in a fixed order that its Parcel constructor reads back in the
 * same sequence.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeFourRectangle extends HomeBaseItem<HomeFourRectangle.HomeItemFourRectangle> implements Parcelable {

    /**
     * Filled by Gson from the JSON array "list". getData and getChildData return this same list
     * object.
     */
    @SerializedName("list")
    private List<HomeItemFourRectangle> data;

    public List<HomeItemFourRectangle> getData() {
        return data;
    }

    public void setData(List<HomeItemFourRectangle> data) {
        this.data = data;
    }

    @Override
    public List<HomeItemFourRectangle> getChildData() {
        return data;
    }

    public static class HomeItemFourRectangle extends HomeBaseChildItem  implements Parcelable{
        private String img;   //页面图片
        private String url;   //Url

        private String tag;  //标签内容或标签ID
        private String subtitle;//副标题
        private String title;//主标题
        private String date;//设置显示的时间
        /**
         * A primitive int, so it stays 0 when the JSON omits "isplay", and it is parceled with
         * writeInt.
         */
        private int isplay;   //动画样式
        private JumpConfig jumpConfig;

        private String cartoon;//动图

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


        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public HomeItemFourRectangle() {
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
         * Writes img, url, isplay, title, tag, subtitle, date, cartoon and jumpConfig after the
         * parent's fields, an order that differs from the declaration order. The Parcel
         * constructor must read the same order, or each later field takes its neighbour's value.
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
            dest.writeParcelable(this.jumpConfig, flags);
        }

        /**
         * Reads the parent's fields first through super(in), then its own fields in the sequence
         * writeToParcel used.
         */
        public HomeItemFourRectangle(Parcel in) {
            super(in);
            this.img = in.readString();
            this.url = in.readString();
            this.isplay = in.readInt();
            this.title = in.readString();
            this.tag = in.readString();
            this.subtitle = in.readString();
            this.date = in.readString();
            this.cartoon = in.readString();
            this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
        }

        /**
         * The row's createTypedArrayList calls this creator once for each tile stored in the
         * parcel.
         */
        public static final Creator<HomeItemFourRectangle> CREATOR = new Creator<HomeItemFourRectangle>() {
            @Override
            public HomeItemFourRectangle createFromParcel(Parcel source) {
                return new HomeItemFourRectangle(source);
            }

            @Override
            public HomeItemFourRectangle[] newArray(int size) {
                return new HomeItemFourRectangle[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the parent's fields, then the tiles with writeTypedList, which also records a null
     * list so the reader can restore null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.data);
    }

    public HomeFourRectangle() {
    }

    /**
     * Reads the parent's fields, then rebuilds the tiles through HomeItemFourRectangle.CREATOR, in
     * the order writeToParcel wrote them.
     */
    public HomeFourRectangle(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(HomeItemFourRectangle.CREATOR);
    }

    /**
     * Android uses this to recreate a whole row from a parcel through the Parcel constructor.
     */
    public static final Creator<HomeFourRectangle> CREATOR = new Creator<HomeFourRectangle>() {
        @Override
        public HomeFourRectangle createFromParcel(Parcel source) {
            return new HomeFourRectangle(source);
        }

        @Override
        public HomeFourRectangle[] newArray(int size) {
            return new HomeFourRectangle[size];
        }
    };

}
