/*
 * Carries two strings for a background change, bg and lottieBg, both set in the constructor.
 * Nothing checks them, so either may be null.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

public class FragmentBgChangeEvent implements Serializable {
    public String bg;
    public String lottieBg;

    public FragmentBgChangeEvent(String bg, String lottieBg) {
        this.bg = bg;
        this.lottieBg = lottieBg;
    }

    public String getBg() {
        return bg;
    }

    public String getLottieBg() {
        return lottieBg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setLottieBg(String lottieBg) {
        this.lottieBg = lottieBg;
    }
}
