// Stand-in for the video caching proxy library's error (the app's repackaged copy of
// AndroidVideoCache's ProxyCacheException), which is not part of this project.
package com.dalsaria.videocache;

public class ProxyCacheException extends Exception {

    public ProxyCacheException(String message) {
        super(message);
    }

    public ProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
