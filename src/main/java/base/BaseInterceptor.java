package base;

/**
 * Common base of the app's route interceptors (app.router2).
 */
public abstract class BaseInterceptor {
}
