/*
 * Holds one timestamp string, which Gson fills as TimeStampResponse's data payload.
 */
package com.dalsaria.dbmusic.socketserver.bean;

import java.io.Serializable;

public class ClairTimeStamp implements Serializable {
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }
}
