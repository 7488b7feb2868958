package io;

import org.slf4j.Marker;
import org.slf4j.helpers.BasicMarkerFactory;

import marker.MarkerBinder;

/**
 * MarkerBinder on slf4j's BasicMarkerFactory: named markers are kept and handed out again, while
 * createMarker makes a fresh marker that is not kept.
 */
public class MarkerBinderImpl implements MarkerBinder {

    public final BasicMarkerFactory factory = new BasicMarkerFactory();

    /**
     * The marker kept under name, made on first use.
     */
    @Override
    public Marker getMarker(String name) {
        return factory.getMarker(name);
    }

    @Override
    public boolean hasMarker(String name) {
        return factory.exists(name);
    }

    @Override
    public Marker createMarker(String name) {
        return factory.getDetachedMarker(name);
    }

    @Override
    public boolean containsMarker(String markerName) {
        return factory.exists(markerName);
    }
}
