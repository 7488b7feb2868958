/*
 * Holds a background URL and a list of items so they can be passed between components as
 * Parcelables. Each item has media URLs, titles and a nested jump scheme. Each class writes its
 * fields in a fixed order and reads them back in that same order in two places, a Parcel
 * constructor and readFromParcel, so those two and writeToParcel must change together. Item writes
 * its JumpConfig as a nested Parcelable, and Ability writes its items as a typed list.
 */
package com.dalsaria.dbmusic.model.http.response.set;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Ability implements Parcelable {

    /**
     * Not written to the parcel, so an Ability rebuilt from a Parcel has a null bgUrl.
     */
    public String bgUrl;
    public List<Item> items;

    public Ability() {
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only the item list is written. A null list is written as a marker that
        // createTypedArrayList reads back as null.
        parcel.writeTypedList(items);
    }

    public void readFromParcel(Parcel parcel) {
        // Replaces items with a new list read from the parcel, starting at the position where
        // writeToParcel began writing.
        items = parcel.createTypedArrayList(Item.CREATOR);
    }

    public Ability(Parcel parcel) {
        items = parcel.createTypedArrayList(Item.CREATOR);
    }

    /**
     * Used by Parcel calls that rebuild Ability objects. newArray only allocates an array of nulls
     * of length i.
     */
    public static final Creator<Ability> CREATOR = new Creator<Ability>() {
        @Override
        public Ability createFromParcel(Parcel parcel) {
            return new Ability(parcel);
        }

        @Override
        public Ability[] newArray(int i) {
            return new Ability[i];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    public static class Item implements Parcelable {

        public String picUrl;
        public String videoUrl;
        public JumpConfig jumpConfig;
        public String title;
        public String subTitle;
        public String describe;
        public String titlePicUrl;

        public Item() {
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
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

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getTitlePicUrl() {
            return titlePicUrl;
        }

        public void setTitlePicUrl(String titlePicUrl) {
            this.titlePicUrl = titlePicUrl;
        }


        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // This order is the parcel layout. readFromParcel and the Parcel constructor read the
            // same seven values in the same order, and any mismatch shifts every later field.
            parcel.writeString(picUrl);
            parcel.writeString(videoUrl);
            // The flags i are passed on to JumpConfig. A null jumpConfig is written as a null
            // marker and read back as null.
            parcel.writeParcelable(jumpConfig, i);
            parcel.writeString(title);
            parcel.writeString(subTitle);
            parcel.writeString(describe);
            parcel.writeString(titlePicUrl);
        }

        public void readFromParcel(Parcel parcel) {
            picUrl = parcel.readString();
            videoUrl = parcel.readString();
            // Uses the class loader of JumpConfig so the nested class can be found when it is read
            // back.
            jumpConfig = parcel.readParcelable(JumpConfig.class.getClassLoader());
            title = parcel.readString();
            subTitle = parcel.readString();
            describe = parcel.readString();
            titlePicUrl = parcel.readString();
        }

        public Item(Parcel parcel) {
            // Same reads in the same order as readFromParcel. CREATOR builds items through this
            // constructor.
            picUrl = parcel.readString();
            videoUrl = parcel.readString();
            jumpConfig = parcel.readParcelable(JumpConfig.class.getClassLoader());
            title = parcel.readString();
            subTitle = parcel.readString();
            describe = parcel.readString();
            titlePicUrl = parcel.readString();
        }

        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel parcel) {
                return new Item(parcel);
            }

            @Override
            public Item[] newArray(int i) {
                return new Item[i];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Wraps one scheme string, which is the only value it writes to and reads from the parcel.
         */
        public static class JumpConfig implements Parcelable {

            public String scheme;

            public JumpConfig() {
            }

            public String getScheme() {
                return scheme;
            }

            public void setScheme(String scheme) {
                this.scheme = scheme;
            }


            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(scheme);
            }

            public void readFromParcel(Parcel parcel) {
                scheme = parcel.readString();
            }

            public JumpConfig(Parcel parcel) {
                scheme = parcel.readString();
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

            @Override
            public int describeContents() {
                return 0;
            }
        }
    }
}
