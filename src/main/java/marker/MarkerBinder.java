/*
 * Declares lookup, existence checks and creation of named slf4j markers.
 */
package marker;

import org.slf4j.Marker;

public interface MarkerBinder {

    Marker getMarker(String name);

    boolean hasMarker(String name);

    Marker createMarker(String name);

    boolean containsMarker(String markerName);
}
