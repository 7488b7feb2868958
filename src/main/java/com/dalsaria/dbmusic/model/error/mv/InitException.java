package com.dalsaria.dbmusic.model.error.mv;

import com.dalsaria.rxweaver.exception.RxCompatException;

/**
 * MV初始化异常
 */
public class InitException extends RxCompatException {

    /**
     * Both start as 0 and null and are independent of the superclass message.
     */
    public int codes;
    public String msg;

    public InitException() {
        super("初始化异常");
    }

    /**
     * The SDK's init code, so the error is shown as that code's refusal (not as code 0, 成功).
     */
    @Override
    public int getCode() {
        return codes;
    }

    public int getCodes() {
        return codes;
    }

    public String getMsg() {
        return msg;
    }

    public void setCodes(int codes) {
        this.codes = codes;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
