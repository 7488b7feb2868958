/*
 * A radio entry in a home listing, filled by Gson and passed between Android components as a
 * Parcelable. When the base item's content id, play id, name or play type is empty, the matching
 * getter falls back to this entry's own radio fields. The parcel constructor reads exactly what
 * writeToParcel writes, in the same order, after the superclass's part, so the two must change
 * together. The jump-config methods report the radio id, the radio name and the fixed type code
 * 11.
 */
package com.dalsaria.dbmusic.model.http.entity.transceiver;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem;
import com.google.gson.annotations.SerializedName;

import app.report3.FromTypeNames;

public class TransceiverBean extends HomeBaseChildItem implements Parcelable {
    /**
     * JSON key "img" lands here and "title" in radio_name; radio_id, tag, gid and jumpConfig carry
     * no annotation, so Gson matches them by field name.
     */
    @SerializedName("img")
    private String radioImg;
    @SerializedName("title")
    private String radio_name;
    private String radio_id;
    private String tag;
    private int gid;
    private JumpConfig jumpConfig;

    /**
     * Reads the superclass part, then radio_id, radioImg, radio_name, tag, gid and jumpConfig,
     * mirroring writeToParcel; swapping any two reads shifts every later value.
     */
    public TransceiverBean(Parcel in) {
        super(in);
        radio_id = in.readString();
        radioImg = in.readString();
        radio_name = in.readString();
        tag = in.readString();
        gid = in.readInt();
        jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
    }

    public static final Creator<TransceiverBean> CREATOR = new Creator<TransceiverBean>() {
        @Override
        public TransceiverBean createFromParcel(Parcel in) {
            return new TransceiverBean(in);
        }

        @Override
        public TransceiverBean[] newArray(int size) {
            return new TransceiverBean[size];
        }
    };

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public JumpConfig getJumpConfig() {
        return jumpConfig;
    }

    public void setJumpConfig(JumpConfig jumpConfig) {
        this.jumpConfig = jumpConfig;
    }

    public String getRadio_name() {
        return radio_name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRadio_id() {
        return radio_id;
    }

    public void setRadio_id(String radio_id) {
        this.radio_id = radio_id;
    }

    public void setRadio_name(String radio_name) {
        this.radio_name = radio_name;
    }

    public String getRadioImg() {
        return radioImg;
    }

    public void setRadioImg(String radioImg) {
        this.radioImg = radioImg;
    }

    /**
     * Prefers radio_id. When it is null or "", the result comes from getPlayId, which returns the
     * base play id or else radio_id again. For example, radio_id "" with base play id "p1" gives
     * "p1"; with both empty the result is radio_id itself.
     */
    @Override
    public String getContentId() {
        if (TextUtils.isEmpty(getRadio_id())) {
            return getPlayId();
        } else {
            return getRadio_id();
        }
    }

    /**
     * Lets Gson and callers create an empty instance to fill by field or setter.
     */
    public TransceiverBean() {
    }

    /**
     * A non-empty base play id wins; otherwise radio_id is returned, even if it is null or empty.
     */
    @Override
    public String getPlayId() {
        if (TextUtils.isEmpty(super.getPlayId())) {
            return radio_id;
        }
        return super.getPlayId();
    }

    /**
     * The reverse priority of getPlayId: radio_name wins, and the base name is used only when
     * radio_name is null or "".
     */
    @Override
    public String getContentName() {
        if (TextUtils.isEmpty(getRadio_name())) {
            return super.getContentName();
        } else {
            return getRadio_name();
        }
    }

    /**
     * A base play type of 0 is treated as unset and reported as 11; any other base value passes
     * through unchanged.
     */
    @Override
    public int getPlayType() {
        if (super.getPlayType() == 0) {
            return 11;
        }
        return super.getPlayType();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The superclass part goes first, and the field order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(radio_id);
        dest.writeString(radioImg);
        dest.writeString(radio_name);
        dest.writeString(tag);
        dest.writeInt(gid);
        dest.writeParcelable(jumpConfig, flags);
    }

    @Override
    public String jumConfigIdName() {
        return getRadio_name();
    }

    @Override
    public String jumpConfigId() {
        return getRadio_id();
    }

    /**
     * Always 11, even when getPlayType passes through a different non-zero base value.
     */
    @Override
    public String jumpConfigType() {
        return String.valueOf(11);
    }

    @Override
    public String jumpConfigTypeName() {
        // The type name is looked up with the same code 11 that jumpConfigType returns.
        return FromTypeNames.getFromTypeName(11);
    }
}
