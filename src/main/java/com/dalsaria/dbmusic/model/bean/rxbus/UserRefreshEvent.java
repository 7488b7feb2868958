/*
 * Has no fields, so the event's class alone is the whole signal sent to receivers.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

public class UserRefreshEvent implements Serializable {
}
