/*
 * Holds a list of banner entries that Gson fills from the JSON key "list", and lets the object be
 * passed between Android components as a Parcel. Writing puts the parent's part first and then the
 * banner list, and the Parcel constructor reads them back in that same order, so the two methods
 * must be changed together. Each nested banner entry writes its own fields after its parent's part
 * in a fixed order, and its Parcel constructor reads them back field by field in that order. The
 * banner list also backs getChildData, so code that works with the parent type sees the same
 * entries.
 */
package com.dalsaria.dbmusic.model.http.entity.choice;

import android.os.Parcel;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * ChoiceBannerMedium builds on this parcel layout, so any field added here shifts where the
 * subclass's button data sits in the stream.
 */
public class ChoiceBanner extends HomeBaseItem implements android.os.Parcelable {

    @SerializedName("list")
    private List<ChoiceItemBanner> banner;

    /**
     * Android finds this public static field by name to rebuild a ChoiceBanner from a Parcel;
     * newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<ChoiceBanner> CREATOR = new Creator<ChoiceBanner>() {
        @Override
        public ChoiceBanner createFromParcel(Parcel source) {
            return new ChoiceBanner(source);
        }

        @Override
        public ChoiceBanner[] newArray(int size) {
            return new ChoiceBanner[size];
        }
    };

    public ChoiceBanner() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeList records each element's class along with its contents, so readList below can
        // rebuild ChoiceItemBanner objects with the class loader passed to it.
        dest.writeList(this.banner);
    }

    public ChoiceBanner(Parcel in) {
        super(in);
        // readList appends into an existing list rather than returning one, so a fresh list has to
        // be created first.
        this.banner = new ArrayList<ChoiceItemBanner>();
        in.readList(this.banner, ChoiceItemBanner.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<ChoiceItemBanner> getBanner() {
        return banner;
    }

    /**
     * Exposes the banner entries through the parent's raw List signature; it returns the same list
     * object as getBanner, so changes made through either are shared.
     */
    @Override
    public List getChildData() {
        return banner;
    }

    public void setBanner(List<ChoiceItemBanner> banner) {
        this.banner = banner;
    }

    /**
     * One banner entry; Gson maps the JSON keys "img", "singer_name" and "mv_id" to imgfront,
     * singerName and mvId, and every other field to a key equal to its own name.
     */
    public static class ChoiceItemBanner extends HomeBaseChildItem implements android.os.Parcelable {

        private String subtitle;
        private String title;
        private int btype;
        @SerializedName("img")
        private String imgfront;
        private String imgback;
        private String url;
        private String tinyimg;
        @SerializedName("singer_name")
        private String singerName;
        @SerializedName("mv_id")
        private String mvId;
        private JumpConfig jumpConfig;

        public static final Creator<ChoiceItemBanner> CREATOR = new Creator<ChoiceItemBanner>() {
            @Override
            public ChoiceItemBanner createFromParcel(Parcel source) {
                return new ChoiceItemBanner(source);
            }

            @Override
            public ChoiceItemBanner[] newArray(int size) {
                return new ChoiceItemBanner[size];
            }
        };

        public ChoiceItemBanner() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.subtitle);
            dest.writeString(this.title);
            dest.writeInt(this.btype);
            dest.writeString(this.imgfront);
            dest.writeString(this.imgback);
            dest.writeString(this.url);
            dest.writeString(this.tinyimg);
            // jumpConfig is written between tinyimg and singerName, not in field declaration
            // order; the Parcel constructor reads it at the same spot, and moving it on only one
            // side would misread every later value.
            dest.writeParcelable(this.jumpConfig, flags);
            dest.writeString(this.singerName);
            dest.writeString(this.mvId);
        }

        public ChoiceItemBanner(Parcel in) {
            super(in);
            this.subtitle = in.readString();
            this.title = in.readString();
            this.btype = in.readInt();
            this.imgfront = in.readString();
            this.imgback = in.readString();
            this.url = in.readString();
            this.tinyimg = in.readString();
            // JumpConfig's class loader is passed so the nested parcelable's class can be found
            // when the entry is rebuilt.
            this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
            this.singerName = in.readString();
            this.mvId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public int getBtype() {
            return btype;
        }

        public String getImgfront() {
            return imgfront;
        }

        public String getImgback() {
            return imgback;
        }

        public String getUrl() {
            return url;
        }

        public String getTinyimg() {
            return tinyimg;
        }

        public String getSingerName() {
            return singerName;
        }

        public String getMvId() {
            return mvId;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setBtype(int btype) {
            this.btype = btype;
        }

        public void setImgfront(String imgfront) {
            this.imgfront = imgfront;
        }

        public void setImgback(String imgback) {
            this.imgback = imgback;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTinyimg(String tinyimg) {
            this.tinyimg = tinyimg;
        }

        public void setSingerName(String singerName) {
            this.singerName = singerName;
        }

        public void setMvId(String mvId) {
            this.mvId = mvId;
        }

        public JumpConfig getJumpConfig() {
            return jumpConfig;
        }

        public void setJumpConfig(JumpConfig jumpConfig) {
            this.jumpConfig = jumpConfig;
        }
    }
}
