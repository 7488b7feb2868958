/*
 * Logging contract extending LogSink with SLF4J markers and a tag; its numeric levels rise in
 * steps of ten, from trace at 0 to error at 40.
 */
package app.store;

import org.slf4j.Marker;

import marker.LogSink;

public interface Logger extends LogSink {
    int LEVEL_TRACE = 0;
    int LEVEL_DEBUG = 10;
    int LEVEL_INFO  = 20;
    int LEVEL_WARN  = 30;
    int LEVEL_ERROR = 40;

    void log(Marker marker, String tag, int level, String pattern, Object[] pattern2, Throwable throwable);
}
