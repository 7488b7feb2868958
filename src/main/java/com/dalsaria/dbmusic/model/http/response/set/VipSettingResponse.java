/*
 * Holds the VIP block of the settings page as parsed from a JSON reply: the body's "data" array
 * becomes a list of VipSettingDataBean entries, each with texts, background images, a color set, a
 * list of buttons and a pay-result popup. Gson fills each field from the key in its
 * @SerializedName annotation, or from the field name where there is none, and the getters and
 * setters only read and write those fields. Every class here implements Serializable, so a parsed
 * entry with its nested buttons, colors and popup can go through Java serialization as one object
 * graph.
 */
package com.dalsaria.dbmusic.model.http.response.set;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 设置页面-vip设置
 */

public class VipSettingResponse extends BaseHttpResponse implements Serializable {

    /**
     * Null when the reply has no "data" key, while an empty array gives an empty list, so a reader
     * has to handle both cases.
     */
    @SerializedName("data")
    private List<VipSettingDataBean> data;

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this response.
     */
    public List<VipSettingDataBean> getData() {
        return data;
    }

    public void setData(List<VipSettingDataBean> data) {
        this.data = data;
    }

    /**
     * One VIP entry of the settings page; it keeps the text and background variants for several
     * user states side by side and chooses none of them itself.
     */
    public static class VipSettingDataBean implements Serializable {

        @SerializedName("title")
        private String title;
        @SerializedName("subTitle")
        private String subTitle;
        /**
         * A primitive int, so it stays 0 when the "type" key is absent rather than becoming null.
         */
        @SerializedName("type")
        private int type;
        /**
         * noLoginText, vipExpireText and noVipText are alternative texts for different user
         * states; all three are kept, and nothing here decides which one applies.
         */
        @SerializedName("noLoginText")
        private String noLoginText;
        @SerializedName("vipExpireText")
        private String vipExpireText;
        @SerializedName("noVipText")
        private String noVipText;
        /**
         * vipBg and noVipBg are the VIP and non-VIP backgrounds, kept as plain strings like the
         * texts above.
         */
        @SerializedName("vipBg")
        private String vipBg;
        @SerializedName("noVipBg")
        private String noVipBg;
        /**
         * Null when "btnList" is absent; otherwise the buttons keep the order of the JSON array.
         */
        @SerializedName("btnList")
        private List<BtnListBean> btnList;
        /**
         * Plain strings under "registration"; null if the key is missing.
         */
        @SerializedName("registration")
        private List<String> registration;
        /**
         * The JSON key is "colors" while the field and its accessors use vipColorBean, so renaming
         * the field keeps parsing working but changing the annotation value does not.
         */
        @SerializedName("colors")
        private VipColorBean vipColorBean;

        /**
         * The "popType" key holds an object with title, desc and img rather than a type code, and
         * Gson parses it into VipPayResultTip.
         */
        @SerializedName("popType")
        private VipPayResultTip vipPayResultTip;

        /**
         * Returns the stored list directly, so edits through it change this entry.
         */
        public List<BtnListBean> getBtnList() {
            return btnList;
        }

        public String getNoLoginText() {
            return noLoginText;
        }

        public String getNoVipBg() {
            return noVipBg;
        }

        public String getNoVipText() {
            return noVipText;
        }

