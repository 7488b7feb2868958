/*
 * Supplies a MarkerBinder of settings and a name through two getters.
 */
package app.store;

import marker.MarkerBinder;

public interface SettingsProvider {
    MarkerBinder getSettings();

    String getName();
}
