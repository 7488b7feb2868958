/*
 * Room entity for the setbean table that holds one row of playback and screensaver settings, tied
 * to a UserBean row through user_id. Field initializers supply the defaults, and Gson names map
 * some fields to JSON keys. The Parcelable methods copy all seven fields in one fixed order so a
 * bean can be passed between Android components.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import config.ConfigManager;

/**
 * The foreign key makes the database reject an insert or update whose user_id matches no id in
 * UserBean's table; the two indices serve lookups by set_id and by user_id.
 */
@Entity(
        tableName = "setbean",

        /*外键：参照 UserBean 的 id*/
        foreignKeys = @ForeignKey(entity = UserBean.class, parentColumns = {"id"}, childColumns = {"user_id"}),

        //数据库表的索引    set_id,user_id作为索引
        indices = {@Index(value = {"set_id"}),
                @Index(value = {"user_id"})}
)
public class SetBean implements Parcelable {

    // Row key kept in column set_id; with autoGenerate, Room lets the database assign it on insert
    // while the field still holds 0.
    @ColumnInfo(name = "set_id")
    @PrimaryKey(autoGenerate = true)
    private int id;  //id

    private String user_id;  //userid

    // The default 2 and the defaults below come from initializers, which run in both constructors.
    // The Parcel constructor then overwrites them, so the ConfigManager lookup for backgroundPlay
    // also happens on every unparcel.
    @ColumnInfo(name = "play_mode")
    private int playMode = 2;

    /**
     * 播放品质
     */
    @SerializedName("sing_quality")
    private int bitRate = 1;

    /**
     * 是否开启后台播放
     * 1、开启   2、关闭
     */
    @SerializedName("background_play")
    private int backgroundPlay = ConfigManager.getInstance().isOpenBackgroundPlay() ? 1 : 2;

    /**
     * 屏保样式配置，默认0
     */
    @SerializedName("screensaver")
    private int screensaverType = 0;

    /**
     * 屏保启动时间，默认30
     */
    @SerializedName("screensaver_start_time")
    private int screensaverStartTime = 30;

    // Rebuilds beans through the Parcel constructor; newArray only allocates an array of nulls.
    public static final Creator<SetBean> CREATOR = new Creator<SetBean>() {
        @Override
        public SetBean createFromParcel(Parcel source) {
            return new SetBean(source);
        }

        @Override
        public SetBean[] newArray(int size) {
            return new SetBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the parcel format: the Parcel constructor reads the same seven
        // values in this exact order, so adding or moving a field must change both places
        // together.
        parcel.writeInt(this.id);
        parcel.writeString(this.user_id);
        parcel.writeInt(this.playMode);
        parcel.writeInt(this.bitRate);
        parcel.writeInt(this.backgroundPlay);
        parcel.writeInt(this.screensaverType);
        parcel.writeInt(this.screensaverStartTime);
    }

    // Leaves every field at its initializer default, with id 0 until Room assigns one.
    public SetBean() {

    }

    // Reads back in the order writeToParcel wrote; a mismatch would shift values into the wrong
    // fields.
    public SetBean(Parcel parcel) {
        this.id = parcel.readInt();
        this.user_id = parcel.readString();
        this.playMode = parcel.readInt();
        this.bitRate = parcel.readInt();
        this.backgroundPlay = parcel.readInt();
        this.screensaverType = parcel.readInt();
        this.screensaverStartTime = parcel.readInt();
    }

    public int getBackgroundPlay() {
        return backgroundPlay;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getId() {
        return id;
    }

    public int getPlayMode() {
        return playMode;
    }

    public int getScreensaverStartTime() {
        return screensaverStartTime;
    }

    public int getScreensaverType() {
        return screensaverType;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setBackgroundPlay(int backgroundPlay) {
        this.backgroundPlay = backgroundPlay;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setScreensaverStartTime(int screensaverStartTime) {
        this.screensaverStartTime = screensaverStartTime;
    }

    public void setScreensaverType(int screensaverType) {
        this.screensaverType = screensaverType;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
