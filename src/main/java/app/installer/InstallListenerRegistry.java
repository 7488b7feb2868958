package app.installer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InstallListenerRegistry {

    public static InstallListenerRegistry instance;

    public static InstallListenerRegistry getInstance() {

        if (instance == null) {

            instance = new InstallListenerRegistry();

        }

        return instance;

    }

    public List<InstallListener> listeners = new CopyOnWriteArrayList<>();

    public InstallListenerRegistry() {

    }

    public void addListener(InstallListener listener) {

        listeners.add(listener);

    }

    public void removeListener(InstallListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }


    public void notifyListeners(String packageName, int status) {

        for (InstallListener listener : listeners) {

            listener.onStatusChanged(packageName, status);

        }

    }

}
