package com.dalsaria.dbmusic.model.db.pojo;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.dalsaria.dbmusic.model.db.dao.user.VipInfoConverter;

import java.util.List;

/**
 * The logged-in user (a row of the "user" table, also the "data" of the user-info response).
 * id "-1" is the visitor. isVip and isKtvVip with their expiry times are the music and KTV
 * memberships; the kg* fields hold the bound Kugou account; loginSource tells how the user logged
 * in.
 */
@Entity(tableName = "user")
public class UserBean implements Cloneable {

    @PrimaryKey
    @NonNull
    private String id;

    private String name;

    private String avatar;

    private String openid;

    private String token;

    private String mobile;

    private int isVip;

    /**
     * Music membership expiry; stored in the column "expireTime".
     */
    @ColumnInfo(name = "expireTime")
    private String expireTimeVip;

    private String expireTimeToken;

    private String outUid;

    private String kgLogin;

    private String kgUid;

    private String kgToken;

    private String isKtvVip;

    private String expireTimeKtv;

    private int loginSource;

    /**
     * One entry per membership type; stored as JSON text by VipInfoConverter.
     */
    @TypeConverters(VipInfoConverter.class)
    private List<VipInfoBean> vipInfo;

    public UserBean(@NonNull String id) {
        this.id = id;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getExpireTimeKtv() {
        return expireTimeKtv;
    }

    public String getExpireTimeToken() {
        return expireTimeToken;
    }

    public String getExpireTimeVip() {
        return expireTimeVip;
    }

    public String getIsKtvVip() {
        return isKtvVip;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getKgLogin() {
        return kgLogin;
    }

    public String getKgToken() {
        return kgToken;
    }

    public String getKgUid() {
        return kgUid;
    }

    public int getLoginSource() {
        return loginSource;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getOpenid() {
        return openid;
    }

    public String getOutUid() {
        return outUid;
    }

    public String getToken() {
        return token;
    }

    public List<VipInfoBean> getVipInfo() {
        return vipInfo;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExpireTimeKtv(String expireTimeKtv) {
        this.expireTimeKtv = expireTimeKtv;
    }

    public void setExpireTimeToken(String expireTimeToken) {
        this.expireTimeToken = expireTimeToken;
    }

    public void setExpireTimeVip(String expireTimeVip) {
        this.expireTimeVip = expireTimeVip;
    }

    public void setIsKtvVip(String isKtvVip) {
        this.isKtvVip = isKtvVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setKgLogin(String kgLogin) {
        this.kgLogin = kgLogin;
    }

    public void setKgToken(String kgToken) {
        this.kgToken = kgToken;
    }

    public void setKgUid(String kgUid) {
        this.kgUid = kgUid;
    }

    public void setLoginSource(int loginSource) {
        this.loginSource = loginSource;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setOutUid(String outUid) {
        this.outUid = outUid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVipInfo(List<VipInfoBean> vipInfo) {
        this.vipInfo = vipInfo;
    }

    @Override
    public String toString() {
        return "UserBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", isVip=" + isVip +
                ", isKtvVip='" + isKtvVip + '\'' +
                ", loginSource=" + loginSource +
                '}';
    }

    /**
     * A shallow copy, kept as the state before a change (a payment) to compare with the user
     * loaded after it.
     */
    @Override
    public UserBean clone() {
        try {
            return (UserBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * One membership of the user: its type, whether it is active (isVip 1) and when it ends.
     */
    public static class VipInfoBean {
        private int type;
        private int isVip;
        private long expire;
        /**
         * Benefit text for this membership type, read from the same JSON as the other fields;
         * null when the server sends none.
         */
        private String notice;

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public long getExpire() {
            return expire;
        }

        public int getIsVip() {
            return isVip;
        }

        public int getType() {
            return type;
        }

        public void setExpire(long expire) {
            this.expire = expire;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
