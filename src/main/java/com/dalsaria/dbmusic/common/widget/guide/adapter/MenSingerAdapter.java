/*
 * A MultiTypeAdapter that also holds one public int position, which callers can read or set
 * directly or through the getter and setter.
 */
package com.dalsaria.dbmusic.common.widget.guide.adapter;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;

public class MenSingerAdapter extends MultiTypeAdapter {

    public int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
