/*
 * Exposes a path string through path(); both handler interfaces extend it.
 */
package app.web;

public interface PathSource {
    String path();
}
