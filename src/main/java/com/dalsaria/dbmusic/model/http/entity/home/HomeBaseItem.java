/*
 * Base type for one home-page module row, filled by Gson and passed as a Parcelable; the type
 * parameter is the kind of child item a subclass holds. getModePosition and getModeTitle fall back
 * to sort and title when the server leaves pit_sort or model_name empty. The annotation interfaces
 * hold the int codes kept in type and blockType, and subclasses such as the back-to-top item
 * preset type from CommonType. writeToParcel, the Parcel constructor and readFromParcel share one
 * fixed field order.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class HomeBaseItem<T> implements Parcelable {
    private String title;

    @SerializedName("pit_sort")
    private String modePosition;


    @SerializedName("client_type")
    private int type;

    /**
     * block_type is an int here, while HomeBaseChildItem keeps the same key as a String.
     */
    @SerializedName("block_type")
    private int blockType;

    @SerializedName("model_id")
    private String modeId;

    private String sort;

    @SerializedName("model_name")
    private String modeTitle;

    private String img;

    private int showBtn;


    /**
     * Falls back to sort only when modePosition is null or empty and sort is not. For example,
     * modePosition null with sort "3" gives "3"; if both are empty, modePosition itself (null or
     * "") is returned.
     */
    public String getModePosition() {
        if (TextUtils.isEmpty(modePosition)) {
            if (!TextUtils.isEmpty(sort)) {
                return sort;
            }
        }
        return modePosition;
    }

    /**
     * model_name wins when non-empty; otherwise the plain title is returned, which may itself be
     * null.
     */
    public String getModeTitle() {
        if (!TextUtils.isEmpty(modeTitle)) {
            return modeTitle;
        }
        return title;
    }

    public HomeBaseItem() {
    }

    /**
     * Reads in writeToParcel's order, and the Parcel constructor repeats the same sequence, so all
     * three must change together.
     */
    public void readFromParcel(Parcel source) {
        type = source.readInt();
        title = source.readString();
        blockType = source.readInt();
        img = source.readString();
        modeId = source.readString();
        modeTitle = source.readString();
        sort = source.readString();
        modePosition = source.readString();
        showBtn = source.readInt();
    }


    /**
     * Layout: type, title, blockType, img, modeId, modeTitle, sort, modePosition, showBtn.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeInt(blockType);

        dest.writeString(img);
        dest.writeString(modeId);
        dest.writeString(modeTitle);
        dest.writeString(sort);
        dest.writeString(modePosition);
        dest.writeInt(showBtn);
    }

    public static final Creator<HomeBaseItem> CREATOR = new Creator<HomeBaseItem>() {
        @Override
        public HomeBaseItem createFromParcel(Parcel source) {
            return new HomeBaseItem(source);
        }

        @Override
        public HomeBaseItem[] newArray(int size) {
            return new HomeBaseItem[size];
        }
    };

    public HomeBaseItem(Parcel in) {
        type = in.readInt();

        title = in.readString();
        blockType = in.readInt();
        img = in.readString();
        modeId = in.readString();
        modeTitle = in.readString();
        sort = in.readString();
        modePosition = in.readString();
        showBtn = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Codes for blockType, from 1 for default to 4. SOURCE retention drops the annotation at
     * compile time, while the int constants stay usable in code.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BlockType {
        int KEY_BLOCK_DEFAULT = 1;
        int KEY_BLOCK_SONG_LIST = 2;
        int KEY_BLOCK_SING = 3;
        int KEY_BLOCK_SINGLE = 4;
    }

    public  int getBlockType() {
        return blockType;
    }


    /**
     * Codes compared against type (client_type). They range from 1 to 79 and are not listed in
     * numeric order.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChoiceType {
        int KEY_TITLE = 66;
        int KEY_LOGIN = 67;
        //音频
        int KEY_TRANSCEIVER = 10;
        int KEY_MUSIC_LIB_SUBPAGE = 68;   //音樂庫子頁面
        int KEY_TITLE_BUTTON = 79;   //标题按钮模块
        int KEY_BACK_TOP = 69;   //返回顶部模块


        int KEY_BANNER = 1;                    //Banner
        int KEY_BANNER_MEDIUM = 76;         //中banner
        int KEY_SMALL_PREFECTURE = 72;
        int KEY_VIDEO_BANNER = 74;   //视频Banner
        int KEY_KTV_SINGLE = 73;   //KTV单独推荐
        int KEY_KTV_CODE = 77;   //KTV码
        int KEY_KTV_GUESS_YOU_SING = 78;   //猜你唱一唱的歌

        //单个推荐
        int KEY_SINGLE = 11;
        int KEY_SINGLE_V2 = 75;

        int KEY_ONE_RECTANGLE = 6;

        int KEY_TWO_RECTANGLE = 7;

        int KEY_THREE_RECTANGLE = 5;
        int KEY_FIVE_RECTANGLE = 2;

        int KEY_FOUR_RECTANGLE = 71;      //四列图片墙

        int KEY_SMALL_FIVE_RECTANGLE = 70;   //（小区块样式）


        int KEY_FIVE_RECTANGLE_RECOMMEND = 3;
        int KEY_FIVE_ROUND = 4;


        int KEY_LEADERBOARD = 8;            // 榜单
        int KEY_LEADERBOARD_RECTANGLE = 9;
    }

    /**
     * The base row has no children and returns null. Subclasses holding a list, such as the
     * hot-song row, override it to return that list, so callers can get null for rows without one.
     */
    public List<T> getChildData() {
        return null;
    }

    public String getImg() {
        return img;
    }

    public String getModeId() {
        return modeId;
    }

    public int getShowBtn() {
        return showBtn;
    }

    public String getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setBlockType(int blockType) {
        this.blockType = blockType;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setModeId(String modeId) {
        this.modeId = modeId;
    }

    public void setModePosition(String modePosition) {
        this.modePosition = modePosition;
    }

    public void setModeTitle(String modeTitle) {
        this.modeTitle = modeTitle;
    }

    public void setShowBtn(int showBtn) {
        this.showBtn = showBtn;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Codes for shared layouts, 199 to 212, kept apart from the ChoiceType range;
     * HomeCommonBackTopItem sets 199 in its constructor.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CommonType {
        //公共返回顶部按钮专用
        int KEY_COMMON_BACK_TOP = 199;

        //通用的标题栏
        int KEY_COMMON_TITLE = 200;

        //一键听歌
        int KEY_COMMON_LISTEN_NOW_180 = 201;

        //2列图片墙
        int KEY_COMMON_REC_2_360 = 202;
        //2列图片墙
        int KEY_COMMON_REC_2_230 = 210;
        //4列图片墙
        int KEY_COMMON_REC_4_230 = 203;
        //3列图片墙
        int KEY_COMMON_REC_3_230 = 204;

        //热门歌曲
        int KEY_COMMON_HOT_SONG_230 = 205;

        //6列
        int KEY_COMMON_REC_6_160 = 206;
        //歌单 6列
        int KEY_COMMON_SONG_LIST_6_360 = 207;
        //3列网格
        int KEY_COMMON_REC_3_314 = 208;
        //歌單排行  榜单
        int KEY_COMMON_SONG_RANK = 209;
        //热门推荐
        int KEY_COMMON_REC_3_374_WITH_TITLE = 212;
        //多视频组列表
        int KEY_COMMON_REC_VIDEO = 211;
    }
}
