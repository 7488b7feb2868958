package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * The user released the music seek bar after dragging it.
 */
public class MusicPlayingSeekBarDragReleaseEvent implements Serializable {
}
