/*
 * Runs downloads as a started Android service: each intent carries an action code plus one entry
 * or a list of entries, which are dispatched to start, pause, cancel, pause-all or resume-all
 * operations. Scheduling keeps the number of running tasks, held in the static tasks map keyed by
 * entry id, below the configured maximum and parks the rest in the static waiting queue. Running
 * tasks report back through the handler; pause, cancel, completion and code 6 free the task's slot
 * and pull the next waiting entry, and every message that passes the progress filter ends with the
 * entry being written to the repository.
 */
package com.dalsaria.downloader.core;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.dalsaria.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.entities.DownloadStatus;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

import app.download.DownloadManager2;

import db.DownloadRepository;

@SuppressLint("NewApi")
public class DownloadService extends Service {


    /**
     * Set in onCreate; every method that touches it assumes onCreate has already run.
     */
    private DownloadRepository database;
    public Context context;
    // 可控制的线程池（支持无限数量的线程）
    private ExecutorService executor;
    // 下载任务的集合
    private static HashMap<String, DownloadTask2> tasks = new HashMap<>();
    /**
     * Entries that could not start because the running limit was reached, in arrival order;
     * finishTask takes from the head. Being static, it is shared by every instance of the service
     * in the process, like tasks.
     */
    private static LinkedBlockingDeque<DownloadEntry> waitingQueue = new LinkedBlockingDeque<>();
    /**
     * Handler() binds to the looper of the thread that builds the service, so callbacks posted
     * from executor threads are handled here on that thread, one at a time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownloadEntry entry = (DownloadEntry) msg.obj;
            // 状态管理
            switch (msg.what) {
                // pauseTask removes the task from tasks, so finishTask finds nothing left to
                // remove but still polls the queue so a waiting entry takes the freed slot.
                case 3:
                    // 暂停
                    handlePause(DownloadService.this, entry);
                    // 允许其他源，添加进来
                    handleFinish(DownloadService.this, entry);
                    break;
                case 4:
                    // 完成
                    handleFinish(DownloadService.this, entry);
                    break;
                // cancelTask deletes the file and the stored row; finishTask then promotes the
                // next waiting entry.
                case 1:
                    // 取消
                    handleCancel(DownloadService.this, entry);
                    // 允许其他源，添加进来
                    handleFinish(DownloadService.this, entry);
                    break;
                // Only frees the slot and starts the next waiting entry; files and stored row are
                // left alone.
                case 6:
                    handleFinish(DownloadService.this, entry);
                    break;
            }

            // 更新进度，过滤
            if (msg.what == 2) {
                // A progress tick that arrives after the status has moved away from downloading is
                // dropped, so it does not write over a row whose status has already changed.
                if (entry.status != DownloadStatus.downloading) {
                    return;
                }
            }
            // 数据库
            getDatabase(DownloadService.this).update(entry);
        }
    };

    /**
     * These static helpers only forward to the instance methods of the given service.
     */
    public static void handlePause(DownloadService downloadService, DownloadEntry entry) {
        downloadService.pauseTask(entry);
    }

    public static void handleCancel(DownloadService downloadService, DownloadEntry entry) {
        downloadService.cancelTask(entry);
    }

    public static void handleFinish(DownloadService downloadService, DownloadEntry entry) {
        downloadService.finishTask(entry);
    }

    public static DownloadRepository getDatabase(DownloadService downloadService) {
        return downloadService.database;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化数据库
        context = getApplicationContext();
        // The pool creates threads on demand; the cap on parallel downloads comes only from
        // scheduleEntry.
        executor = Executors.newCachedThreadPool();
        database = DownloadRepository.getInstance(getApplicationContext());
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            DownloadEntry entry = (DownloadEntry) intent.getSerializableExtra("key_download_entry");
            // The stored copy replaces the one from the intent so its saved status and lengths are
            // used; an unknown id keeps the intent's entry as is.
            if (entry != null && database.exists(entry.id)) {
                entry = database.getEntry(entry.id);
            }

            // A missing action gives -1, which matches no case, so nothing happens.
            int action = intent.getIntExtra("key_download_action", -1);
            dispatchAction(action, entry);
        }


