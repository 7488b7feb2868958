/*
 * Carries four strings describing the page a list was opened from, and reports them through
 * ContentItem's jumpConfig methods. The content and pit getters always return empty strings. The
 * fields are marked @Ignore so Room does not persist them. Every parcel path uses the order id,
 * name, type, type name: writeToParcel, readFromParcel and the Parcel constructor.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Ignore;

import app.report3.ContentItem;

public class BaseListStatisticsBean implements ContentItem, Parcelable {

    @Ignore
    private String pageFromId;
    @Ignore
    private String pageFromName;
    @Ignore
    private String pageFromType;
    @Ignore
    private String pageFromTypeName;

    /**
     * Refills an existing instance in the same order writeToParcel used. Callers can restore the
     * four fields without going through CREATOR.
     */
    public void readFromParcel(Parcel source) {
        this.pageFromId = source.readString();
        this.pageFromName = source.readString();
        this.pageFromType = source.readString();
        this.pageFromTypeName = source.readString();
    }

    public BaseListStatisticsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pageFromId);
        dest.writeString(this.pageFromName);
        dest.writeString(this.pageFromType);
        dest.writeString(this.pageFromTypeName);
    }

    /**
     * Same read order as readFromParcel; either path must change whenever writeToParcel does.
     */
    public BaseListStatisticsBean(Parcel in) {
        this.pageFromId = in.readString();
        this.pageFromName = in.readString();
        this.pageFromType = in.readString();
        this.pageFromTypeName = in.readString();
    }

    public static final Parcelable.Creator<BaseListStatisticsBean> CREATOR = new Parcelable.Creator<BaseListStatisticsBean>() {
        @Override
        public BaseListStatisticsBean createFromParcel(Parcel source) {
            return new BaseListStatisticsBean(source);
        }

        @Override
        public BaseListStatisticsBean[] newArray(int size) {
            return new BaseListStatisticsBean[size];
        }
    };

    /**
     * Returns an empty string rather than null, so reporting code gets a non-null id even though
     * this bean has no content of its own.
     */
    @Override
    public String getContentId() {
        return "";
    }

    @Override
    public String getContentName() {
        return "";
    }

    @Override
    public String getPitId() {
        return "";
    }

    @Override
    public String getPitName() {
        return "";
    }


    @Override
    public String jumpConfigId() {
        return pageFromId;
    }

    /**
     * The method name is spelled as the ContentItem interface declares it; renaming it here would
     * stop it overriding that method.
     */
    @Override
    public String jumConfigIdName() {
        return pageFromName;
    }

    @Override
    public String jumpConfigType() {
        return pageFromType;
    }

    @Override
    public String jumpConfigTypeName() {
        return pageFromTypeName;
    }

    public String getPageFromId() {
        return pageFromId;
    }

    public void setPageFromId(String pageFromId) {
        this.pageFromId = pageFromId;
    }

    public String getPageFromName() {
        return pageFromName;
    }

    public void setPageFromName(String pageFromName) {
        this.pageFromName = pageFromName;
    }

    public String getPageFromType() {
        return pageFromType;
    }

    public void setPageFromType(String pageFromType) {
        this.pageFromType = pageFromType;
    }

    public String getPageFromTypeName() {
        return pageFromTypeName;
    }

    public void setPageFromTypeName(String pageFromTypeName) {
        this.pageFromTypeName = pageFromTypeName;
    }
}