        public List<String> getRegistration() {
            return registration;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getVipBg() {
            return vipBg;
        }

        public VipColorBean getVipColorBean() {
            return vipColorBean;
        }

        public String getVipExpireText() {
            return vipExpireText;
        }

        public VipPayResultTip getVipPayResultTip() {
            return vipPayResultTip;
        }

        public void setBtnList(List<BtnListBean> btnList) {
            this.btnList = btnList;
        }

        public void setNoLoginText(String noLoginText) {
            this.noLoginText = noLoginText;
        }

        public void setNoVipBg(String noVipBg) {
            this.noVipBg = noVipBg;
        }

        public void setNoVipText(String noVipText) {
            this.noVipText = noVipText;
        }

        public void setRegistration(List<String> registration) {
            this.registration = registration;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVipBg(String vipBg) {
            this.vipBg = vipBg;
        }

        public void setVipColorBean(VipColorBean vipColorBean) {
            this.vipColorBean = vipColorBean;
        }

        public void setVipExpireText(String vipExpireText) {
            this.vipExpireText = vipExpireText;
        }

        public void setVipPayResultTip(VipPayResultTip vipPayResultTip) {
            this.vipPayResultTip = vipPayResultTip;
        }

        /**
         * One button, pairing the string under "jumpName" with the jump settings object under
         * "jumpConfig".
         */
        public static class BtnListBean implements Serializable {

            @SerializedName("jumpName")
            private String jumpName;
            @SerializedName("jumpConfig")
            private JumpConfigBean jumpConfig;

            public JumpConfigBean getJumpConfig() {
                return jumpConfig;
            }

            public String getJumpName() {
                return jumpName;
            }

            public void setJumpConfig(JumpConfigBean jumpConfig) {
                this.jumpConfig = jumpConfig;
            }

            public void setJumpName(String jumpName) {
                this.jumpName = jumpName;
            }
        }

        /**
         * Jump target of a button; jumpType comes from "jump_type" and is 0 when missing, and
         * nothing here checks that link or package fits that type.
         */
        public static class JumpConfigBean implements Serializable {

            @SerializedName("jump_type")
            private int jumpType;
            @SerializedName("link")
            private String link;
            /**
             * "package" is a reserved word in Java, so the field is named packageX and only this
             * annotation ties it to the JSON key.
             */
            @SerializedName("package")
            private String packageX;

            public int getJumpType() {
                return jumpType;
            }

            public String getLink() {
                return link;
            }

            public String getPackageX() {
                return packageX;
            }

            public void setJumpType(int jumpType) {
                this.jumpType = jumpType;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setPackageX(String packageX) {
                this.packageX = packageX;
            }
        }

        /**
         * Twelve color strings forming start and end pairs for title, subtitle and button, each
         * with a VIP and a non-VIP variant; they are stored as raw strings with no parsing or
         * checking here.
         */
        public static class VipColorBean implements Serializable {
            @SerializedName("titleVipStartColor")
            private String titleVipStartColor;
            @SerializedName("titleVipEndColor")
            private String titleVipEndColor;
            @SerializedName("titleNoVipStartColor")
            private String titleNoVipStartColor;
            @SerializedName("titleNoVipEndColor")
            private String titleNoVipEndColor;
            @SerializedName("subTitleVipStartColor")
            private String subTitleVipStartColor;
            @SerializedName("subTitleVipEndColor")
            private String subTitleVipEndColor;
            @SerializedName("subTitleNoVipStartColor")
            private String subTitleNoVipStartColor;
            @SerializedName("subTitleNoVipEndColor")
            private String subTitleNoVipEndColor;
            @SerializedName("btnVipStartColor")
            private String btnVipStartColor;
            @SerializedName("btnVipEndColor")
            private String btnVipEndColor;
            @SerializedName("btnNoVipStartColor")
            private String btnNoVipStartColor;
            @SerializedName("btnNoVipEndColor")
            private String btnNoVipEndColor;

            public String getBtnNoVipEndColor() {
                return btnNoVipEndColor;
            }

            public String getBtnNoVipStartColor() {
                return btnNoVipStartColor;
            }

            public String getBtnVipEndColor() {
                return btnVipEndColor;
            }

            public String getBtnVipStartColor() {
                return btnVipStartColor;
            }

            public String getSubTitleNoVipEndColor() {
                return subTitleNoVipEndColor;
            }

            public String getSubTitleNoVipStartColor() {
                return subTitleNoVipStartColor;
            }

            public String getSubTitleVipEndColor() {
                return subTitleVipEndColor;
            }

            public String getSubTitleVipStartColor() {
                return subTitleVipStartColor;
            }

            public String getTitleNoVipEndColor() {
                return titleNoVipEndColor;
            }

            public String getTitleNoVipStartColor() {
                return titleNoVipStartColor;
            }

            public String getTitleVipEndColor() {
                return titleVipEndColor;
            }

            public String getTitleVipStartColor() {
                return titleVipStartColor;
            }

            public void setBtnNoVipEndColor(String btnNoVipEndColor) {
                this.btnNoVipEndColor = btnNoVipEndColor;
            }

            public void setBtnNoVipStartColor(String btnNoVipStartColor) {
                this.btnNoVipStartColor = btnNoVipStartColor;
            }

            public void setBtnVipEndColor(String btnVipEndColor) {
                this.btnVipEndColor = btnVipEndColor;
            }

            public void setBtnVipStartColor(String btnVipStartColor) {
                this.btnVipStartColor = btnVipStartColor;
            }

            public void setSubTitleNoVipEndColor(String subTitleNoVipEndColor) {
                this.subTitleNoVipEndColor = subTitleNoVipEndColor;
            }

            public void setSubTitleNoVipStartColor(String subTitleNoVipStartColor) {
                this.subTitleNoVipStartColor = subTitleNoVipStartColor;
            }

            public void setSubTitleVipEndColor(String subTitleVipEndColor) {
                this.subTitleVipEndColor = subTitleVipEndColor;
            }

            public void setSubTitleVipStartColor(String subTitleVipStartColor) {
                this.subTitleVipStartColor = subTitleVipStartColor;
            }

            public void setTitleNoVipEndColor(String titleNoVipEndColor) {
                this.titleNoVipEndColor = titleNoVipEndColor;
            }

            public void setTitleNoVipStartColor(String titleNoVipStartColor) {
                this.titleNoVipStartColor = titleNoVipStartColor;
            }

            public void setTitleVipEndColor(String titleVipEndColor) {
                this.titleVipEndColor = titleVipEndColor;
            }

            public void setTitleVipStartColor(String titleVipStartColor) {
                this.titleVipStartColor = titleVipStartColor;
            }
        }

        public static class VipPayResultTip implements Serializable {

            private String title;
            private String desc;
            private String img;

            public String getDesc() {
                return desc;
            }

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
