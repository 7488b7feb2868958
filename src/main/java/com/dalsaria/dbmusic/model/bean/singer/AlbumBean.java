/*
 * Holds one album's details: ids, names, several image sizes, publisher, dates, a song list and
 * paging counts. Gson maps JSON keys to fields by name, except is_collect and total_page, which
 * SerializedName maps to iscollect and totalPage. The object moves between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, because parcel data carries no field names. The ContentInfo and ContentItem methods map
 * content and jump ids and names onto album_id and album_name, and return a fixed jump type code
 * of 63.
 */
package com.dalsaria.dbmusic.model.bean.singer;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.report3.ContentInfo;
import app.report3.ContentItem;
import app.report3.FromTypeNames;

public class AlbumBean implements Parcelable, ContentInfo, ContentItem {
    /**
     * Returned as the content id by getContentId and as the jump id by jumpConfigId.
     */
    private String album_id;
    private String album_img;
    private String album_img_medium;
    private String album_img_large;
    private String album_img_small;

    private String album_img_mini;

    /**
     * Returned by getContentName and by jumConfigIdName.
     */
    private String album_name;

    private String album_translate_name;

    private String company;

    private String intro;

    private String publish_time;

    private String singer_id;

    private String singer_name;

    private String tag;

    /**
     * Parceled as a typed list through SongBean.CREATOR, so SongBean has to stay Parcelable. It
     * stays null unless JSON or setSongs supplies it.
     */
    private List<SongBean> songs;

    private int total;

    private String img;

    private String subtitle;
    private String title;

    /**
     * Filled from the JSON key is_collect. Being an int, it needs a numeric JSON value, and a
     * missing key leaves 0.
     */
    @SerializedName("is_collect")
    private int iscollect;

    /**
     * Filled from the JSON key total_page, and stays 0 when the key is absent.
     */
    @SerializedName("total_page")
    private int totalPage;


    // forpage的页面
    private String formPage;
    /**
     * Written and read last in the parcel, right after formPage.
     */
    private String funType;


    /**
     * Empty constructor for Gson and for building an album field by field through the setters.
     */
    public AlbumBean() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. For example, album_img_mini
     * comes fourth and album_img_small fifth in both methods. Swapping a line in only one method
     * would shift every later value into the wrong field, or turn a string slot into an int read.
     */
    public AlbumBean(Parcel in) {
        this.album_id = in.readString();
        this.album_img = in.readString();
        this.album_img_medium = in.readString();
        this.album_img_mini = in.readString();
        this.album_img_small = in.readString();
        this.album_name = in.readString();
        this.album_translate_name = in.readString();
        this.company = in.readString();
        this.intro = in.readString();
        this.publish_time = in.readString();
        this.singer_id = in.readString();
        this.singer_name = in.readString();
        this.tag = in.readString();
        // A null songs list written by writeTypedList comes back here as null rather than as an
        // empty list.
        this.songs = in.createTypedArrayList(SongBean.CREATOR);
        this.total = in.readInt();
        this.img = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.totalPage = in.readInt();
        this.iscollect = in.readInt();
        this.formPage = in.readString();
        this.funType = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild AlbumBean objects from a
     * parcel. newArray only allocates an array of the requested size, filled with nulls.
     */
    public static final Creator<AlbumBean> CREATOR = new Creator<AlbumBean>() {
        @Override
        public AlbumBean createFromParcel(Parcel source) {
            return new AlbumBean(source);
        }

        @Override
        public AlbumBean[] newArray(int size) {
            return new AlbumBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link Parcelable#PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor. A new field has to be added at
        // the same position in both methods, most easily at the end.
        dest.writeString(this.album_id);
        dest.writeString(this.album_img);
        dest.writeString(this.album_img_medium);
        dest.writeString(this.album_img_mini);
        dest.writeString(this.album_img_small);
        dest.writeString(this.album_name);
        dest.writeString(this.album_translate_name);
        dest.writeString(this.company);
        dest.writeString(this.intro);
        dest.writeString(this.publish_time);
        dest.writeString(this.singer_id);
        dest.writeString(this.singer_name);
        dest.writeString(this.tag);
        // Writes each SongBean through its own writeToParcel. A null list writes a marker that the
        // reader turns back into null.
        dest.writeTypedList(this.songs);
        dest.writeInt(this.total);
        dest.writeString(this.img);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeInt(this.totalPage);
        dest.writeInt(this.iscollect);
        dest.writeString(this.formPage);
        dest.writeString(this.funType);
    }

    public String getAlbum_id() {
        return album_id;
    }

    public String getAlbum_img() {
        return album_img;
    }

    public String getAlbum_img_large() {
        return album_img_large;
    }

    public String getAlbum_img_medium() {
        return album_img_medium;
    }

    public String getAlbum_img_mini() {
        return album_img_mini;
    }

    public String getAlbum_img_small() {
        return album_img_small;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public String getAlbum_translate_name() {
        return album_translate_name;
    }

    public String getCompany() {
        return company;
    }

    /**
     * Both content methods delegate to the album getters, so content id and name always track
     * album_id and album_name.
     */
    @Override
    public String getContentId() {
        return getAlbum_id();
    }

    @Override
    public String getContentName() {
        return getAlbum_name();
    }

    public String getFormPage() {
        return formPage;
    }

    public String getFunType() {
        return funType;
    }

    public String getImg() {
        return img;
    }

    public String getIntro() {
        return intro;
    }

    public int getIscollect() {
        return iscollect;
    }

    /**
     * Albums supply no pit id or name, so both pit methods return an empty string rather than
     * null.
     */
    @Override
    public String getPitId() {
        return "";
    }

    @Override
    public String getPitName() {
        return "";
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getSinger_id() {
        return singer_id;
    }

    public String getSinger_name() {
        return singer_name;
    }

    public List<SongBean> getSongs() {
        return songs;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Reuses album_name, so it returns the same value as getContentName.
     */
    @Override
    public String jumConfigIdName() {
        return getAlbum_name();
    }

    /**
     * Reuses album_id, the same value as getContentId.
     */
    @Override
    public String jumpConfigId() {
        return getAlbum_id();
    }

    /**
     * Returns the fixed code 63 as the string "63". jumpConfigTypeName looks up the name for that
     * same code, so the two numbers must change together.
     */
    @Override
    public String jumpConfigType() {
        return String.valueOf(63);
    }

    @Override
    public String jumpConfigTypeName() {
        // The name comes from FromTypeNames for code 63, not from any field of this album.
        return FromTypeNames.getFromTypeName(63);
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public void setAlbum_img(String album_img) {
        this.album_img = album_img;
    }

    public void setAlbum_img_large(String album_img_large) {
        this.album_img_large = album_img_large;
    }

    public void setAlbum_img_medium(String album_img_medium) {
        this.album_img_medium = album_img_medium;
    }

    public void setAlbum_img_mini(String album_img_mini) {
        this.album_img_mini = album_img_mini;
    }

    public void setAlbum_img_small(String album_img_small) {
        this.album_img_small = album_img_small;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public void setAlbum_translate_name(String album_translate_name) {
        this.album_translate_name = album_translate_name;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setFormPage(String formPage) {
        this.formPage = formPage;
    }

    public void setFunType(String funType) {
        this.funType = funType;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIscollect(int iscollect) {
        this.iscollect = iscollect;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setSinger_id(String singer_id) {
        this.singer_id = singer_id;
    }

    public void setSinger_name(String singer_name) {
        this.singer_name = singer_name;
    }

    public void setSongs(List<SongBean> songs) {
        this.songs = songs;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
