/*
 * Home list entry for ad blocks that adds nothing to HomeBaseItem. Its parcel constructor and
 * writeToParcel both delegate to the parent, so its parcel layout is the parent's nine fields.
 */
package com.dalsaria.dbmusic.model.http.entity.comm;

import android.os.Parcel;

import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AdBaseItem<T> extends HomeBaseItem<T> {

    public AdBaseItem() {
    }


    public static final Creator<AdBaseItem> CREATOR = new Creator<AdBaseItem>() {
        @Override
        public AdBaseItem createFromParcel(Parcel source) {
            return new AdBaseItem(source);
        }

        @Override
        public AdBaseItem[] newArray(int size) {
            return new AdBaseItem[size];
        }
    };


    public AdBaseItem(Parcel in) {
        super(in);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Source-retention codes for ad layouts: one rectangle is 100 and five rectangles is 101.
     * Neither overlaps the ChoiceType or CommonType values in HomeBaseItem.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdType {
        /**
         * 1个广告
         */
        int KEY_ONE_RECTANGLE = 100;
        /**
         * 5 个广告
         */
        int KEY_FIVE_RECTANGLE = 101;
    }
}
