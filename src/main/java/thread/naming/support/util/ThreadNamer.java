package thread.naming.support.util;

/**
 * Names threads so they can be told apart in traces.
 */
public final class ThreadNamer {

    private ThreadNamer() {
    }

    public static Thread setName(Thread thread, String name) {
        if (thread != null && name != null) {
            thread.setName(name);
        }
        return thread;
    }
}
