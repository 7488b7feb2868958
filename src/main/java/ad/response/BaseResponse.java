/*
 * Common base of the reply classes: it holds the reply's "code" and "msg" and drives parsing.
 * fromJson turns the text into a JSONObject, fills code and msg, then passes the same root object
 * to the subclass's parseJson and returns this instance.
 */
package ad.response;

import java.io.Serializable;

import org.json.JSONObject;

import ad.util.JsonUtils2;

/**
 * AD响应协议
 */
public abstract class BaseResponse implements Serializable {

    public static final String TAG = BaseResponse.class.getSimpleName();

    public static final String KEY_CODE = "code";

    public static final String KEY_MSG = "msg";

    /**
     * Boxed so that a missing code can stay null; getCodeOrDefault and isSuccess both handle that
     * case.
     */
    public Integer code;

    public String msg;

    private void parseBase(JSONObject jsonObject) throws Throwable {

        code = JsonUtils2.getInteger(jsonObject, KEY_CODE);
        msg = JsonUtils2.getString(jsonObject, KEY_MSG);
    }

    public abstract void parseJson(JSONObject rootJsonObject) throws Throwable;

    public final <T extends BaseResponse> T fromJson(String json, Class<T> clazz) throws Throwable {

        // new JSONObject throws JSONException on malformed text before any field is set.
        JSONObject rootJsonObject = new JSONObject(json);
        parseBase(rootJsonObject);
        parseJson(rootJsonObject);

        // This returns the same instance cast to the requested type; no new object is created.
        return (T) this;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getCode() {
        return code;
    }

    public int getCodeOrDefault(int defaultValue){
        // With code null and a defaultValue of -1 this returns -1; with code 200 it returns 200.
        return code != null ? code : defaultValue;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess(){
        // Only exactly 200 counts as success; a null code counts as failure.
        return code != null && 200 == code;
    }
    @Override
    public String toString() {
        return "HttpBaseResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
