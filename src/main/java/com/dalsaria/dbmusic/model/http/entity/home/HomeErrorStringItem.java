/*
 * Wraps an error message string as a home list item that can be passed between Android components
 * as a Parcel, with the message stored after whatever the parent class writes.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeErrorStringItem extends HomeBaseItem<String> {

    public String msg;

    /**
     * Leaves msg null, and Parcel's writeString and readString carry a null string through
     * unchanged.
     */
    public HomeErrorStringItem() {
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // msg is written after the parent's fields, so the Parcel constructor must read it only
        // after super(in); swapping either order misaligns the reads.
        dest.writeString(this.msg);
    }

    public HomeErrorStringItem(Parcel in) {
        super(in);
        this.msg = in.readString();
    }

    /**
     * Android calls this to rebuild items from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<HomeErrorStringItem> CREATOR = new Parcelable.Creator<HomeErrorStringItem>() {
        @Override
        public HomeErrorStringItem createFromParcel(Parcel source) {
            return new HomeErrorStringItem(source);
        }

        @Override
        public HomeErrorStringItem[] newArray(int size) {
            return new HomeErrorStringItem[size];
        }
    };
}
