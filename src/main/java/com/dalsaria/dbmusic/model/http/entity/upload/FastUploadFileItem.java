/*
 * A Serializable record of a local file: its path, name, a long time value and its size. It can
 * also feed a screen saver, which gets a File built from the path and no jump configuration.
 */
package com.dalsaria.dbmusic.model.http.entity.upload;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.screensaver.IScreenSaverProtocol;

import java.io.File;
import java.io.Serializable;

public class FastUploadFileItem implements Serializable, IScreenSaverProtocol {

    private String path;
    private String name;
    private long time;
    private long fileSize;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Returns a java.io.File, not a URL string, so code reading this Object must accept a File.
     * new File throws NullPointerException if path was never set.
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
     * Labels are joined with no separators, for example
     * "path=/a/b.jpgname=b.jpgfileSize=10time=5".
     */
    @Override
    public String toString() {
        return "FastUploadFileItem{" +
                "path=" + path +
                "name=" + name +
                "fileSize=" + fileSize +
                "time=" + time +
                '}';
    }
}