        // The same intent may also carry a list; single actions use codes 1 to 6 and batch actions
        // 7 and 8, so one code selects at most one of the two switches.
        if (intent != null) {
            List<DownloadEntry> entryList = (List) intent.getSerializableExtra("key_download_all_entry");
            int action = intent.getIntExtra("key_download_action", -1);
            if (entryList != null && entryList.size() > 0) {
                handleBatchAction(action, entryList);
            }
        }
        // With START_STICKY the system may restart the service after it is killed and call this
        // with a null intent, which is why both blocks check for null.
        return START_STICKY;
    }

    private void dispatchAction(int action, DownloadEntry entry) {
        switch (action) {
            case 3: // 添加下载任务
                addEntry(entry);
                break;

            case 1: // 开始下载（从[等待/暂停]状态进入[下载中]状态）

                scheduleEntry(entry);
                break;

            case 2: // 暂停下载（从[下载中]或[等待中]状态进入[暂停]状态）
                pauseTask(entry);
                break;

            case 5: // 暂停所有下载（从[下载中]及所有[等待中]状态进入[暂停]状态）
                pauseAll();
                break;

            case 4: // 删除下载（[下载中]或[等待中]或[暂停中]或[下载完成]或[失败]状态均可删除）
                cancelTask(entry);
                break;
            case 6: // 继续全部下载（从所有[暂停]状态进入[下载中]状态）
                resumeAll();
                break;
        }
    }


    private void handleBatchAction(int action, List<DownloadEntry> entrys) {
        switch (action) {
            case 7:
                startEntries(entrys);
                break;
            case 8:
                cancelAll(entrys);
                break;
        }
    }


    /**
     * 启动下载任务
     *
     * @param entry
     */
    private synchronized void startTask(DownloadEntry entry) {
        // An id already in tasks is ignored, so starting a running entry twice creates no second
        // task.
        if (tasks == null || entry == null || tasks.containsKey(entry.id)) {
            return;
        }
        // startTask and the handler both run on the main thread, so the map entry below is in
        // place before any message from this task is handled.
        DownloadTask2 task = new DownloadTask2(entry, handler, executor, DownloadManager2.getInstance(context).getConfig());
        task.start();
        tasks.put(entry.id, task);


    }

    /**
     * 暂停
     *
     * @param entry
     */
    private void pauseTask(DownloadEntry entry) {
        // For a running task, removal frees the slot at once and pause only sets a flag; the
        // worker's onPaused later comes back as message 3 to save the status.
        DownloadTask2 task = tasks.remove(entry.id);
        if (task != null) {
            task.pause();
        } else {
            waitingQueue.remove(entry);
            // An entry that is not running is marked paused directly, except a completed one,
            // which keeps its status.
            if (entry.status != DownloadStatus.completed)
                entry.status = DownloadStatus.paused;
            database.update(entry);
        }
    }

    /**
     * 删除
     *
     * @param entry
     */
    private void cancelTask(DownloadEntry entry) {
        if (entry == null) {
            return;
        }
        // The file, located from the url by the config, is deleted whether or not a task exists
        // for the entry.
        deleteEntryFile(entry.url);
        DownloadTask2 task = tasks.remove(entry.id);
        if (task != null) {
            //有任务，正在启动
            task.cancel();
            if (task.getEntry() != null) {
                // The task holds its own entry object, which may differ from the one passed in, so
                // its status is set as well.
                task.getEntry().status = DownloadStatus.cancelled;

            }
        } else {
            waitingQueue.remove(entry);
        }

        entry.status = DownloadStatus.cancelled;
        // The row is deleted rather than updated.
        database.delete(entry);
    }

    /**
     * 文件存在则删除
     *
     * @param url
     */
    private void deleteEntryFile(String url) {
        File defaultFile = DownloadManager2.getInstance(context).getConfig().resolveFile(url, context);
        if (defaultFile.exists()) {
            defaultFile.delete();
        }
    }


    /**
     * 允许新的任务进入
     *
     * @param entry
     */
    private void finishTask(DownloadEntry entry) {
        // Removal finds nothing when pauseTask or cancelTask already removed the task; for a
        // completed task it also sets the cancel flag.
        DownloadTask2 task = tasks.remove(entry.id);
        if (task != null)
            task.cancel();

        // The parameter is reused for the next waiting entry; an empty queue gives null and
        // nothing starts.
        entry = waitingQueue.poll();
        if (entry != null) {
            scheduleEntry(entry);
        }
    }

    /**
     * 进入等待队列、启动任务
     *
     * @param entry
     */
    private void addEntry(DownloadEntry entry) {
        scheduleEntry(entry);
    }

    private void cancelAll(List<DownloadEntry> entrys) {
        if (entrys != null)
            for (DownloadEntry e : entrys) {
                cancelTask(e);
            }
    }

    /**
     * Waiting entries are drained and saved as paused first, so when the running tasks later
     * report onPaused, finishTask finds the queue empty and restarts nothing.
     */
    private void pauseAll() {
        DownloadEntry entry;
        while ((waitingQueue.iterator()).hasNext()) {
            entry = waitingQueue.poll();
            entry.status = DownloadStatus.paused;
            database.update(entry);
        }
        Iterator<Map.Entry<String, DownloadTask2>> tasks = DownloadService.tasks.entrySet().iterator();
        while (tasks.hasNext()) {
            Map.Entry<String, DownloadTask2> task = tasks.next();
            task.getValue().pause();
        }
        // Clearing the map frees every slot immediately, before any paused message arrives.
        DownloadService.tasks.clear();
    }

    private void resumeAll() {
        // Every stored entry is scheduled unless it is completed or its id is already running.
        List<DownloadEntry> entrys = database.getAll();
        if (entrys != null)
            for (DownloadEntry e : entrys) {
                if (e.status == DownloadStatus.completed || tasks.containsKey(e.id))
                    continue;
                scheduleEntry(e);
            }
    }

    /**
     * 下载任务 调取
     *
     * @param entrys
     */
    private void startEntries(List<DownloadEntry> entrys) {
        if (entrys != null)
            for (DownloadEntry e : entrys)
                scheduleEntry(e);
    }

    /**
     * 超出最大任务数时进入等待队列，否则启动任务
     *
     * @param entry
     */
    private void scheduleEntry(DownloadEntry entry) {
        // With a maximum of 3 and 3 running tasks, a fourth entry is queued as waiting; scheduling
        // an entry already queued only saves its status if it was not waiting, without adding it
        // again.
        if (tasks.size() >= DownloadManager2.getInstance(context).getConfig().getMaxDownloadTasks()) {

            if (waitingQueue.contains(entry)) {
                if (entry.status != DownloadStatus.waiting) {
                    entry.status = DownloadStatus.waiting;
                    database.update(entry);
                }
            } else {
                waitingQueue.offer(entry);
                entry.status = DownloadStatus.waiting;
                database.update(entry);
            }
        } else {
            startTask(entry);
        }
    }
}
