/*
 * An Executor that runs commands on the thread of the wrapped Handler's Looper.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public class HandlerExecutor implements Executor {

  public final Handler handler;

  public HandlerExecutor(Handler handler) {
    this.handler = handler;
  }

  @Override
  public void execute(@NonNull Runnable command) {
    // On the handler's own thread the command runs at once, synchronously and ahead of messages
    // already queued; on any other thread it is posted.
    if (Looper.myLooper() == handler.getLooper()) {
      command.run();
    } else {
      handler.post(command);
    }
  }
}
