package com.neovisionaries.ws.client;

import java.util.List;
import java.util.Map;

import com.neovisionaries.ws.client.StatusLine;

/**
 * Exception raised during the opening handshake.
 */
public class OpeningHandshakeException extends WebSocketException
{
    public static final long serialVersionUID = 1L;


    /**
     * The status line, headers and body are stored as passed in, with no copy, so changes made
     * through the getters show up here.
     */
    public final StatusLine mStatusLine;
    public final Map<String, List<String>> mHeaders;
    /**
     * Null when the constructor without a body is used.
     */
    public final byte[] mBody;


    public OpeningHandshakeException(
        WebSocketError error, String message, StatusLine statusLine,
        Map<String, List<String>> headers)
    {
        // Delegates with a null body.
        this(error, message, statusLine, headers, null);
    }


    public OpeningHandshakeException(
        WebSocketError error, String message, StatusLine statusLine,
        Map<String, List<String>> headers, byte[] body)
    {
        super(error, message);

        mStatusLine = statusLine;
        mHeaders    = headers;
        mBody       = body;
    }


    /**
     * Get the status line of the opening handshake response.
     *
     * @return
     *         The status line of the opening handshake response.
     */
    public StatusLine getStatusLine()
    {
        return mStatusLine;
    }


    /**
     * Get the headers of the opening handshake response.
     *
     * @return
     *         The headers of the opening handshake response.
     */
    public Map<String, List<String>> getHeaders()
    {
        return mHeaders;
    }


    /**
     * Get the body of the opening handshake response.
     *
     * @return
     *         The body of the opening handshake response. It may be
     *         {@code null}.
     */
    public byte[] getBody()
    {
        return mBody;
    }
}
