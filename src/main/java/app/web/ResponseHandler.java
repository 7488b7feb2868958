package app.web;

import server.Router;

/**
 * Counterpart to RequestHandler, with respond(Router) instead of handle(Router).
 */
public interface ResponseHandler extends PathSource {
    void respond(Router r);
}
