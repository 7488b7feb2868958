/*
 * Holds the status of a response in a Meta object and exposes its code and message with fallbacks
 * for when meta or its code is absent.
 */
package com.dalsaria.dbmusic.socketserver.response;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse.Meta;

import java.io.Serializable;

public class SocketHttpResponse implements Serializable {

    private Meta meta;

    /**
     * 业务状态码
     */
    public Integer getCode() {
        return null == meta ? null : meta.getCode();
    }

    /**
     * Returns defCode when meta or its code is null; for example, with no meta and defCode -1 the
     * result is -1.
     */
    public int getCode(int defCode) {
        return null != meta && null != meta.getCode() ? meta.getCode() : defCode;
    }

    /**
     * 业务描述
     */
    public String getMessage() {
        return null == meta ? "" : meta.getMessage();
    }

    /**
     * 业务请求是否成功
     * code == 200成功
     *
     * @return true 请求成功
     */
    public boolean isBizSucceed(boolean defValue) {
        // A missing meta or code yields defValue, not false; otherwise only code 200 counts as
        // success.
        return null == meta || null == meta.getCode() ? defValue : (meta.getCode() == 200);
    }

    @Override
    public String toString() {
        return "BaseHttpResponse{" +
                "meta=" + meta +
                '}';
    }
}
