package app.web;

import server.Router;

/**
 * Handler that is given the Router. Its path comes from PathSource.
 */
public interface RequestHandler extends PathSource {
    void handle(Router r);
}
