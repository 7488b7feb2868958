/*
 * Parses a JSON response body into a TimeStampResponse using the shared Gson instance held by
 * PingMessageBuilder.
 */
package app.http;

import app.socket3.PingMessageBuilder;
import com.dalsaria.dbmusic.socketserver.response.TimeStampResponse;

public class TimeStampParser extends ResponseParser<TimeStampResponse> {

    @Override
    public TimeStampResponse parse(String res) throws Exception {
        return PingMessageBuilder.gson.fromJson(res, TimeStampResponse.class);
    }
}
