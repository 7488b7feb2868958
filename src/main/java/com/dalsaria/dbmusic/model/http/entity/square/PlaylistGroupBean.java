/*
 * A named group of playlist categories sent between Android components as a Parcelable. The
 * group's id and name are parcelled as strings, followed by the category list, which each
 * PlaylistCategoryBean writes through its own writeToParcel.
 */
package com.dalsaria.dbmusic.model.http.entity.square;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlaylistGroupBean  implements Parcelable {
    public String group_id;
    public String group_name;
    public List<PlaylistCategoryBean> categories;

    public PlaylistGroupBean() {
    }

    public List<PlaylistCategoryBean> getCategories() {
        return categories;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setCategories(List<PlaylistCategoryBean> categories) {
        this.categories = categories;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.group_id);
        dest.writeString(this.group_name);
        // writeTypedList calls each category's writeToParcel, so only the fields that
        // PlaylistCategoryBean parcels survive, and a null list is written as a marker that reads
        // back as null.
        dest.writeTypedList(this.categories);
    }

    /**
     * Reads the group id and name before the list, matching the order in writeToParcel.
     */
    public PlaylistGroupBean(Parcel in) {
        this.group_id = in.readString();
        this.group_name = in.readString();
        // PlaylistCategoryBean.CREATOR rebuilds each element; a list written from null comes back
        // null, not empty.
        this.categories = in.createTypedArrayList(PlaylistCategoryBean.CREATOR);
    }

    public static final Creator<PlaylistGroupBean> CREATOR = new Creator<PlaylistGroupBean>() {
        @Override
        public PlaylistGroupBean createFromParcel(Parcel source) {
            return new PlaylistGroupBean(source);
        }

        @Override
        public PlaylistGroupBean[] newArray(int size) {
            return new PlaylistGroupBean[size];
        }
    };
}
