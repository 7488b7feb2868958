/*
 * Controls a background copy of paths into one directory: start, pause, resume, cancel, state
 * queries and a listener.
 */
package copy;

import java.util.List;

public interface CopyTask {

    boolean isDone();

    void startCopy(List<String> paths, String targetDir);

    void cancel();

    boolean isPause();

    boolean isRunning();

    void setListener(CopyListener listener);

    void pause();

    void resume();
}
