/*
 * Holds one process-wide MarkerBinder, chosen once in a static initializer, and forwards marker
 * requests to it. The binder comes from StatsModule settings; if that class is missing, or setup
 * throws another Exception, a MarkerBinderImpl is used instead.
 */
package marker;

import app.modules.StatsModule;

import app.rx.Logger;
import io.MarkerBinderImpl;

import org.slf4j.Marker;

public class MarkerFactoryHolder {

    public static MarkerBinder binder;

    static {
        try {
            binder = createBinder();
        } catch (NoClassDefFoundError e) {
            binder = new MarkerBinderImpl();
        } catch (Exception e) {
            // Other exceptions are logged, and markers also fall back to a MarkerBinderImpl.
            Logger.warn("Unexpected failure while binding MarkerFactory", e);
            binder = new MarkerBinderImpl();
        }
    }

    public static MarkerBinder createBinder() throws NoClassDefFoundError {
        try {
            return StatsModule.getInstance().getSettings();
        } catch (NoSuchMethodError e) {
            // When getInstance is absent at runtime, the static instance field is read directly.
            return StatsModule.instance.getSettings();
        }
    }

    public static Marker getMarker(String name) {
        // getMarker creates through the binder, while getBoundMarker only looks up.
        return binder.createMarker(name);
    }

    public static MarkerBinder getBinder() {
        return binder;
    }

    public static Marker getBoundMarker(String name) {
        return binder.getMarker(name);
    }

}
