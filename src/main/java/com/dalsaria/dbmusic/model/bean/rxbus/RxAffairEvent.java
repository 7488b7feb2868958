package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * A general notice on the bus: code names it (20: a picture was updated), data carries its value.
 */
public class RxAffairEvent implements Serializable {

    public int code;

    public String message;

    public Object data;

    public RxAffairEvent() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
