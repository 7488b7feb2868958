package com.dalsaria.jumpbridge.pay_base;

/**
 * Extra order data passed to the channel as the JSON "property" of a pay config.
 */
public class DataVm {
    private String returnUrl;
    private String buyer;
    private String renew_price;
    private String type;
    private String callback_url;
    private String originalOrderNo;
    private boolean debug;

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getRenew_price() {
        return renew_price;
    }

    public void setRenew_price(String renew_price) {
        this.renew_price = renew_price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCallback_url() {
        return callback_url;
    }

    public void setCallback_url(String callback_url) {
        this.callback_url = callback_url;
    }

    public String getOriginalOrderNo() {
        return originalOrderNo;
    }

    public void setOriginalOrderNo(String originalOrderNo) {
        this.originalOrderNo = originalOrderNo;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
