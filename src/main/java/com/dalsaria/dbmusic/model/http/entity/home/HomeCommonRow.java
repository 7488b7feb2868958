/*
 * Holds a row whose JSON "list" array becomes items that each add a picture URL to their
 * superclass state, and makes both Parcelable. The row's parcel holds its superclass state
 * followed by the typed item list. The item's parcel holds its superclass state followed by
 * picUrl, and every read path calls the superclass first to match.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeCommonRow extends HomeBaseItem<HomeCommonRow.HomeCommonItem> {

    /**
     * Gson binds this to the JSON key "list". It is null when that key is absent.
     */
    @SerializedName("list")
    private List<HomeCommonItem> data;

    public HomeCommonRow() {
    }

    /**
     * Must match writeToParcel: superclass fields first, then the list. Swapping the two steps
     * would read list data as superclass fields.
     */
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.data = source.createTypedArrayList(HomeCommonRow.HomeCommonItem.CREATOR);
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.data);
    }

    /**
     * Called by CREATOR. super(in) consumes the superclass part before the list is rebuilt through
     * the item CREATOR.
     */
    public HomeCommonRow(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(HomeCommonRow.HomeCommonItem.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Returns the same reference as getData.
     */
    public List<HomeCommonItem> getChildData() {
        return this.data;
    }

    public List<HomeCommonItem> getData() {
        return this.data;
    }

    public void setData(List<HomeCommonItem> data) {
        this.data = data;
    }

    public static class HomeCommonItem extends HomeBaseChildItem implements Parcelable {

        /**
         * Has no SerializedName, so Gson reads it from the JSON key "picUrl". It is written last
         * in the item's parcel, after the superclass state.
         */
        private String picUrl;

        public HomeCommonItem() {
        }

        public void readFromParcel(Parcel source) {
            super.readFromParcel(source);
            this.picUrl = source.readString();
        }

        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.picUrl);
        }

        public HomeCommonItem(Parcel in) {
            super(in);
            this.picUrl = in.readString();
        }

        public int describeContents() {
            return 0;
        }

        public String getPicUrl() {
            return this.picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        /**
         * createTypedArrayList calls this once for each entry when the row's list is rebuilt.
         */
        public static final Parcelable.Creator<HomeCommonRow.HomeCommonItem> CREATOR = new Parcelable.Creator<HomeCommonRow.HomeCommonItem>() {
            public HomeCommonRow.HomeCommonItem createFromParcel(Parcel source) {
                return new HomeCommonRow.HomeCommonItem(source);
            }

            public HomeCommonRow.HomeCommonItem[] newArray(int size) {
                return new HomeCommonRow.HomeCommonItem[size];
            }
        };
    }

    public static final Parcelable.Creator<HomeCommonRow> CREATOR = new Parcelable.Creator<HomeCommonRow>() {
        public HomeCommonRow createFromParcel(Parcel source) {
            return new HomeCommonRow(source);
        }

        public HomeCommonRow[] newArray(int size) {
            return new HomeCommonRow[size];
        }
    };
}
