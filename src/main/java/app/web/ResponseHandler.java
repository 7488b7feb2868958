/*
 * A handler with a path that receives the AsyncHttpServer through respond().
 */
package app.web;

import com.koushikdutta.async.http.server.AsyncHttpServer;

public interface ResponseHandler extends PathSource {
    void respond(AsyncHttpServer r);
}
