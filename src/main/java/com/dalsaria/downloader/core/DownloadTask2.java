/*
 * Wraps one entry's download for the service: start clears the pause flag, marks range support and
 * hands a DownloadTask3 worker to the shared executor with this object as its callback. pause and
 * cancel only set flags on the entry; nothing here stops the worker directly. Worker callbacks
 * become handler messages with the codes the service switches on: 2 progress, 4 completed, 1
 * cancelled, 3 paused.
 */
package com.dalsaria.downloader.core;

import android.os.Handler;
import android.os.Message;

import com.dalsaria.downloader.entities.DownloadEntry;

import java.util.concurrent.ExecutorService;

import app.download.DownloadConfig;

import util.ProgressThrottle;

public class DownloadTask2 implements DownloadTask3.Callback {
    private Handler handler;
    private DownloadEntry entry;
    private DownloadConfig config;
    private ExecutorService executor;

    public DownloadTask2(DownloadEntry entry, Handler handler, ExecutorService executor, DownloadConfig config) {
        this.entry = entry;
        this.handler = handler;
        this.executor = executor;
        this.config = config;
    }

    public void start() {
        prepareAndStart();
    }

    public void pause() {
        this.entry.isPaused = true;
    }

    public void cancel() {
        this.entry.isCannceled = true;
    }


    public DownloadEntry getEntry() {
        return this.entry;
    }


    /**
     * 准备下载任务
     */
    private void prepareAndStart() {
        // Cleared so an entry paused earlier can run again; range support is assumed before every
        // attempt.
        this.entry.isPaused = false;
        this.entry.isSupportRange = true;
        // A failure while submitting is printed and not reported, so no status message follows.
        try {
            submitDownload();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 通知观察者
     *
     * @param status 消息类型
     */
    private void sendStatus(DownloadEntry entry, int status) {
        // obj is the task's own entry object, so the handler reads its latest fields.
        Message msg = handler.obtainMessage();
        msg.what = status;
        msg.obj = entry;
        handler.sendMessage(msg);
    }


    public void submitDownload() {
        DownloadTask3 task = new DownloadTask3(this.entry, this, this.config);
        this.executor.execute(task);
    }

    @Override
    public synchronized void onProgress(int progress) {

        // The progress argument is not used; on ticks the throttle lets through, the percentage is
        // computed from the entry's lengths.
        boolean dispatch = ProgressThrottle.getInstance().shouldDispatch();


        if (dispatch)

            if (this.entry.totalLength != 0) {
                // Keeps progress at most 100: total 1000 and current 1024 becomes 1000, giving
                // 100.
                if (this.entry.currentLength > this.entry.totalLength) {
                    this.entry.currentLength = this.entry.totalLength;
                }
                // An unknown total of zero is skipped above, since no percentage can be formed.
                this.entry.progress = (float) this.entry.currentLength
                        / (float) this.entry.totalLength * 100;

                sendStatus(this.entry, 2);
            }

    }

    @Override
    public synchronized void onCompleted() {
        sendStatus(this.entry, 4);
    }

    @Override
    public void onCancelled() {
        sendStatus(this.entry, 1);
    }

    @Override
    public synchronized void onPaused() {
        sendStatus(this.entry, 3);
    }
}
