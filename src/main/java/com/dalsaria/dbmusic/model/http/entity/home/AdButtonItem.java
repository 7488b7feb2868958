/*
 * Parcelable holder for an ad button's title and JumpConfig. They are written and read in one
 * order, title then jumpConfig, so the parcel constructor restores exactly what writeToParcel
 * stored.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.bean.JumpConfig;

/**
 * 广告 button跳转实体
 */
public class AdButtonItem implements Parcelable {

    public static final Creator<AdButtonItem> CREATOR = new Creator<AdButtonItem>() {
        @Override
        public AdButtonItem createFromParcel(Parcel in) {
            return new AdButtonItem(in);
        }

        @Override
        public AdButtonItem[] newArray(int size) {
            return new AdButtonItem[size];
        }
    };
    private JumpConfig jumpConfig;
    private String title;

    public AdButtonItem(Parcel in) {
        title = in.readString();
        // JumpConfig's class loader is passed so readParcelable can find that type's CREATOR; a
        // null jumpConfig written by writeParcelable comes back as null.
        jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeParcelable(jumpConfig, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public JumpConfig getJumpConfig() {
        return jumpConfig;
    }

    public void setJumpConfig(JumpConfig jumpConfig) {
        this.jumpConfig = jumpConfig;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
