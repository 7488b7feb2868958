/*
 * Builds Handlers and Loopers: shared main-thread handlers, plain or async, and one lazily created
 * worker handler on its own HandlerThread.
 */
package app.threading;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.MainThread;

public final class Handlers {

  /**
   * A plain handler on the main looper, created when the class loads.
   */
  public static final Handler mainHandler =
          newHandler(Looper.getMainLooper(), false);

  /**
   * Async if the reflective constructor succeeds; otherwise it falls back to a plain handler.
   */
  public static final Handler mainHandlerAsync =
          newHandler(Looper.getMainLooper(), true);

  /**
   * HandlerThread.getLooper blocks until the started thread has prepared its looper.
   */
  public static Looper newLooper(String name) {
    HandlerThread thread = new HandlerThread(name);
    thread.start();
    return thread.getLooper();
  }

  public static Handler newHandler(Looper looper, boolean async) {
    if (!async) return new Handler(looper);
    // The three-argument constructor is looked up by reflection, and any failure falls back to a
    // plain handler, so an async request can end up synchronous without notice.
    try {
      return Handler.class
              .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
              .newInstance(looper, null, Boolean.TRUE);
    } catch (Throwable ignored) {
      return new Handler(looper);
    }
  }

  public static Handler workerHandler;

  @MainThread
  public static Handler getWorkerHandler() {
    // Check-then-set with no lock, so it is only safe from the main thread, as the annotation
    // asks; the first call starts the thread.
    if (workerHandler == null) {
      workerHandler = newHandler(newLooper("asteria"), true);
    }
    return workerHandler;
  }
}
