package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * The play list was changed by a voice command.
 */
public class VoiceOperatePlayListEvent implements Serializable {
}
