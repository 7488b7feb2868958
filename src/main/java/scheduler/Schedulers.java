package scheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The app's one place for picking Rx schedulers. Work (disk, network, database) goes to the io
 * pool, results come back on the Android main thread, timers run on the computation pool.
 */
public class Schedulers {

    private static final Schedulers INSTANCE = new Schedulers();

    private static volatile Scheduler songListScheduler;
    private static volatile Scheduler songSaveScheduler;

    private final Executor ioExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            io().scheduleDirect(command);
        }
    };

    private final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            mainThread().scheduleDirect(command);
        }
    };

    private Schedulers() {
    }

    public static Schedulers getInstance() {
        return INSTANCE;
    }

    public static Schedulers get() {
        return INSTANCE;
    }

    /**
     * Creates the serial schedulers up front, so the first play-list write does not pay for it.
     */
    public static void init() {
        songListScheduler();
        songSaveScheduler();
    }

    // ---- background work ----

    public static Scheduler io() {
        return io.reactivex.schedulers.Schedulers.io();
    }

    public static Scheduler ioScheduler() {
        return io();
    }

    public static Scheduler net() {
        return io();
    }

    public static Scheduler networkThread() {
        return io();
    }

    public static Scheduler ioThread() {
        return io();
    }

    public static Scheduler background() {
        return io();
    }

    public static Scheduler worker() {
        return io();
    }

    public static Scheduler work() {
        return io();
    }

    public static Scheduler workThread() {
        return io();
    }

    public static Scheduler workScheduler() {
        return io();
    }

    /**
     * Bus events are taken off the posting thread here before they are handed to the main thread.
     */
    public static Scheduler eventThread() {
        return io();
    }

    public static Scheduler computation() {
        return io.reactivex.schedulers.Schedulers.computation();
    }

    public static Scheduler compute() {
        return computation();
    }

    public static Scheduler computeThread() {
        return computation();
    }

    public static Scheduler timerThread() {
        return computation();
    }

    public static Scheduler timerScheduler() {
        return computation();
    }

    public static Scheduler getDelayScheduler() {
        return computation();
    }

    public static Scheduler single() {
        return io.reactivex.schedulers.Schedulers.single();
    }

    /**
     * One thread of its own, so play-list replacements run one after another in call order.
     */
    public static Scheduler songListScheduler() {
        if (songListScheduler == null) {
            synchronized (Schedulers.class) {
                if (songListScheduler == null) {
                    songListScheduler = io.reactivex.schedulers.Schedulers.from(Executors.newSingleThreadExecutor());
                }
            }
        }
        return songListScheduler;
    }

    /**
     * One thread of its own, so song saves run one after another in call order.
     */
    public static Scheduler songSaveScheduler() {
        if (songSaveScheduler == null) {
            synchronized (Schedulers.class) {
                if (songSaveScheduler == null) {
                    songSaveScheduler = io.reactivex.schedulers.Schedulers.from(Executors.newSingleThreadExecutor());
                }
            }
        }
        return songSaveScheduler;
    }

    // ---- main thread ----

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler main() {
        return mainThread();
    }

    public static Scheduler mainScheduler() {
        return mainThread();
    }

    public static Scheduler ui() {
        return mainThread();
    }

    public static Scheduler observeScheduler() {
        return mainThread();
    }

    public static Scheduler observeOnScheduler() {
        return mainThread();
    }

    public static Scheduler getObserveScheduler() {
        return mainThread();
    }

    public static Scheduler observeThread() {
        return mainThread();
    }

    public static Scheduler resultScheduler() {
        return mainThread();
    }

    /**
     * Where bus events are delivered unless the caller picks a scheduler: the main thread.
     */
    public static Scheduler defaultScheduler() {
        return mainThread();
    }

    public static Scheduler scheduler() {
        return mainThread();
    }

    public static Scheduler getScheduler() {
        return mainThread();
    }

    // ---- executors over the same schedulers ----

    public Executor getExecutor() {
        return ioExecutor;
    }

    public Executor getIoExecutor() {
        return ioExecutor;
    }

    public Executor getBackgroundExecutor() {
        return ioExecutor;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }

    public void execute(Runnable runnable) {
        ioExecutor.execute(runnable);
    }
}
