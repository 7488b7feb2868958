/*
 * Carries the values for one payment: order number, product id, name, description and price as
 * strings, a callback and an extra property. PayBuilder collects them through chained setters, and
 * build hands the builder to the constructor, which copies each value into a field. Six of those
 * fields are inherited from PayConfig, while property is declared here with getProperty as its
 * only reader. createNew starts a builder from an existing config.
 */
package com.zenderex.jumpbridge.pay;

import com.zenderex.jumpbridge.interfaces.IPayCallback;

public class PayDefaultConfig extends PayConfig {
    /**
     * Declared in this class rather than in PayConfig, so only PayDefaultConfig instances carry
     * it.
     */
    private String property;

    public static class PayBuilder {
        private IPayCallback mPayCallback;
        private String orderNumber;
        private String productDesc;
        private String productId;
        private String productName;
        /**
         * Kept as a string; no parsing or range check happens anywhere in the builder.
         */
        private String productPrice;
        private String property;

        /**
         * Copies all seven values, overwriting anything set before, so setters meant to change the
         * copy must come after this call.
         */
        public PayBuilder createNew(PayDefaultConfig config) {
            this.orderNumber = config.orderNumber;
            this.productPrice = config.productPrice;
            this.productId = config.productId;
            this.productName = config.productName;
            this.productDesc = config.productDesc;
            this.mPayCallback = config.mPayCallback;
            this.property = config.property;
            return this;
        }

        public PayDefaultConfig build() {
            return new PayDefaultConfig(this);
        }

        public PayBuilder setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
            return this;
        }

        public PayBuilder setPayCallback(IPayCallback cb) {
            this.mPayCallback = cb;
            return this;
        }

        public PayBuilder setProductDesc(String productDesc) {
            this.productDesc = productDesc;
            return this;
        }

        public PayBuilder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public PayBuilder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public PayBuilder setProductPrice(String productPrice) {
            this.productPrice = productPrice;
            return this;
        }

        public PayBuilder setProperty(String property) {
            this.property = property;
            return this;
        }
    }

    public PayDefaultConfig(PayBuilder builder) {
        this.orderNumber = builder.orderNumber;
        this.productPrice = builder.productPrice;
        this.productId = builder.productId;
        this.productName = builder.productName;
        this.productDesc = builder.productDesc;
        this.mPayCallback = builder.mPayCallback;
        this.property = builder.property;
    }

    public String getProperty() {
        return this.property;
    }
}
