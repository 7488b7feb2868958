/*
 * Gson-mapped, Serializable settings for one tab of a VIP screen. It holds an int type and id, a
 * title and subtitle, old and new background images, focus and normal description images, a VIP
 * image, left-side text with its url, a default-selection value and two channel strings. type,
 * title and id have no annotation, so their field names are the JSON keys. The class only stores
 * values and does not interpret any of them.
 */
package com.dalsaria.dbmusic.model.http.entity.vip;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VipTabBean implements Serializable {
    private int type;    //界面类型
    private String title;  //标题
    @SerializedName("subtitle")
    private String subTitle;   //副标题
    /**
     * "back_img" and "new_back_img" are kept side by side; nothing here chooses between them.
     */
    @SerializedName("back_img")
    private String backImg;
    @SerializedName("new_back_img")
    private String newBackImg;
    /**
     * The focus-state and normal-state image urls are separate keys, and each stays null if its
     * key is absent.
     */
    @SerializedName("desc_img_foc")
    private String descImageFoc; //焦点态
    @SerializedName("desc_img_nor")
    private String descImageNor; //非焦点态
    @SerializedName("vip_img")
    private String vipImg;
    @SerializedName("left_desc")
    private String leftDesc;
    @SerializedName("left_desc_url")
    private String leftDescUrl;
    /**
     * The JSON key "default" is a Java keyword, so the annotation maps it onto select. It is an
     * int that stays 0 when the key is missing.
     */
    @SerializedName("default")
    private int select;

    /**
     * id has no annotation, so Gson fills it from the key "id".
     */
    private int id;
    /**
     * channel_show and channel_limit arrive as plain strings and are not split or parsed here.
     */
    @SerializedName("channel_show")
    private String channelShow;
    @SerializedName("channel_limit")
    private String channelLimit;

    public String getBackImg() {
        return backImg;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }

    public String getChannelLimit() {
        return channelLimit;
    }

    public void setChannelLimit(String channelLimit) {
        this.channelLimit = channelLimit;
    }

    public String getChannelShow() {
        return channelShow;
    }

    public void setChannelShow(String channelShow) {
        this.channelShow = channelShow;
    }

    public String getDescImageFoc() {
        return descImageFoc;
    }

    public void setDescImageFoc(String descImageFoc) {
        this.descImageFoc = descImageFoc;
    }

    public String getDescImageNor() {
        return descImageNor;
    }

    public void setDescImageNor(String descImageNor) {
        this.descImageNor = descImageNor;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLeftDesc() {
        return leftDesc;
    }

    public void setLeftDesc(String leftDesc) {
        this.leftDesc = leftDesc;
    }

    public String getLeftDescUrl() {
        return leftDescUrl;
    }

    public void setLeftDescUrl(String leftDescUrl) {
        this.leftDescUrl = leftDescUrl;
    }

    public String getNewBackImg() {
        return newBackImg;
    }

    public void setNewBackImg(String newBackImg) {
        this.newBackImg = newBackImg;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVipImg() {
        return vipImg;
    }

    public void setVipImg(String vipImg) {
        this.vipImg = vipImg;
    }

    /**
     * Lists every field except id. Strings are quoted, so an absent title prints as title='null'.
     */
    @Override
    public String toString() {
        return "VipTabBean{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", backImg='" + backImg + '\'' +
                ", newBackImg='" + newBackImg + '\'' +
                ", descImageFoc='" + descImageFoc + '\'' +
                ", descImageNor='" + descImageNor + '\'' +
                ", vipImg='" + vipImg + '\'' +
                ", leftDesc='" + leftDesc + '\'' +
                ", leftDescUrl='" + leftDescUrl + '\'' +
                ", select=" + select +
                ", channelShow='" + channelShow + '\'' +
                ", channelLimit='" + channelLimit + '\'' +
                '}';
    }
}
