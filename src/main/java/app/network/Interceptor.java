/*
 * Hook that receives an outgoing request; RequestDispatcher collects instances of it.
 */
package app.network;

public interface Interceptor {
    void intercept(XRequest<?> request) throws Throwable;
}
