package listener;

/**
 * Told when a toast or menu view closes; type says which one closed.
 */
public interface DismissListener {
    void dismiss(int type);
}
