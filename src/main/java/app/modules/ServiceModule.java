package app.modules;

import app.store.ServiceProvider;
import io.ServiceBinderImpl;
import marker.ServiceBinder;

public class ServiceModule implements ServiceProvider {
    public static final ServiceModule instance = new ServiceModule();
    public final ServiceBinder service = new ServiceBinderImpl();
    public static String version = "1.6.99";
    public static final String className = ServiceBinderImpl.class.getName();

    public static final ServiceModule getInstance() {
        return instance;
    }

    @Override
    public ServiceBinder getService() {
        return service;
    }

    @Override
    public String getName() {
        return className;
    }

}
