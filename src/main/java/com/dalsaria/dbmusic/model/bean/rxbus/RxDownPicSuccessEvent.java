package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * A picture was downloaded to url (a local path); data is the id it was sent with.
 */
public class RxDownPicSuccessEvent implements Serializable {

    public String url;

    public String data;

    public RxDownPicSuccessEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
