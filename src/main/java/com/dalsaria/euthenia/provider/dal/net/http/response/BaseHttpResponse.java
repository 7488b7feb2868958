/*
 * Base for parsed HTTP responses: every response carries an integer code and a text msg, and
 * subclasses add their own fields. parseJson builds a JSONObject from the raw text, fills code and
 * msg, then calls the subclass hook on the same object. It returns this object cast to the
 * requested type.
 */
package com.dalsaria.euthenia.provider.dal.net.http.response;

import ad.util.JsonUtils2;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class BaseHttpResponse implements Serializable {
    public static final String HTTP_RESP_PARAM_CODE = "code";
    public static final String HTTP_RESP_PARAM_MSG = "msg";

    public static final String TAG = BaseHttpResponse.class.getSimpleName();

    public Integer code;
    public String msg;

    // 解析基础JSON
    private void parseBaseJson(JSONObject json) throws Throwable {
        code = JsonUtils2.getInteger(json, HTTP_RESP_PARAM_CODE);
        msg = JsonUtils2.getString(json, HTTP_RESP_PARAM_MSG);
    }

    // 响应码
    public Integer getCode() {
        return code;
    }

    // 响应结果描述
    public String getMsg() {
        return msg;
    }

    // 业务是否成功
    public boolean isBizSucceed() {
        // A missing code counts as failure, and only exactly 200 succeeds, so 201 or null both
        // give false.
        return code != null && 200 == code;
    }

    // 解析 JSONObject 对象转成业务相关实体对象
    public abstract void parseJsonInternal(JSONObject jsonObject) throws Throwable;

    /*************************** 子类中也可以解析 业务数据对象  ***********************************************/
    public final <T extends BaseHttpResponse> T parseJson(String json, Class<T> clazz) throws Throwable {
        JSONObject jsonObject = new JSONObject(json);
        parseBaseJson(jsonObject);
        parseJsonInternal(jsonObject);

        // The cast is unchecked, so T must match this object's class or the caller gets a
        // ClassCastException.
        return (T) this;
    }

    // 设置响应码
    public void setCode(Integer code) {
        this.code = code;
    }

    // 设置响应消息
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "HttpBaseResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }

    public int getCode(int defaultCode) {
        return code != null ? code : defaultCode;
    }
}
