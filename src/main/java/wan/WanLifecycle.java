/*
 * Two-call lifecycle in which onStart begins work and destroy releases it, as WanConnector
 * implements.
 */
package wan;

public interface WanLifecycle {

    void onStart();

    void destroy();
}
