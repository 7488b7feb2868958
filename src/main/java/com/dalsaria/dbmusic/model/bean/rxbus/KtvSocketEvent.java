package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * @desc webscoket 断开 重连
 */
public class KtvSocketEvent implements Serializable {
    /**
     * Carries no data; the event class alone is the signal.
     */
    public KtvSocketEvent() {
    }
}
