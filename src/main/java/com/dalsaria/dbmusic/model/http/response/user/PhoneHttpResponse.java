package com.dalsaria.dbmusic.model.http.response.user;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Result of a phone-number login. Type 1 carries the logged-in user (uid, token); type 2 carries
 * the Kugou accounts bound to the number, one of which must be picked.
 */
public class PhoneHttpResponse extends BaseHttpResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int type;
        private String uid;
        private String token;
        private String mobile;
        /**
         * A notice to show after logging in; empty when there is none.
         */
        @SerializedName("alert_message")
        private String alertMessage;
        private List<KuGouUserInfo> data;

        public String getAlertMessage() {
            return alertMessage;
        }

        public List<KuGouUserInfo> getData() {
            return data;
        }

        public String getMobile() {
            return mobile;
        }

        public String getToken() {
            return token;
        }

        public int getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public void setAlertMessage(String alertMessage) {
            this.alertMessage = alertMessage;
        }

        public void setData(List<KuGouUserInfo> data) {
            this.data = data;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * A Kugou account bound to the phone number; vipTypes names its memberships ("tv", "ksing").
     */
    public static class KuGouUserInfo {
        private String uid;
        private String name;
        private String avatar;
        @SerializedName("is_vip")
        private int isVip;
        @SerializedName("vip_types")
        private List<String> vipTypes;

        public String getAvatar() {
            return avatar;
        }

        public int getIsVip() {
            return isVip;
        }

        public String getName() {
            return name;
        }

        public String getUid() {
            return uid;
        }

        public List<String> getVipTypes() {
            return vipTypes;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setVipTypes(List<String> vipTypes) {
            this.vipTypes = vipTypes;
        }
    }
}
