package app.base;

/**
 * Marks a business-logic unit (a reporter, a loader) that presenters call into.
 */
public interface Interactor {
}
