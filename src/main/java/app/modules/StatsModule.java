package app.modules;

import app.store.SettingsProvider;
import io.MarkerBinderImpl;
import marker.MarkerBinder;

public class StatsModule implements SettingsProvider {

    public static final StatsModule instance = new StatsModule();
    public final MarkerBinder stats = new MarkerBinderImpl();

    public static StatsModule getInstance() {
        return instance;
    }

    @Override
    public MarkerBinder getSettings() {
        return stats;
    }

    @Override
    public String getName() {
        return MarkerBinderImpl.class.getName();
    }

}
