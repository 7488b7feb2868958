/*
 * Marker event with no fields; receivers act on its class alone.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * @desc 重唱
 */
public class KtvReplayEvent implements Serializable {
    public KtvReplayEvent() {
    }
}
