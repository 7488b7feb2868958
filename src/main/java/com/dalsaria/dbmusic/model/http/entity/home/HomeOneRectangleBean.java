/*
 * Models an ad-style home section whose JSON "list" array becomes HomeItemOneRectangle entries and
 * whose "button" array becomes AdButtonItem entries. Both the section and each entry are
 * Parcelable. Each writeToParcel calls its base class first and then writes its own fields, and
 * the matching Parcel constructor calls super(in) first and reads the same fields in the same
 * order. The CREATOR fields are how the framework and createTypedArrayList rebuild the section and
 * its list elements.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.comm.AdBaseItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeOneRectangleBean extends AdBaseItem<HomeOneRectangleBean.HomeItemOneRectangle> implements Parcelable {

    @SerializedName("button")
    private List<AdButtonItem> buttonData;

    @SerializedName("list")
    private List<HomeItemOneRectangle> data;

    public HomeOneRectangleBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is base fields, then the entry list, then the button list. The Parcel
        // constructor reads in that same order, so reordering either side corrupts both lists.
        super.writeToParcel(dest, flags);
        // writeTypedList records a null list distinctly, and createTypedArrayList then returns
        // null rather than an empty list.
        dest.writeTypedList(this.data);
        dest.writeTypedList(this.buttonData);
    }

    public HomeOneRectangleBean(Parcel in) {
        super(in);
        // Each element is rebuilt through its own class's CREATOR, so both element types must
        // remain Parcelable.
        this.data = in.createTypedArrayList(HomeItemOneRectangle.CREATOR);
        this.buttonData = in.createTypedArrayList(AdButtonItem.CREATOR);
    }

    public static final Creator<HomeOneRectangleBean> CREATOR = new Creator<HomeOneRectangleBean>() {
        @Override
        public HomeOneRectangleBean createFromParcel(Parcel source) {
            return new HomeOneRectangleBean(source);
        }

        @Override
        public HomeOneRectangleBean[] newArray(int size) {
            return new HomeOneRectangleBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public List<AdButtonItem> getButtonData() {
        return buttonData;
    }

    /**
     * Returns the same list as getData, typed by the entry class given to AdBaseItem.
     */
    @Override
    public List<HomeItemOneRectangle> getChildData() {
        return data;
    }

    public List<HomeItemOneRectangle> getData() {
        return data;
    }

    public void setButtonData(List<AdButtonItem> button) {
        this.buttonData = button;
    }

    public void setData(List<HomeItemOneRectangle> data) {
        this.data = data;
    }

    public static class HomeItemOneRectangle extends HomeBaseChildItem implements Parcelable {

        private String title;
        private String img;
        private String url;
        private String tag;
        /**
         * isplay and typeId are plain ints, so missing JSON keys leave them at 0. typeId comes
         * from the JSON key "index_id".
         */
        private int isplay;
        private JumpConfig jumpConfig;

        @SerializedName("index_id")
        private int typeId;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The base class's fields are written first so that super(in) in the Parcel
            // constructor reads them back before title.
            super.writeToParcel(dest, flags);
            dest.writeString(this.title);
            dest.writeString(this.img);
            dest.writeString(this.url);
            dest.writeString(this.tag);
            dest.writeInt(this.isplay);
            // jumpConfig is written before typeId, which differs from the field declaration order.
            // The Parcel constructor reads them in this same order.
            dest.writeParcelable(this.jumpConfig, flags);
            dest.writeInt(this.typeId);
        }

        public HomeItemOneRectangle() {
        }

        public HomeItemOneRectangle(Parcel in) {
            super(in);
            this.title = in.readString();
            this.img = in.readString();
            this.url = in.readString();
            this.tag = in.readString();
            this.isplay = in.readInt();
            // The JumpConfig class loader lets the framework find that class while it rebuilds the
            // nested object. A null that was written comes back as null.
            this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
            this.typeId = in.readInt();
        }

        public static final Creator<HomeItemOneRectangle> CREATOR = new Creator<HomeItemOneRectangle>() {
            @Override
            public HomeItemOneRectangle createFromParcel(Parcel source) {
                return new HomeItemOneRectangle(source);
            }

            @Override
            public HomeItemOneRectangle[] newArray(int size) {
                return new HomeItemOneRectangle[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getImg() {
            return img;
        }

        public int getIsplay() {
            return isplay;
        }

        public JumpConfig getJumpConfig() {
            return jumpConfig;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getUrl() {
            return url;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIsplay(int isplay) {
            this.isplay = isplay;
        }

        public void setJumpConfig(JumpConfig jumpConfig) {
            this.jumpConfig = jumpConfig;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
