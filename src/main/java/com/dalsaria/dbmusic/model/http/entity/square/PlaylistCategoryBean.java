/*
 * A playlist category that Room stores as a row and that Android can parcel. Only the id, name,
 * sort and operation type are columns. The selected, edit, saved and locked flags are screen state
 * that Room skips. A Parcel carries the operation type, id, name and selected flag, in one fixed
 * order shared by writeToParcel and the Parcel constructor.
 */
package com.dalsaria.dbmusic.model.http.entity.square;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

/**
 * Room stores rows in table playlist_category with category_id as the only key, so two beans with
 * the same id map to one row.
 */
@Entity(tableName = "playlist_category", primaryKeys = {"category_id"})
public class PlaylistCategoryBean implements Parcelable {
    public int category_id;
    public String category_name;
    public int sort;
    // The database column is named is_default, while Java code and Gson use operation_type.
    @ColumnInfo(name = "is_default")
    public int operation_type;
    // This and the three flags below are marked @Ignore, so they are not saved and always load as
    // false.
    @Ignore
    public boolean selected;

    @Ignore
    public boolean isEdit;
    @Ignore
    public boolean isSaved;
    @Ignore
    public boolean isLocked;

    public PlaylistCategoryBean() {
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public int getOperation_type() {
        return operation_type;
    }

    public int getSort() {
        return sort;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void setOperation_type(int operation_type) {
        this.operation_type = operation_type;
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        return "PlaylistCategoryBean{" +
                "operation_type=" + operation_type +
                ", category_id=" + category_id +
                ", category_name='" + category_name + '\'' +
                ", sort=" + sort +
                ", selected=" + selected +
                ", isEdit=" + isEdit +
                ", isSaved=" + isSaved +
                ", isLocked=" + isLocked +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // sort, isEdit, isSaved and isLocked are not written, so after a round trip through a Parcel
    // they hold 0 or false.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.operation_type);
        dest.writeInt(this.category_id);
        dest.writeString(this.category_name);
        // A Parcel has no boolean write here, so the flag goes in as byte 1 or 0.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    // Reads the four values in the order writeToParcel wrote them.
    public PlaylistCategoryBean(Parcel in) {
        this.operation_type = in.readInt();
        this.category_id = in.readInt();
        this.category_name = in.readString();
        // Any nonzero byte reads as true.
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PlaylistCategoryBean> CREATOR = new Parcelable.Creator<PlaylistCategoryBean>() {
        @Override
        public PlaylistCategoryBean createFromParcel(Parcel source) {
            return new PlaylistCategoryBean(source);
        }

        @Override
        public PlaylistCategoryBean[] newArray(int size) {
            return new PlaylistCategoryBean[size];
        }
    };
}
