package com.dalsaria.dbmusic.model.http.entity.screensaver;

import com.dalsaria.dbmusic.model.bean.JumpConfig;

/**
 * An entry the screensaver can show: its image (a url, a file or a resource id, hence Object)
 * and where a click on it leads (null when nowhere).
 */
public interface IScreenSaverProtocol {

    Object getScreenSaverImageUrl();

    JumpConfig getScreenSaverJumpConfig();
}
