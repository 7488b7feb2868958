/*
 * Carries an int MV operation code and, optionally, a Uri to act on.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import android.net.Uri;

import java.io.Serializable;

/**
 * @desc 操作mv 播放
 */
public class MvOperateEvent implements Serializable {
    public int type;

    public Uri uri;

    public int getType() {
        return type;
    }

    public Uri getUri() {
        return uri;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * Code-only form: uri stays null unless setUri is called later.
     */
    public MvOperateEvent(int type) {
        this.type = type;
    }

    public MvOperateEvent(int type, Uri uri) {
        this.type = type;
        this.uri = uri;
    }
}
