/*
 * Response model for a renewal state whose "data" object maps to DataBean, with every setter
 * returning its own object so calls can be chained. Both classes are Serializable so the whole
 * response can go through Java serialization.
 */
package com.dalsaria.dbmusic.model.http.response.vip;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RenewStateResponse extends BaseHttpResponse implements Serializable{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Returns this so a caller can write new RenewStateResponse().setData(d) in one expression.
     */
    public RenewStateResponse setData(DataBean data) {
        this.data = data;
        return this;
    }

    /**
     * Must stay Serializable: serializing the outer response writes this object too, and a field
     * that cannot be serialized would make that fail.
     */
    public static class DataBean implements Serializable{

        /**
         * Annotated fields are read from snake_case JSON keys, while buyer and originalOrderNo
         * carry no annotation and are matched by their exact field names.
         */
        @SerializedName("callback_url")
        private String callbackUrl;
        private String buyer;
        @SerializedName("order_no")
        private String orderNo;
        private String originalOrderNo;
        @SerializedName("product_id")
        private String productId;
        @SerializedName("product_name")
        private String productName;

        public String getCallbackUrl() {
            return callbackUrl;
        }

        public String getBuyer() {
            return buyer;
        }

        public String getOriginalOrderNo() {
            return originalOrderNo;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public DataBean setCallbackUrl(String callbackUrl) {
            this.callbackUrl = callbackUrl;
            return this;
        }

        public DataBean setBuyer(String buyer) {
            this.buyer = buyer;
            return this;
        }

        public DataBean setOriginalOrderNo(String originalOrderNo) {

            this.originalOrderNo = originalOrderNo;
            return this;
        }

        public DataBean setOrderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public DataBean setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public DataBean setProductName(String productName) {
            this.productName = productName;
            return this;
        }
    }
}
