/*
 * Extends the banner group with a second list of button entries that Gson fills from the JSON key
 * "buttonList". The parcel holds the parent's data first, then the buttons as a typed list, and
 * the Parcel constructor reads them back in that order. Each button entry carries the same fields
 * as a banner entry plus focused and unfocused image strings, written and read in one fixed order.
 * getChildData is inherited, so it still returns the banner list, not the buttons.
 */
package com.dalsaria.dbmusic.model.http.entity.choice;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChoiceBannerMedium extends ChoiceBanner implements android.os.Parcelable {


    @SerializedName("buttonList")
    private List<ChoiceItemButton> choiceItemButtonData;

    /**
     * A separate CREATOR is needed because Android looks up the CREATOR field on the concrete
     * class; without it the inherited ChoiceBanner CREATOR would be found, and the rebuilt object
     * would lose its buttons and its subclass type.
     */
    public static final Creator<ChoiceBannerMedium> CREATOR = new Creator<ChoiceBannerMedium>() {
        @Override
        public ChoiceBannerMedium createFromParcel(Parcel source) {
            return new ChoiceBannerMedium(source);
        }

        @Override
        public ChoiceBannerMedium[] newArray(int size) {
            return new ChoiceBannerMedium[size];
        }
    };

    public ChoiceBannerMedium() {
    }

    /**
     * super(in) must run first because it consumes the parent's part and the banner list, leaving
     * the stream positioned at the button list.
     */
    protected ChoiceBannerMedium(Parcel in) {
        super(in);
        // createTypedArrayList returns null when the stream recorded a null list, so a null button
        // list comes back as null.
        this.choiceItemButtonData = in.createTypedArrayList(ChoiceItemButton.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList writes only each element's contents, not its class name, so every element
        // must be a ChoiceItemButton to match ChoiceItemButton.CREATOR when reading.
        dest.writeTypedList(this.choiceItemButtonData);
    }




    public List<ChoiceItemButton> getChoiceItemButtonData() {
        return choiceItemButtonData;
    }

    public void setChoiceItemButtonData(List<ChoiceItemButton> choiceItemButtonData) {
        this.choiceItemButtonData = choiceItemButtonData;
    }

    /**
     * Button entry; Gson maps "img", "singer_name" and "mv_id" to imgfront, singerName and mvId,
     * and every other field to a key equal to its name, so the JSON keys "focusImg" and
     * "unFocusImg" fill the two image fields.
     */
    public static class ChoiceItemButton extends HomeBaseChildItem implements Parcelable {

        private String subtitle;
        private String title;
        private int btype;
        @SerializedName("img")
        private String imgfront;
        private String imgback;
        private String url;
        private String tinyimg;
        @SerializedName("singer_name")
        private String singerName;
        @SerializedName("mv_id")
        private String mvId;
        private JumpConfig jumpConfig;
        private String focusImg;
        private String unFocusImg;

        /**
         * Used by createTypedArrayList in ChoiceBannerMedium to rebuild each button entry.
         */
        public static final Creator<ChoiceItemButton> CREATOR = new Creator<ChoiceItemButton>() {
            @Override
            public ChoiceItemButton createFromParcel(Parcel source) {
                return new ChoiceItemButton(source);
            }

            @Override
            public ChoiceItemButton[] newArray(int size) {
                return new ChoiceItemButton[size];
            }
        };

        public ChoiceItemButton() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.subtitle);
            dest.writeString(this.title);
            dest.writeInt(this.btype);
            dest.writeString(this.imgfront);
            dest.writeString(this.imgback);
            dest.writeString(this.url);
            dest.writeString(this.tinyimg);
            // jumpConfig is written between tinyimg and singerName, and focusImg and unFocusImg
            // come last; the constructor below reads in exactly this order, so a new field must be
            // added at the same position in both methods.
            dest.writeParcelable(this.jumpConfig, flags);
            dest.writeString(this.singerName);
            dest.writeString(this.mvId);
            dest.writeString(this.focusImg);
            dest.writeString(this.unFocusImg);
        }

        public ChoiceItemButton(Parcel in) {
            // super(in) reads the parent's portion first, matching super.writeToParcel being
            // called first when writing.
            super(in);
            this.subtitle = in.readString();
            this.title = in.readString();
            this.btype = in.readInt();
            this.imgfront = in.readString();
            this.imgback = in.readString();
            this.url = in.readString();
            this.tinyimg = in.readString();
            this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
            this.singerName = in.readString();
            this.mvId = in.readString();
            this.focusImg = in.readString();
            this.unFocusImg = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public int getBtype() {
            return btype;
        }

        public String getImgfront() {
            return imgfront;
        }

        public String getImgback() {
            return imgback;
        }

        public String getUrl() {
            return url;
        }

        public String getTinyimg() {
            return tinyimg;
        }

        public String getSingerName() {
            return singerName;
        }

        public String getMvId() {
            return mvId;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setBtype(int btype) {
            this.btype = btype;
        }

        public void setImgfront(String imgfront) {
            this.imgfront = imgfront;
        }

        public void setImgback(String imgback) {
            this.imgback = imgback;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTinyimg(String tinyimg) {
            this.tinyimg = tinyimg;
        }

        public void setSingerName(String singerName) {
            this.singerName = singerName;
        }

        public void setMvId(String mvId) {
            this.mvId = mvId;
        }

        public JumpConfig getJumpConfig() {
            return jumpConfig;
        }

        public void setJumpConfig(JumpConfig jumpConfig) {
            this.jumpConfig = jumpConfig;
        }

        public String getFocusImg() {
            return focusImg;
        }

        public void setFocusImg(String focusImg) {
            this.focusImg = focusImg;
        }

        public String getUnFocusImg() {
            return unFocusImg;
        }

        public void setUnFocusImg(String unFocusImg) {
            this.unFocusImg = unFocusImg;
        }
    }
}
