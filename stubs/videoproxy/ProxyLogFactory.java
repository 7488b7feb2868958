// Stand-in for the video caching proxy library's logger factory (the app's repackaged copy of
// AndroidVideoCache), which is not part of this project.
package videoproxy;

public final class ProxyLogFactory {

    private ProxyLogFactory() {
    }

    public static ProxyLogger getLogger(String name) {
        return new ProxyLogger("VideoCache-" + name);
    }
}
