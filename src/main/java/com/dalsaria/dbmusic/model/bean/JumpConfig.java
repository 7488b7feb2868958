/*
 * Holds a jump target that Gson fills from JSON (keys jump_type, link, vcode and package map onto
 * fields), plus a free key/value map filled through addParameter. The object is Parcelable, so
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.dalsaria.dbmusic.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.ArrayMap;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class JumpConfig implements Parcelable {


    @SerializedName("jump_type")
    public int jump_type;
    public String link;
    @SerializedName("vcode")
    public int versionCode;

    @SerializedName("package")
    public String packageName;
    public String info;

    public int getType() {
        return jump_type;
    }

    /**
     * Starts as an empty ArrayMap, so getParameter returns a usable map unless the field is
     * reassigned. The getter hands out this same map, so edits made by callers change this
     * instance.
     */
    public Map<String, String> mParameter = new ArrayMap<>();

    /**
     * Puts the pair into mParameter and returns this so calls can be chained. A repeated key
     * replaces the earlier value: addParameter("a","1").addParameter("a","2") leaves a=2.
     */
    public JumpConfig addParameter(String key, String value) {
        mParameter.put(key, value);
        return this;
    }

    public JumpConfig() {
    }

    /**
     * Builds a link jump: jump_type is set to 1 and the other fields keep their defaults.
     */
    public JumpConfig(String link) {
        this.jump_type = 1;
        this.link = link;
    }

    public String getInfo() {
        return info;
    }

    public int getJump_type() {
        return jump_type;
    }

    public String getLink() {
        return link;
    }

    public String getPackageName() {
        return packageName;
    }

    public Map<String, String> getParameter() {
        return mParameter;
    }


    public int getVersionCode() {
        return versionCode;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Writes the same jump_type field as setJump_type and the JSON key jump_type.
     */
    public void setType(int type) {
        this.jump_type = type;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }


    /**
     * Reads jump_type, link, packageName and info in the order writeToParcel wrote them.
     * versionCode and mParameter are not in the parcel, so a copy made this way has versionCode 0
     * and an empty map.
     */
    public JumpConfig(Parcel in) {
        this.jump_type = in.readInt();
        this.link = in.readString();
        this.packageName = in.readString();
        this.info = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.jump_type);
        parcel.writeString(this.link);
        parcel.writeString(this.packageName);
        parcel.writeString(this.info);
    }

    public static final Creator<JumpConfig> CREATOR = new Creator<JumpConfig>() {
        @Override
        public JumpConfig createFromParcel(Parcel parcel) {
            return new JumpConfig(parcel);
        }

        @Override
        public JumpConfig[] newArray(int i) {
            return new JumpConfig[i];
        }
    };
}
