package com.dalsaria.dbmusic.model.http.response;

import java.io.Serializable;

/**
 * Base of the app's API responses. The business status sits in the "meta" object
 * ({"meta":{"code":200,"message":"..."},"data":...}); subclasses add their own "data".
 * Responses built locally (mapped from another source) set code and message directly.
 */
public class BaseHttpResponse implements Serializable {

    private Meta meta;

    public BaseHttpResponse() {
    }

    public BaseHttpResponse(Integer code, String message) {
        this.meta = new Meta(code, message);
    }

    /**
     * 业务状态码; null when the response carries no meta or no code.
     */
    public Integer getCode() {
        return null == meta ? null : meta.code;
    }

    public int getCode(int defCode) {
        return null != meta && null != meta.code ? meta.code : defCode;
    }

    public void setCode(Integer code) {
        if (meta == null) {
            meta = new Meta(code, null);
        } else {
            meta.code = code;
        }
    }

    /**
     * 业务描述; "" when the response carries no meta.
     */
    public String getMessage() {
        return null == meta ? "" : meta.message;
    }

    public void setMessage(String message) {
        if (meta == null) {
            meta = new Meta(null, message);
        } else {
            meta.message = message;
        }
    }

    /**
     * 业务请求是否成功: code 200 from the app's API, 0 in a response mapped from the KG SDK
     * (KugouResponseMapper). Without meta or code the answer is defValue.
     */
    public boolean isBizSucceed(boolean defValue) {
        return null == meta || null == meta.code ? defValue : (meta.code == 200 || meta.code == 0);
    }

    @Override
    public String toString() {
        return "BaseHttpResponse{" +
                "meta=" + meta +
                '}';
    }

    public static class Meta implements Serializable {

        private Integer code;

        private String message;

        public Meta() {
        }

        public Meta(Integer code, String message) {
            this.code = code;
            this.message = message;
        }

        public Integer getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "Meta{" +
                    "code=" + code +
                    ", message='" + message + '\'' +
                    '}';
        }
    }
}
