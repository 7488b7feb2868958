/*
 * Data item for one recommended slot inside a home module, filled by Gson from snake_case server
 * keys and passed between components as a Parcelable. The interface getters turn raw fields into
 * strings: most map null or empty to "", getPitId falls back from pitId to id, and
 * jumpConfigTypeName falls back to a name derived from playType. writeToParcel, the Parcel
 * constructor and readFromParcel share one fixed field order. Subclasses such as the hot-song item
 * extend that order by calling super first and appending their own fields.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.report3.ContentInfo;
import app.report3.ContentItem;
import app.report3.ModeInfo;
import app.report3.FromTypeNames;
import app.report3.JumpConfig2;
import app.report3.PitInfo;

public class HomeBaseChildItem implements ContentInfo, Serializable, Parcelable, IPlayingState, ModeInfo, PitInfo, JumpConfig2, ContentItem {

    /**
     * client_type 跳转
     */
    @SerializedName("client_type")
    private int type;

    @SerializedName("play_id_name")
    private String playIdName;

    /**
     * 推荐位ID
     */
    private int id;

    /**
     * pit_id from the server; 0 means it was absent, and getPitId then reports id instead.
     */
    @SerializedName("pit_id")
    private int pitId;
    /**
     * 推荐位名称
     */

    @SerializedName("pit_name")
    private String pitName;
    /**
     * 推荐位播放的ID
     */
    @SerializedName("play_id")
    private String playId;
    /**
     * 播放类型 服务器返回字段
     */
    @SerializedName("play_type")
    private int playType;

    /**
     * 播放类型名称
     * 服务器返回字段
     */
    @SerializedName("play_type_name")
    private String playTypeName;

    /**
     * block_type 2 表示歌单
     */
    @SerializedName("block_type")
    private String blockType;


    /**
     * model_id is stored as modeId. getModeId returns it with null or empty turned into "", as
     * getModeName and getModePosition do for model_name and pit_sort.
     */
    @SerializedName("model_id")
    private String modeId;

    /**
     * 客户端额外需要的字段
     * 行下标
     */
    private int rowPosition;

    /**
     * 模块名称
     */
    @SerializedName("model_name")
    private String modeTitle;

    /**
     * 模块下标位置
     */
    @SerializedName("pit_sort")
    private String modePosition;


    public HomeBaseChildItem() {
    }


    /**
     * Only the literal text "null" is turned into ""; a real null or empty playId is returned as
     * it is, unlike jumpConfigId, which maps both to "".
     */
    @Override
    public String getContentId() {
        if (TextUtils.equals(playId, "null")) {
            return "";
        } else {
            return playId;
        }
    }

    @Override
    public String getContentName() {
        return TextUtils.isEmpty(pitName) ? "" : pitName;
    }

    @Override
    public String getModeId() {
        return TextUtils.isEmpty(modeId) ? "" : modeId;
    }

    @Override
    public String getModeName() {
        return TextUtils.isEmpty(modeTitle) ? "" : modeTitle;
    }

    @Override
    public String getModePosition() {
        return TextUtils.isEmpty(modePosition) ? "" : modePosition;
    }

    /**
     * Prefers pitId when it is non-zero, otherwise falls back to id. For example, pitId 0 with id
     * 12 gives "12", and both 0 give "0".
     */
    @Override
    public String getPitId() {
        if (pitId != 0) {
            return String.valueOf(pitId);
        }

        String idValue = String.valueOf(id);
        return TextUtils.equals(idValue, "null") ? "" : idValue;
    }

    @Override
    public String jumConfigIdName() {
        return TextUtils.isEmpty(playIdName) ? "" : playIdName;
    }

    @Override
    public String jumpConfigId() {
        return TextUtils.isEmpty(playId) ? "" : playId;
    }

    /**
     * Uses the server's play_type_name when present; when it is null or empty, asks FromTypeNames
     * for a name built from the numeric playType.
     */
    @Override
    public String jumpConfigTypeName() {
        return TextUtils.isEmpty(playTypeName) ? FromTypeNames.getFromTypeName(playType) : playTypeName;
    }

    /**
     * Must read the same fields in the same order as writeToParcel. A subclass override calls this
     * first and then reads its own appended fields, so a change here shifts the layout of every
     * subclass.
     */
    public void readFromParcel(Parcel source) {
        id = source.readInt();
        playIdName = source.readString();
        rowPosition = source.readInt();
        pitName = source.readString();
        playId = source.readString();
        playType = source.readInt();
        playTypeName = source.readString();
        blockType = source.readString();


        type = source.readInt();
        modeId = source.readString();
        modeTitle = source.readString();
        modePosition = source.readString();
        pitId = source.readInt();
    }


    /**
     * The order here fixes the parcel layout: id, playIdName, rowPosition, pitName, playId,
     * playType, playTypeName, blockType, type, modeId, modeTitle, modePosition, pitId. Subclasses append
     * their fields after this.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(playIdName);
        dest.writeInt(rowPosition);

        dest.writeString(pitName);
        dest.writeString(playId);
        dest.writeInt(playType);
        dest.writeString(playTypeName);
        dest.writeString(blockType);
        dest.writeInt(type);
        dest.writeString(modeId);
        dest.writeString(modeTitle);
        dest.writeString(modePosition);
        dest.writeInt(pitId);


    }

    /**
     * Builds items through the Parcel constructor, which reads the layout that writeToParcel
     * produced.
     */
    public static final Creator<HomeBaseChildItem> CREATOR = new Creator<HomeBaseChildItem>() {
        @Override
        public HomeBaseChildItem createFromParcel(Parcel source) {
            return new HomeBaseChildItem(source);
        }

        @Override
        public HomeBaseChildItem[] newArray(int size) {
            return new HomeBaseChildItem[size];
        }
    };

    /**
     * Mirrors readFromParcel field for field. Both must be edited together with writeToParcel, or
     * values land in the wrong fields or reads run past the written data.
     */
    public HomeBaseChildItem(Parcel in) {
        id = in.readInt();
        playIdName = in.readString();
        rowPosition = in.readInt();

        pitName = in.readString();
        playId = in.readString();
        playType = in.readInt();
        playTypeName = in.readString();
        blockType = in.readString();
        type = in.readInt();
        modeId = in.readString();

        modeTitle = in.readString();
        modePosition = in.readString();
        pitId = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Raw block_type, which may be null; getModelType is the form that turns null into "".
     */
    public String getBlockType() {
        return blockType;
    }

    public int getId() {
        return id;
    }

    public String getModeTitle() {
        return modeTitle;
    }

    /**
     * Returns block_type as text, e.g. "2" for a song list per the field's note, or "" when the
     * server sent none.
     */
    @Override
    public String getModelType() {
        return blockType == null ? "" : blockType;
    }

    @Override
    public String getPitName() {
        return pitName;
    }

    @Override
    public String getPlayId() {
        return playId;
    }

    @Override
    public int getPlayType() {
        return playType;
    }

    public String getPlayTypeName() {
        return playTypeName;
    }

    public int getRowPosition() {
        return rowPosition;
    }

    public int getType() {
        return type;
    }

    /**
     * Numeric play type as a string; an unset playType gives "0".
     */
    @Override
    public String jumpConfigType() {
        return String.valueOf(playType);
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public void setId(int id) {
        this.id = id;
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

    public void setPitId(int pitId) {
        this.pitId = pitId;
    }

    public void setPitName(String pitName) {
        this.pitName = pitName;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setPlayTypeName(String playTypeName) {
        this.playTypeName = playTypeName;
    }

    public void setRowPosition(int rowPosition) {
        this.rowPosition = rowPosition;
    }

    public void setType(int type) {
        this.type = type;
    }



}
