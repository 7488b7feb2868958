/*
 * Holds the data returned when an order is placed, in a form Gson can fill from the JSON reply.
 * The outer class inherits the shared response fields from BaseHttpResponse and adds one nested
 * DataBean with the order details. The annotations map the server's snake_case keys onto the Java
 * field names. All values, including amounts, stay strings.
 */
package com.dalsaria.dbmusic.model.http.response.vip;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

/**
 * @description: 下单返回数据
 */
public class OrderResponse extends BaseHttpResponse {
    /**
     * Order details from the JSON key "data"; Gson leaves this null when the key is missing, so
     * callers should check it before use.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName(value = "order_no")
        public String orderNo;
        /**
         * The amount comes from "total_fee" rather than a key named price, and it is kept as text,
         * so callers must parse it themselves.
         */
        @SerializedName(value = "total_fee")
        public String price;
        @SerializedName(value = "renew_price")
        public String renewPrice;
        @SerializedName(value = "return_url")
        public String returnUrl;
        @SerializedName(value = "callback_url")
        public String callbackUrl;//回调
        @SerializedName(value = "goods_id")
        public String goodId;
        /**
         * Neither type nor buyer is annotated, so Gson matches the JSON keys "type" and "buyer" by
         * field name.
         */
        public String type;
        @SerializedName("goods_name")
        public String name;
        @SerializedName("goods_desc")
        public String desc;
        public String buyer;

        public String getBuyer() {
            return buyer;
        }

        public String getCallbackUrl() {
            return callbackUrl;
        }

        public String getDesc() {
            return desc;
        }

        public String getGoodId() {
            return goodId;
        }

        public String getName() {
            return name;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPrice() {
            return price;
        }

        public String getRenewPrice() {
            return renewPrice;
        }

        public String getReturnUrl() {
            return returnUrl;
        }

        public String getType() {
            return type;
        }

        public void setBuyer(String buyer) {
            this.buyer = buyer;
        }

        /**
         * Unlike the other setters, this one returns the same bean so calls can be chained.
         */
        public DataBean setCallbackUrl(String callbackUrl) {
            this.callbackUrl = callbackUrl;
            return this;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRenewPrice(String renewPrice) {
            this.renewPrice = renewPrice;
        }

        public void setReturnUrl(String returnUrl) {
            this.returnUrl = returnUrl;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
