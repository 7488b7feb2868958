/*
 * Runs a background drain loop for items that are first persisted and then uploaded step by step.
 * Subclasses supply getLinkedList to load a fresh batch from storage, insertResult to persist one
 * item, and uploadResult to send one unit of work. setLatest and setLatestList persist new items
 * and call start, which launches a thread only while isRunning is false. That thread's run method
 * fills linkedList and loops while it is non-empty and the network is connected. It spaces uploads
 * by at least restTime ms using prevTime and refills from storage when the list drains. At the end
 * it clears the list and resets isRunning.
 */
package com.dalsaria.euthenia.provider.dal.net.http.queue;

import androidx.annotation.Nullable;

import com.dalsaria.utils.NetworkUtils2;
import com.dalsaria.euthenia.util.log.ELog;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public abstract class BaseQueue<T> implements Runnable {
    public static final String TAG = "BaseQueue";
    /**
     * Minimum gap in ms between uploadResult calls. A subclass may change it inside uploadResult,
     * and the new value governs the next wait.
     */
    public long restTime = 6000L;
    public LinkedList<T> linkedList = new LinkedList<>();
    public boolean isRunning = false;
    /**
     * Holds 0 until the first upload, so the first diff is huge and the first upload runs without
     * sleeping.
     */
    public AtomicLong prevTime = new AtomicLong(0);

    /**
     * 返回待入队的数据，已在队列中的会被跳过
     */
    @Nullable
    public abstract List<T> getLinkedList();

    public abstract void insertResult(T model) throws Throwable;

    public abstract void uploadResult();

    private void clear() {
        if (linkedList == null) {
            return;
        }
        linkedList.clear();
        isRunning = false;
        ELog.d(TAG, "Queue Empty And Clear Thread!!!");
    }

    /**
     * Appends the new batch to the end and skips items already present by equals, so a row that is
     * both stored and queued is not queued twice.
     */
    private void setLinkedList() {
        synchronized (this) {
            List<T> nlist = getLinkedList();
            if (nlist != null) {
                for (T model : nlist) {
                    if (!linkedList.contains(model)) {
                        linkedList.add(model);
                    }
                }
            }
        }
        ELog.i(TAG, "[setLinkedList]: " + linkedList);
    }

    /**
     * Returns null when the queue is empty or when removal fails.
     */
    public synchronized T deQueueFirst() {
        if (isQueueEmpty()) {
            return null;
        }
        try {
            return linkedList.removeFirst();
        } catch (Throwable throwable) {
            ELog.e(TAG, throwable);
        }
        return null;
    }

    public boolean isQueueEmpty() {
        return (linkedList == null) || (linkedList.isEmpty());
    }

    public int queueLength() {
        if (isQueueEmpty()) {
            return 0;
        } else {
            return linkedList.size();
        }
    }

    @Override
    public void run() {
        try {
            setLinkedList();
            while (!isQueueEmpty() && NetworkUtils2.isConnected()) {
                long pt = prevTime.get();
                long ct = System.currentTimeMillis();
                long diff = ct - pt;
                if (diff < restTime) {
                    // For example, with restTime 6000 and the last upload 2500 ms ago, the thread
                    // sleeps 3500 ms. If it was 5950 ms ago, the 50 ms result is raised to the 100
                    // ms floor. An interrupt is logged and the upload still proceeds.
                    long sleepTime = Math.max(100, restTime - diff);
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        ELog.e(TAG, e);
                    }
                    ELog.d(TAG, "Thread.sleep()--->休眠" + sleepTime + "毫秒！");
                }
                uploadResult();
                // The timestamp is taken after the upload finishes, so the gap is measured from
                // the end of one upload to the start of the next.
                prevTime.set(System.currentTimeMillis());
                if (NetworkUtils2.isConnected()) {
                    // Reloading when the list drains lets rows stored during the run be picked up
                    // without another start.
                    if (isQueueEmpty()) { // 队列清空后重新加载数据
                        setLinkedList();
                    }
                } else {
                    break;
                }
            }
        } catch (Throwable e) {
            ELog.e(TAG, e);
        }
        // Reached on normal exit, on network loss and after any throwable. It empties the
        // in-memory list and resets isRunning so the next start launches a thread again.
        clear();
    }

    /**
     * Null is ignored. The model is persisted first, with failures only logged, then placed at the
     * head so it is uploaded next, and the worker is started if needed.
     */
    public void setLatest(T model) {
        if (model == null) {
            return;
        }
        synchronized (this) {
            try {
                insertResult(model);
            } catch (Throwable throwable) {
                ELog.e(TAG, throwable);
            }
            if (!linkedList.contains(model)) {
                linkedList.addFirst(model);
            }
            start();
        }
    }

    /**
     * Unlike setLatest, insertResult failures propagate here and there is no contains check. Items
     * enter memory only while a worker runs; each addFirst pushes to the head, so [a, b] ends up
     * as b, a. Otherwise the new thread loads them from storage.
     */
    public void setLatestList(List<T> models) throws Throwable {
        if (models == null) {
            return;
        }
        if (linkedList == null) {
            linkedList = new LinkedList<>();
        }
        synchronized (this) {
            for (T model : models) {
                insertResult(model);
                if (isRunning) {
                    linkedList.addFirst(model);
                }
            }

            if (!isRunning) {
                start();
            }
        }
    }

    public void setRestTime(Long restTime) {
        this.restTime = restTime;
    }

    /**
     * isRunning is set before the thread starts, and reset if creating or starting the thread
     * throws, so a later call can retry.
     */
    public void start() {
        synchronized (this) {
            try {
                if (!isRunning) {
                    isRunning = true;
                    (new Thread(this)).start();
                    ELog.d(TAG, "start():线程启动！");
                }
            } catch (Throwable e) {
                ELog.e(TAG, e);
                isRunning = false;
            }
        }
    }

}
