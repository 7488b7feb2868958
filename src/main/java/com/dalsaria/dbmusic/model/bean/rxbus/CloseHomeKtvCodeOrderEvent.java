/*
 * Marker event with no fields: posting an instance is the whole message.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * @desc: 关闭二维码
 */
public class CloseHomeKtvCodeOrderEvent implements Serializable {
    public CloseHomeKtvCodeOrderEvent() {
    }
}
