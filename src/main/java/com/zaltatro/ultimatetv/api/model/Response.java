package com.zaltatro.ultimatetv.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every SDK server reply: a code (0 is success), a message and the data.
 */
public class Response<T> {

    public static final int SUCCESS = 0;

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public T data;

    @SerializedName("status")
    public int status;

    public Response() {
    }

    public Response(int code) {
        this.code = code;
    }

    public Response(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Response(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /**
     * A failed response with the given code and message and no data.
     */
    public static <T> Response<T> fail(int code, String msg) {
        return new Response<>(code, msg);
    }

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
