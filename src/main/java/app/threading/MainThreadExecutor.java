/*
 * An Executor on the main looper that uses either the async or the plain shared main handler; two
 * shared instances cover both choices.
 */
package app.threading;

public class MainThreadExecutor extends HandlerExecutor {

  public static final MainThreadExecutor mainExecutor =
          new MainThreadExecutor(false);

  public static final MainThreadExecutor mainAsyncExecutor =
          new MainThreadExecutor(true);

  public MainThreadExecutor(boolean async) {
    super(async ? Handlers.mainHandlerAsync : Handlers.mainHandler);
  }
}
