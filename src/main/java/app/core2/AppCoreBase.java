package app.core2;

/**
 * Base of the process-wide holder {@link AppCore}.
 */
public abstract class AppCoreBase {
}
