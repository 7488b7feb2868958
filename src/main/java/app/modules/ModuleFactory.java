package app.modules;

import app.store.KeyValueStore;
import io.KeyValueStoreImpl;

public class ModuleFactory {
    public static final ModuleFactory instance = new ModuleFactory();

    public static final ModuleFactory getInstance() {
        return instance;
    }

    public KeyValueStore createService() {
        return new KeyValueStoreImpl();
    }

    public String getServiceName() {
        return KeyValueStoreImpl.class.getName();
    }

}
