/*
 * Generic work queue drained by one background thread at a time: enqueue and restore hand each
 * item to dispatch and start the worker, and run reloads items through loadItems, calls
 * processNext at least interval milliseconds apart while the queue is non-empty and the network is
 * up, and refills when it empties. The queue, the running flag and poll share this object's
 * monitor. When the loop ends, reset clears the in-memory items, so later starts rely on loadItems
 * to find them again.
 */
package zendera;

import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import ad.util.DeviceInfoUtils;

/**
 * <p>描述：</p>
 * <p>
 * 由单个后台线程按间隔消费的队列, 队列空时从 loadItems 重新加载, 无网络时退出
 * </p>
 */
public abstract class BaseQueue<T> implements Runnable {
    public static final String TAG = "BaseQueue";
    /**
     * 内存中的待处理数据
     */
    public LinkedList<T> queue = new LinkedList<>();
    /**
     * 处理间隔(毫秒)
     */
    public long interval = 6000;
    /**
     * Set under the monitor before a thread starts and cleared by reset when run finishes; while
     * it is true, startWorker does not start another thread.
     */
    public boolean running = false;
    /**
     * Time the last processNext finished; 0 means the first item runs without waiting.
     */
    public AtomicLong lastRunTime = new AtomicLong(0);

    /**
     * 先交给 dispatch 处理, 再加入队首并启动工作线程
     * 这部分需要全同步
     *
     * @param data 对应的数据实体
     */
    public void enqueue(T data) {
        if (data == null) {
            return;
        }

        synchronized (this) {
            try {
                dispatch(data);
            } catch (Throwable throwable) {

            }
            // Duplicates are found with equals; new items go to the head, so they are processed
            // before loaded ones, which refill appends at the tail.
            if (!queue.contains(data)) {
                queue.addFirst(data);
            }
            startWorker();
        }
    }

    public void startWorker() {
        synchronized (this) {
            try {
                if (!running) {
                    running = true;
                    Thread thread = new Thread(this);
                    thread.start();
                }
            } catch (Throwable throwable) {
                // If thread creation fails the flag is cleared so a later call can try again.
                running = false;
            }
        }
    }

    /**
     * 从 loadItems 加载数据, 追加队列中还没有的项
     */
    public final void refill() {
        synchronized (this) {
            List<T> result = loadItems();
            if (result != null) {
                for (T item : result) {
                    if (!queue.contains(item)) {
                        queue.add(item);
                    }
                }
            }
        }
    }

    @Nullable
    public abstract List<T> loadItems();

    public abstract void processNext();


    /**
     * 取出队首元素, 队列为空或出错时返回 null
     */
    public synchronized T poll() {
        if (isEmpty()) {
            return null;
        } else {
            try {
                return queue.removeFirst();
            } catch (Throwable e) {
                return null;
            }
        }
    }

    /**
     * 逐个交给 dispatch 处理, 工作线程运行中时同时加入队首, 否则启动工作线程
     *
     * @param dataSet 要处理的数据
     * @throws Throwable
     */
    public void restore(List<T> dataSet) throws Throwable {
        if (dataSet == null) {
            return;
        }
        if (queue == null) {
            queue = new LinkedList<>();
        }
        synchronized (this) {
            for (T data : dataSet) {
                dispatch(data);
                // While a worker runs, items go straight to the head; otherwise they are only
                // dispatched, and the new worker picks them up only if loadItems returns them.
                if (running) {
                    queue.addFirst(data);
                }
            }

            if (!running) {
                startWorker();
            }
        }
    }

    /**
     * 入队前对单个数据的处理
     *
     * @param data 对应的数据实体
     */
    public abstract void dispatch(T data) throws Throwable;

    /**
     * @return true 如果队列为空或还没被初始化
     */
    public boolean isEmpty() {
        return queue == null || queue.isEmpty();
    }

    public int size2() {
        if (isEmpty()) {
            return 0;
        }
        return queue.size();
    }

    //清除数据和状态标识
    public final void reset() {
        if (queue == null) {
            return;
        }
        queue.clear();
        running = false;
    }

    /**
     * 自定义控制线程何时退出
     */
    @Override
    public void run() {
        try {
            refill();
            while (!isEmpty() && DeviceInfoUtils.isNetworkConnected()) {
                long last = lastRunTime.get();
                long currentTime = System.currentTimeMillis();
                long delta = currentTime - last;
                // Example: with interval 6000 and the last run 4500 ms ago the worker sleeps 1500
                // ms; 5950 ms ago gives 50, raised to the 100 ms floor.
                if (delta < interval) {
                    //两次处理之间至少间隔 interval 毫秒
                    long waitTime = Math.max(100, interval - delta);
                    try {
                        Thread.sleep(waitTime);
                    } catch (InterruptedException e) {
                    }
                }
                processNext();
                lastRunTime.set(System.currentTimeMillis());
                //判断是否有网
                if (!DeviceInfoUtils.isNetworkConnected()) {
                    break;
                }
                //队列空时重新加载
                if(isEmpty()){
                    refill();
                }
            }
        } catch (Throwable e) {}

        reset();
    }

    public void setInterval(Long interval) {
        this.interval = interval;
    }
}
