package lookup;

import java.util.Locale;

/**
 * Builds the IllegalArgumentExceptions thrown by the lookups.
 */
final class LookupExceptions {

    private LookupExceptions() {
    }

    static IllegalArgumentException format(String format, Object... args) {
        return new IllegalArgumentException(String.format(Locale.ROOT, format, args));
    }

    static IllegalArgumentException formatWithCause(Throwable t, String format, Object... args) {
        return new IllegalArgumentException(String.format(Locale.ROOT, format, args), t);
    }
}
