package com.dalsaria.dbmusic.model.http.response.login;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The accounts that logged in on this device before and can log in again with one click.
 */
public class QuickLoginHttpResponse extends BaseHttpResponse {

    private List<QuickLoginInfoBean> data;

    public List<QuickLoginInfoBean> getData() {
        return data;
    }

    public void setData(List<QuickLoginInfoBean> data) {
        this.data = data;
    }

    public static class QuickLoginInfoBean {
        private int id;
        /**
         * How the account logged in; sent back with id to log in or to remove the entry.
         */
        @SerializedName("login_id")
        private int loginId;
        private String uid;
        private String nickname;
        private String avatar;
        private String mobile;
        /**
         * Which dialog shows the entry; set on the client.
         */
        private transient String type;
        /**
         * The entry shows its delete mark; set on the client.
         */
        private transient boolean isDelete;
        /**
         * The entry is the "add account" placeholder; set on the client.
         */
        private transient boolean isAdd;

        public String getAvatar() {
            return avatar;
        }

        public int getId() {
            return id;
        }

        public int getLoginId() {
            return loginId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public boolean isAdd() {
            return isAdd;
        }

        public boolean isDelete() {
            return isDelete;
        }

        public void setAdd(boolean add) {
            isAdd = add;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDelete(boolean delete) {
            isDelete = delete;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLoginId(int loginId) {
            this.loginId = loginId;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
