/*
 * Serializable holder that pairs an MV with a result code. The Mv constructor sets code 0, and the
 * int constructor leaves mv null.
 */
package com.zenderex.dbmusic.ultimatetv.mv;

import com.zaltatro.ultimatetv.entity.Mv;

import java.io.Serializable;

public class MvInfoBean implements Serializable {
    private int code;
    private Mv mv;//MV信息

    public MvInfoBean(int code) {
        this.code = code;
    }

    public MvInfoBean(Mv mv) {
        this.mv = mv;
        this.code = 0;
    }

    public int getCode() {
        return code;
    }

    public Mv getMv() {
        return mv;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMv(Mv mv) {
        this.mv = mv;
    }

}
