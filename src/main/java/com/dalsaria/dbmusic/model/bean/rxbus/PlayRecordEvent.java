package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * A song was added to the play history.
 */
public class PlayRecordEvent implements Serializable {
}
