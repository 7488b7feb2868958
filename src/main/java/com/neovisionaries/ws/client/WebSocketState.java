/*
 * Lists the five WebSocket states: CREATED, CONNECTING, OPEN, CLOSING and CLOSED.
 */
package com.neovisionaries.ws.client;

public enum WebSocketState
{
    CREATED,
    CONNECTING,
    OPEN,
    CLOSING,
    CLOSED
}
