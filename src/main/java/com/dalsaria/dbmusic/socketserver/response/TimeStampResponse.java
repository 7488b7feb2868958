/*
 * Adds a data field, parsed as ClairTimeStamp, to the meta status handling inherited from
 * SocketHttpResponse; the timestamp is null when data is absent.
 */
package com.dalsaria.dbmusic.socketserver.response;

import com.dalsaria.dbmusic.socketserver.bean.ClairTimeStamp;
import com.google.gson.annotations.SerializedName;

public class TimeStampResponse extends SocketHttpResponse {

    @SerializedName("data")
    private ClairTimeStamp timeStamp;

    public ClairTimeStamp getTimeStamp() {
        return timeStamp;
    }
}
