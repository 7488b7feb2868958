package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * Asks the login screens to close.
 */
public class CloseLoginEvent implements Serializable {
}
