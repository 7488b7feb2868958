package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * The Kugou login QR code changed; type tells which screens refresh it (1 the home KTV code, 3 the KTV player).
 */
public class KgQrCodeEvent implements Serializable {

    public int type;

    public KgQrCodeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
