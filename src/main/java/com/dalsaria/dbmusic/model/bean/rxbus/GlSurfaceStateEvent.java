/*
 * Marker event with no fields; receivers react to the event's class alone.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * @desc glsurfaceview 状态
 */
public class GlSurfaceStateEvent implements Serializable {
    public GlSurfaceStateEvent() {
    }
}
