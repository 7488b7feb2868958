package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * Asks the player to open its play list.
 */
public class OpenPlayListEvent implements Serializable {
}
