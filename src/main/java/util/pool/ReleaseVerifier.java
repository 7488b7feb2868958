/*
 * Tracks whether a pooled object is currently released. setReleased records the state, and
 * throwIfReleased throws IllegalStateException while the state is released.
 */
package util.pool;

import androidx.annotation.NonNull;

public abstract class ReleaseVerifier {
    public static final boolean DEBUG = false;

    public ReleaseVerifier() {}

    public abstract void setReleased(boolean isReleased);

    public abstract void throwIfReleased();

    @NonNull
    public static ReleaseVerifier create() {
        // The factory always returns the plain flag variant here; the DEBUG constant is not
        // consulted.
        return new DefaultVerifier();
    }

    // Keeps the stack trace of the release so a later misuse shows where it was released.
    public static class DebugVerifier extends ReleaseVerifier {

        @SuppressWarnings("ThrowableInstanceNeverThrown")
        public volatile RuntimeException releaseStackTrace;

        public DebugVerifier() {
            super();
        }

        @SuppressWarnings("ThrowableInstanceNeverThrown") // We manually store it but never throw.
        @Override
        public void setReleased(boolean isReleased) {
            if (isReleased) {
                // Creating the exception records the stack at release time; it is cleared when the
                // object is acquired again.
                releaseStackTrace = new RuntimeException("Released");
            } else {
                releaseStackTrace = null;
            }
        }

        @Override
        public void throwIfReleased() {
            if (releaseStackTrace != null) {
                // The stored exception becomes the cause, so the error shows both the misuse and
                // the earlier release.
                throw new IllegalStateException("Already released", releaseStackTrace);
            }
        }
    }

    public static class DefaultVerifier extends ReleaseVerifier {
        /**
         * The field is volatile so that a release flagged on one thread is seen by checks on
         * another.
         */
        public volatile boolean released;

        public DefaultVerifier() {
            super();
        }

        @Override
        public void setReleased(boolean isReleased) {
            released = isReleased;
        }

        @Override
        public void throwIfReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
