package com.zenderex.jumpbridge.pay;

import com.zenderex.jumpbridge.interfaces.IPayCallback;

/**
 * The order handed to a jump strategy's pay or payRouter.
 */
public abstract class PayConfig {
    protected String orderNumber;
    protected String productPrice;
    protected String productId;
    protected String productName;
    protected String productDesc;
    protected IPayCallback mPayCallback;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public IPayCallback getPayCallback() {
        return mPayCallback;
    }
}
