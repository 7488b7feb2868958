package app.core;

/**
 * Receives one yes/no result, e.g. whether a pay or VIP check succeeded.
 */
public interface BoolCallback {
    void onResult(boolean result);
}
