/*
 * Wraps an Android Handler so that each Runnable posted through it goes through a tracking node.
 * wrapRunnable links a TaskNode into a list headed by the tasks sentinel and posts that node's
 * TaskRunnable in place of the caller's Runnable. The list holds the Runnable strongly, while the
 * Handler queue reaches it only through weak references. A node leaves the list when its wrapper
 * runs, when removeCallbacks finds it, or when removeCallbacksAndMessages(null) clears the list.
 * Message calls go straight to the InnerHandler, which hands them to a weakly held callback that
 * the callback field keeps reachable.
 */
package app.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LockedHandler {
    /**
     * Strong reference to the callback. InnerHandler holds it only weakly, so this field is what
     * keeps it from being collected while this object lives.
     */
    public final Handler.Callback callback;

    public final InnerHandler handler;

    /**
     * One ReentrantLock shared by the sentinel and every node. Reentrancy is required because
     * removeTask and removeCallbacksAndMessages call unlink while already holding it.
     */
    public Lock lock = new ReentrantLock();

    /**
     * Sentinel of the list. Its prev is the newest node, and each node's prev is the one posted
     * before it. Its next stays null and its runnable is null.
     */
    public final TaskNode tasks = new TaskNode(lock, null);

    /**
     * Forwards messages to a weakly referenced callback. When there is no reference, or the
     * callback has been collected, handleMessage drops the message. Constructors without a Looper
     * bind to the calling thread's Looper.
     */
    public static class InnerHandler extends Handler {
        public final WeakReference<Callback> callbackRef;

        public InnerHandler() {
            this.callbackRef = null;
        }

        public InnerHandler(@NonNull WeakReference<Callback> callbackRef) {
            this.callbackRef = callbackRef;
        }

        public InnerHandler(@NonNull Looper looper) {
            super(looper);
            this.callbackRef = null;
        }

        public InnerHandler(@NonNull Looper looper, @NonNull WeakReference<Callback> callbackRef) {
            super(looper);
            this.callbackRef = callbackRef;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (callbackRef == null) {
                return;
            }

            Callback callback = callbackRef.get();

            if (callback == null) {
                return;
            }

            callback.handleMessage(msg);
        }
    }

    // Node of a doubly linked list of posted runnables, guarded by a shared lock.
    public static class TaskNode {
        /**
         * Keeps the runnable reachable while the node is linked. removeTask matches callers'
         * runnables against it by identity.
         */
        public final Runnable runnable;
        /**
         * The wrapper actually given to the Handler. It refers back to this node only weakly, so a
         * queued wrapper does not keep the node alive.
         */
        public final TaskRunnable task;

        public TaskNode prev;
        public TaskNode next;

        public Lock lock;

        public TaskNode(@NonNull Lock lock, Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            this.task = new TaskRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Inserts node just before this node, at the newest end when called on the sentinel.
         * Example with A<->S: add(B) sets A.next=B, B.prev=A, S.prev=B and B.next=S.
         */
        public void add(TaskNode node) {
            lock.lock();

            try {
                if (prev != null) {
                    prev.next = node;
                }

                node.prev = prev;

                prev = node;
                node.next = this;
            } finally {
                lock.unlock();
            }
        }

        /**
         * Joins the neighbours to each other, then clears this node's own links, so a second call
         * changes nothing. Returns the wrapper so the caller can take it out of the Handler queue.
         */
        public TaskRunnable unlink() {
            lock.lock();

            try {
                if (next != null) {
                    next.prev = prev;
                }

                if (prev != null) {
                    prev.next = next;
                }

                next = null;
                prev = null;
            } finally {
                lock.unlock();
            }

            return task;
        }

        /**
         * Walks back from the newest node and unlinks the first whose runnable is the same object.
         * If r was posted twice, only the latest posting is removed. Returns null when nothing
         * matches.
         */
        public TaskRunnable removeTask(Runnable runnable) {
            lock.lock();

            try {
                TaskNode node = prev;

                while (node != null) {
                    if (node.runnable == runnable) {
                        return node.unlink();
                    }

                    node = node.prev;
                }

                return null;
            } finally {
                lock.unlock();
            }
        }
    }

    // Unlinks its node before running the weakly held runnable.
    public static class TaskRunnable implements Runnable {
        public final WeakReference<Runnable> runnableRef;
        public final WeakReference<TaskNode> nodeRef;

        public TaskRunnable(@NonNull WeakReference<Runnable> runnableRef,
                            @NonNull WeakReference<TaskNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            // A null from either reference means that object was collected after its node left the
            // list.
            Runnable runnable = runnableRef.get();
            TaskNode node = nodeRef.get();

            // Unlinking happens before running, so a runnable that re-posts itself or calls
            // removeCallbacks sees a list without this entry.
            if (node != null) {
                node.unlink();
            }

            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Has no callback, so every message sent through this handler is dropped.
     */
    public LockedHandler() {
        this.callback = null;
        this.handler = new InnerHandler();
    }

    public LockedHandler(Handler.Callback callback) {
        this.callback = callback;
        this.handler = new InnerHandler(new WeakReference<>(callback));
    }

    public LockedHandler(Looper looper) {
        this.callback = null;
        this.handler = new InnerHandler(looper);
    }

    public LockedHandler(Looper looper, Handler.Callback callback) {
        this.callback = callback;
        this.handler = new InnerHandler(looper, new WeakReference<>(callback));
    }

    public final @NonNull Looper getLooper() {
        return this.handler.getLooper();
    }

    public final boolean hasMessages(int what) {
        return this.handler.hasMessages(what);
    }

    public final boolean hasMessages(int what, @Nullable Object object) {
        return this.handler.hasMessages(what, object);
    }

    public final @NonNull Message obtainMessage() {
        return this.handler.obtainMessage();
    }

    public final @NonNull Message obtainMessage(int what) {
        return this.handler.obtainMessage(what);
    }

    public final @NonNull Message obtainMessage(int what, int arg1, int arg2) {
        return this.handler.obtainMessage(what, arg1, arg2);
    }

    public final @NonNull Message obtainMessage(int what, int arg1, int arg2, @Nullable Object _obj) {
        return this.handler.obtainMessage(what, arg1, arg2, _obj);
    }

    public final @NonNull Message obtainMessage(int what, @Nullable Object obj) {
        return this.handler.obtainMessage(what, obj);
    }

    public final boolean post(@NonNull Runnable r) {
        // Each post creates a fresh node and wrapper, so the same Runnable posted twice gets two
        // list entries and two distinct queue entries.
        return this.handler.post(wrapRunnable(r));
    }

    public final boolean postAtFrontOfQueue(@NonNull Runnable r) {
        return this.handler.postAtFrontOfQueue(wrapRunnable(r));
    }

    public final boolean postAtTime(@NonNull Runnable r, long uptimeMillis) {
        return this.handler.postAtTime(wrapRunnable(r), uptimeMillis);
    }

    public final boolean postAtTime(@NonNull Runnable r, @Nullable Object token, long uptimeMillis) {
        return this.handler.postAtTime(wrapRunnable(r), token, uptimeMillis);
    }

    public final boolean postDelayed(@NonNull Runnable r, long delayMillis) {
        return this.handler.postDelayed(wrapRunnable(r), delayMillis);
    }

    public final void removeCallbacks(@NonNull Runnable r) {
        // The queue never holds r itself, only its wrapper, so the node is looked up first and
        // then its wrapper is removed.
        TaskRunnable task = tasks.removeTask(r);
        if (task != null) {
            this.handler.removeCallbacks(task);
        }
    }

    public final void removeCallbacks(@NonNull Runnable r, @Nullable Object token) {
        // The node is unlinked whatever the token, but its wrapper leaves the queue only if it was
        // posted with a matching token.
        TaskRunnable task = tasks.removeTask(r);
        if (task != null) {
            this.handler.removeCallbacks(task, token);
        }
    }

    public final void removeCallbacksAndMessages(@Nullable Object token) {
        this.handler.removeCallbacksAndMessages(token);
        // Only a null token clears the list, matching the Handler call, where null removes
        // everything. With any other token, list entries are kept.
        if (token == null) {
            lock.lock();
            try {
                // Each unlink moves the sentinel's prev to the next older node, so the loop ends
                // once the list is empty.
                while (tasks.prev != null) {
                    tasks.prev.unlink();
                }
            } finally {
                lock.unlock();
            }
        }
    }

    public final void removeMessages(int what) {
        this.handler.removeMessages(what);
    }

    public final void removeMessages(int what, @Nullable Object object) {
        this.handler.removeMessages(what, object);
    }

    public final boolean sendEmptyMessage(int what) {
        return this.handler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        return this.handler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return this.handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendMessage(@NonNull Message msg) {
        return this.handler.sendMessage(msg);
    }

    public final boolean sendMessageAtFrontOfQueue(@NonNull Message msg) {
        return this.handler.sendMessageAtFrontOfQueue(msg);
    }

    public boolean sendMessageAtTime(@NonNull Message msg, long uptimeMillis) {
        return this.handler.sendMessageAtTime(msg, uptimeMillis);
    }

    public final boolean sendMessageDelayed(@NonNull Message msg, long delayMillis) {
        return this.handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Throws before touching the list. The node is linked before the caller posts the returned
     * wrapper.
     */
    public final TaskRunnable wrapRunnable(Runnable r) {
        if (r == null) {
            throw new NullPointerException("Runnable can't be null");
        }

        TaskNode task = new TaskNode(lock, r);
        tasks.add(task);

        return task.task;
    }
}
