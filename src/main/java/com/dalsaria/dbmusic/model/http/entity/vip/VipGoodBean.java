/*
 * A Gson-mapped, Serializable description of one purchasable VIP good. It holds an id, a name,
 * several price strings, a QR-code url and text, discount text, tag images, focus and normal
 * description images, and the accepted payment types. Annotated fields take snake_case JSON keys,
 * and the rest are matched by their exact field names. Prices stay as received strings, with no
 * arithmetic or parsing here.
 */
package com.dalsaria.dbmusic.model.http.entity.vip;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VipGoodBean implements Serializable {
    /**
     * Read from "goods_id"; absent keys leave String fields null.
     */
    @SerializedName("goods_id")
    private String goodId;// 商品id
    private String name;// 商品名称
    private String desc;// 商品描述
    /**
     * Four price strings come from four keys: "price", "payMonthly", "origin_price" and
     * "real_price". This class does not relate or check them against each other.
     */
    private String price;
    private String payMonthly;// 月费
    @SerializedName("origin_price")
    private String originalPrice;// 原价
    @SerializedName("real_price")
    private String realPrice;
    @SerializedName("qrcode_url")
    private String qrcodeUrl;// 二维码
    @SerializedName("discount_desc")
    private String vipDiscount;// 会员折扣描述
    @SerializedName("discount_price_str")
    private String vipDiscountPriceStr;// 折后价格显示
    @SerializedName("tag_img")
    private String tag;// 商品标签
    /**
     * "is_mc" is read as an int, so a missing key leaves 0, and a JSON true or false will not
     * parse into it.
     */
    @SerializedName("is_mc")
    private int goodType;
    /**
     * Unannotated snake_case fields use these exact names as JSON keys.
     */
    private String qrcode_desc;// 二维码描述信息
    private String vip_desc_img_foc;// vip说明图片焦点态
    private String vip_desc_img_nor;// vip说明图片普通态
    @SerializedName("v2_tag_img")
    private String tag2;// 商品标签
    /**
     * Holds null when "payment_type" is absent. getPaymentType returns this same list object, so
     * changes made by callers show up here.
     */
    @SerializedName("payment_type")
    private List<Integer> paymentType;// 支付方式

    /**
     * contentId and contentName are filled by Gson only if the JSON has these exact keys;
     * otherwise they stay null until their setters run.
     */
    private String contentId;
    private String contentName;

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPayMonthly() {
        return payMonthly;
    }

    public void setPayMonthly(String payMonthly) {
        this.payMonthly = payMonthly;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public String getVipDiscount() {
        return vipDiscount;
    }

    public void setVipDiscount(String vipDiscount) {
        this.vipDiscount = vipDiscount;
    }

    public String getVipDiscountPriceStr() {
        return vipDiscountPriceStr;
    }

    public void setVipDiscountPriceStr(String vipDiscountPriceStr) {
        this.vipDiscountPriceStr = vipDiscountPriceStr;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getGoodType() {
        return goodType;
    }

    public void setGoodType(int goodType) {
        this.goodType = goodType;
    }

    public String getQrcode_desc() {
        return qrcode_desc;
    }

    public void setQrcode_desc(String qrcode_desc) {
        this.qrcode_desc = qrcode_desc;
    }

    public String getVip_desc_img_foc() {
        return vip_desc_img_foc;
    }

    public void setVip_desc_img_foc(String vip_desc_img_foc) {
        this.vip_desc_img_foc = vip_desc_img_foc;
    }

    public String getVip_desc_img_nor() {
        return vip_desc_img_nor;
    }

    public void setVip_desc_img_nor(String vip_desc_img_nor) {
        this.vip_desc_img_nor = vip_desc_img_nor;
    }

    public String getTag2() {
        return tag2;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public List<Integer> getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(List<Integer> paymentType) {
        this.paymentType = paymentType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    /**
     * Covers all nineteen fields. String values are wrapped in single quotes, so a missing name
     * prints as name='null', while goodType and paymentType are printed bare.
     */
    @Override
    public String toString() {
        return "VipGoodBean{" +
                "goodId='" + goodId + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", price='" + price + '\'' +
                ", payMonthly='" + payMonthly + '\'' +
                ", originalPrice='" + originalPrice + '\'' +
                ", realPrice='" + realPrice + '\'' +
                ", qrcodeUrl='" + qrcodeUrl + '\'' +
                ", vipDiscount='" + vipDiscount + '\'' +
                ", vipDiscountPriceStr='" + vipDiscountPriceStr + '\'' +
                ", tag='" + tag + '\'' +
                ", goodType=" + goodType +
                ", qrcode_desc='" + qrcode_desc + '\'' +
                ", vip_desc_img_foc='" + vip_desc_img_foc + '\'' +
                ", vip_desc_img_nor='" + vip_desc_img_nor + '\'' +
                ", tag2='" + tag2 + '\'' +
                ", paymentType=" + paymentType +
                ", contentId='" + contentId + '\'' +
                ", contentName='" + contentName + '\'' +
                '}';
    }
}
