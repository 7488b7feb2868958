package guide;

/**
 * Callback run when the user confirms the action a guide menu offers (for example collect).
 */
public interface GuideCallback {
    void call();
}
