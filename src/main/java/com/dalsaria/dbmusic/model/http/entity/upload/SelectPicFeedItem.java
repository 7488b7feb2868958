/*
 * A Serializable picture entry holding a path and an int type. The screen saver sees it as a File
 * built from that path, with no jump configuration.
 */
package com.dalsaria.dbmusic.model.http.entity.upload;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.screensaver.IScreenSaverProtocol;

import java.io.File;
import java.io.Serializable;

public class SelectPicFeedItem implements Serializable, IScreenSaverProtocol {

    private String path;

    private int type;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * new File(path) throws NullPointerException when path is null; nothing here checks that the
     * file exists.
     */
    @Override
    public Object getScreenSaverImageUrl() {
        return new File(path);
    }

    @Override
    public JumpConfig getScreenSaverJumpConfig() {
        return null;
    }

    /**
     * Prints only path; type is left out.
     */
    @Override
    public String toString() {
        return "SelectPicFeedItem{" +
                "path=" + path +
                '}';
    }
}
