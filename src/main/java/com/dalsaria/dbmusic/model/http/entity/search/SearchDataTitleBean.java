/*
 * Search title item that extends the home child item and is Parcelable. It adds a title, create
 * and update time strings, and an int status. writeToParcel and the Parcel constructor handle
 * these after the superclass data, in the same order both ways. Its content name is the title, or
 * the superclass name when the title is null or empty.
 */
package com.dalsaria.dbmusic.model.http.entity.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem;

public class SearchDataTitleBean extends HomeBaseChildItem implements Parcelable {
    /**
     * CREATOR rebuilds an instance through the Parcel constructor, so the read order there must
     * match writeToParcel.
     */
    public static final Creator<SearchDataTitleBean> CREATOR = new Creator<SearchDataTitleBean>() {
        @Override
        public SearchDataTitleBean createFromParcel(Parcel source) {
            return new SearchDataTitleBean(source);
        }

        @Override
        public SearchDataTitleBean[] newArray(int size) {
            return new SearchDataTitleBean[size];
        }
    };
    private String title;
    private String create_time;
    private String update_time;
    private int status;

    public SearchDataTitleBean() {
    }

    @Override
    public String getContentName() {
        // TextUtils.isEmpty counts both null and "" as empty, so either one falls back to the
        // inherited name.
        if (TextUtils.isEmpty(title)) {
            return super.getContentName();
        }
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass data is written first, and the Parcel constructor calls super(in) first
        // to read it back from the same position.
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
        dest.writeInt(this.status);
    }

    /**
     * Reads the title, create time, update time and status in the order writeToParcel wrote them;
     * reordering either side would shift values into the wrong fields.
     */
    public SearchDataTitleBean(Parcel in) {
        super(in);
        this.title = in.readString();
        this.create_time = in.readString();
        this.update_time = in.readString();
        this.status = in.readInt();
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
