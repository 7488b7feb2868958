package app.base;

/**
 * Base class of the interactors.
 */
public abstract class BaseInteractor implements Interactor {
}
