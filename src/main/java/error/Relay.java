package error;

/**
 * Base of the interfaces that only hold codes passed on to views (IxdeTroCodes); it adds none of
 * its own.
 */
public interface Relay {
}
