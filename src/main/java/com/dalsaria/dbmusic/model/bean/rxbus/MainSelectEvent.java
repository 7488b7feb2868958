package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * Asks the main page to switch to the tab at position.
 */
public class MainSelectEvent implements Serializable {

    public int position;

    public MainSelectEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
