/*
 * Describes a block of entries plus a list of buttons; Gson fills the entries from the JSON key
 * "list" and the buttons from "button". Both lists are written after the parent's part as typed
 * lists, entries first and buttons second, and the Parcel constructor reads them back in the same
 * order. Each entry carries a title, image, link, tag, index and play value plus an optional
 * JumpConfig, and supplies its title as the content name when one is present. The entry list is
 * also what getChildData hands to the generic parent.
 */
package com.dalsaria.dbmusic.model.http.entity.choice;

import android.os.Parcel;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.comm.AdBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.AdButtonItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The parent is parameterised with the nested entry class, and getChildData below returns the
 * entry list under that type.
 */
public class ChoiceFiveRectangleRecommend extends AdBaseItem<ChoiceFiveRectangleRecommend.ChoiceItemFiveRectangleRecommend> implements android.os.Parcelable {


    @SerializedName("list")
    private List<ChoiceItemFiveRectangleRecommend> data;

    @SerializedName("button")
    private List<AdButtonItem> buttonData;

    public static final Creator<ChoiceFiveRectangleRecommend> CREATOR = new Creator<ChoiceFiveRectangleRecommend>() {
        @Override
        public ChoiceFiveRectangleRecommend createFromParcel(Parcel source) {
            return new ChoiceFiveRectangleRecommend(source);
        }

        @Override
        public ChoiceFiveRectangleRecommend[] newArray(int size) {
            return new ChoiceFiveRectangleRecommend[size];
        }
    };

    public ChoiceFiveRectangleRecommend() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.data);
        // Swapping these two writes without swapping the reads in the constructor would hand entry
        // data to AdButtonItem.CREATOR and button data to the entry creator.
        dest.writeTypedList(this.buttonData);
    }

    public ChoiceFiveRectangleRecommend(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(ChoiceItemFiveRectangleRecommend.CREATOR);
        this.buttonData = in.createTypedArrayList(AdButtonItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<AdButtonItem> getButtonData() {
        return buttonData;
    }

    @Override
    public List<ChoiceItemFiveRectangleRecommend> getChildData() {
        // Returns the same list object as getData, so edits made through either are shared.
        return data;
    }

    public List<ChoiceItemFiveRectangleRecommend> getData() {
        return data;
    }


    public void setButtonData(List<AdButtonItem> button) {
        this.buttonData = button;
    }

    public void setData(List<ChoiceItemFiveRectangleRecommend> data) {
        this.data = data;
    }

    /**
     * Gson maps the JSON key "index_id" to typeId; the other fields use keys equal to their own
     * names, such as "isplay" and "jumpConfig".
     */
    public static class ChoiceItemFiveRectangleRecommend extends HomeBaseChildItem implements android.os.Parcelable {

        private String title;
        private String img;
        private String url;
        private String tag;
        @SerializedName("index_id")
        private int typeId;
        private int isplay;
        private JumpConfig jumpConfig;

        public static final Creator<ChoiceItemFiveRectangleRecommend> CREATOR = new Creator<ChoiceItemFiveRectangleRecommend>() {
            @Override
            public ChoiceItemFiveRectangleRecommend createFromParcel(Parcel source) {
                return new ChoiceItemFiveRectangleRecommend(source);
            }

            @Override
            public ChoiceItemFiveRectangleRecommend[] newArray(int size) {
                return new ChoiceItemFiveRectangleRecommend[size];
            }
        };

        public ChoiceItemFiveRectangleRecommend() {
        }


        @Override
        public String getContentName() {
            // TextUtils.isEmpty is true for both null and an empty string, so a title of null or
            // "" falls back to the parent's content name, while a title of "Pop" is returned as
            // "Pop".
            if (TextUtils.isEmpty(title)) {
                return super.getContentName();
            }
            return title;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.title);
            dest.writeString(this.img);
            dest.writeString(this.url);
            dest.writeString(this.tag);
            dest.writeInt(this.isplay);
            dest.writeParcelable(this.jumpConfig, flags);
            // typeId is written last even though it is declared before isplay; the Parcel
            // constructor reads it last as well, and the two orders must stay identical.
            dest.writeInt(this.typeId);
        }

        public ChoiceItemFiveRectangleRecommend(Parcel in) {
            super(in);
            this.title = in.readString();
            this.img = in.readString();
            this.url = in.readString();
            this.tag = in.readString();
            this.isplay = in.readInt();
            // Passing JumpConfig's class loader lets the nested parcelable be rebuilt; a null
            // jumpConfig written above reads back as null.
            this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
            this.typeId = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getTitle() {
            return title;
        }


        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public String getTag() {
            return tag;
        }

        public int getTypeId() {
            return typeId;
        }

        public int getIsplay() {
            return isplay;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        public void setImg(String img) {
            this.img = img;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public void setIsplay(int isplay) {
            this.isplay = isplay;
        }

        public JumpConfig getJumpConfig() {
            return jumpConfig;
        }

        public void setJumpConfig(JumpConfig jumpConfig) {
            this.jumpConfig = jumpConfig;
        }
    }

}
