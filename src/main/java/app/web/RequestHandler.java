/*
 * A handler with a path that receives the AsyncHttpServer through handle().
 */
package app.web;

import com.koushikdutta.async.http.server.AsyncHttpServer;

public interface RequestHandler extends PathSource {
    void handle(AsyncHttpServer r);
}
