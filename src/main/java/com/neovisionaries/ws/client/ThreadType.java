/*
 * Names four thread kinds for a WebSocket: reading, writing, connecting and finishing.
 */
package com.neovisionaries.ws.client;

public enum ThreadType
{
    READING_THREAD,
    WRITING_THREAD,
    CONNECT_THREAD,
    FINISH_THREAD,
}
