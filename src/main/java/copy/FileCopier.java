/*
 * Copies a list of files and directories into one target directory on its own thread, reports
 * progress to a CopyListener, and passes each copied file to Luban so the compressed image
 * replaces it. startCopy stores the paths, resets the counters and starts CopyThread. CopyThread
 * sums the source sizes, checks free space at the target, then sends files through copyFile and
 * directories through copyDir, which recurses over the entries listImageFiles accepts. Each copied
 * file gets a new img_<millis> name and reaches compressImage through a callback. pause, resume
 * and cancel set volatile flags and notify lock, and the copy loops check those flags only between
 * entries.
 */
package copy;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.model.bean.rxbus.RxFastFileEvent;
import com.dalsaria.utils.AppContext;

import scheduler.Schedulers;

import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.rx.RxBus;

import callback2.Consumer;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import io.reactivex.Observable;

public class FileCopier implements CopyTask {

    public CopyListener listener;
    /**
     * A new thread is created for each run, and startCopy accepts a new run only while this is
     * null or no longer alive.
     */
    public CopyThread copyThread = null;
    public List<String> sourcePaths = null;
    /**
     * Gets the target directory argument of every copyFile attempt and each directory that copyDir
     * creates; reset does not clear it, so it grows across runs.
     */
    public List<String> copiedPaths = new ArrayList<>();
    /**
     * Filled by Luban's error callback and keyed by the absolute path of the copied file;
     * CopyThread clears it only after the space check passes, so a run that fails that check keeps
     * the previous entries.
     */
    public LinkedHashMap<String, String> failedMap = new LinkedHashMap<>();
    /**
     * Sources that failed in copyFile or copyDir; reset does not clear it.
     */
    public List<String> failedPaths = new ArrayList<String>();
    public String targetDir = null;
    /**
     * These byte and percent counters are written on the copy thread through updateProgress, and
     * reset zeroes them before each run.
     */
    public long totalSize = 0;
    public long copiedSize = 0;
    public int progress = 0;
    public int lastProgress = 0;
    public long lastNotifiedSize = 0;
    /**
     * Starts true. Only cancel clears it, and reset sets it again for the next run.
     */
    public volatile boolean isRunning = true;
    public volatile boolean isPause = false;
    /**
     * Monitor for the pause waits in CopyThread.run and copyDir. Every state change and query
     * notifies it, and each waiter rechecks isPause, so a notify while still paused just sends it
     * back to waiting.
     */
    public final Object lock = new Object();
    /**
     * Set when the space check fails and also after a run ends without a cancel; while it is set,
     * pause() skips onPauseCopy.
     */
    public boolean isMemoryNotEnough = false;

    /**
     * Before any startCopy, copyThread is null and isRunning starts true, so this returns false.
     */
    @Override
    public boolean isDone() {
        synchronized (lock) {
            lock.notify();
        }

        // Only cancel() clears isRunning, so a finished copy thread also counts as done.
        return (!isRunning || (copyThread != null && !copyThread.isAlive())) && !isPause;
    }

    /**
     * A call made while a copy thread is still alive is ignored, with no callback.
     */
    @Override
    public void startCopy(List<String> paths, String targetDir) {
        if (copyThread == null || !copyThread.isAlive()) {
            // These are stored only when no copy is active, so the running loop keeps the list
            // and target it reads by index.
            sourcePaths = paths;
            this.targetDir = targetDir;
            copyThread = new CopyThread();
            // reset runs after the thread object is built but before start(), so the new thread
            // never sees the previous run's counters or cancel flag.
            reset();
            copyThread.start();
            // onStartCopy comes after start(), so the thread's first postUpdateCopy may reach the
            // listener before it.
            if (listener != null) {
                listener.onStartCopy();
            }
        }
    }

    @Override
    public void cancel() {
        isRunning = false;
        // isPause is cleared too, so a thread waiting in a pause loop wakes up and reaches its
        // next isRunning check. A file already being copied finishes first, because copyFile's
        // read loop checks neither flag.
        isPause = false;
        synchronized (lock) {
            lock.notify();
        }
    }

    @Override
    public boolean isPause() {
        synchronized (lock) {
            lock.notify();
        }
        return isPause;
    }

    @Override
    public boolean isRunning() {
        synchronized (lock) {
            lock.notify();
        }
        return isRunning;
    }

    /**
     * Copies one file into tagPath under a generated name, feeding each chunk to updateProgress,
     * and on success passes the new file's path to callBack. An IOException records srcPath in
     * failedPaths and deletes any partial target; callBack is not called in that case.
     */
    public void copyFile(final String srcPath, final String tagPath, final Consumer<String> callBack) {
        File sourceFile = new File(srcPath);
        File tagFile = null;
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            String name = sourceFile.getName();
            // The target name is "img_" plus the current millis plus the source extension. For
            // example, "a.jpg" copied into "/dst" becomes "/dst/img_<millis>.jpg". A source name
            // without a dot gets no extension.
            String ext = name.lastIndexOf(".") >= 0 ? name.substring(name.lastIndexOf(".")) : "";
            String strTagPath = (tagPath.endsWith(File.separator) ? (tagPath + "img_" + System.currentTimeMillis() + ext) : (tagPath + File.separator + "img_" + System.currentTimeMillis() + ext));
            tagFile = new File(strTagPath);
            // A clash with the generated name, such as two copies in the same millisecond, is
            // resolved by makeCopyName adding "-副本" before the extension.
            if (tagFile.exists()) {
                strTagPath = FileUtils.makeCopyName(strTagPath);
                tagFile = new File(strTagPath);
            }

            input = new FileInputStream(sourceFile);
            output = new FileOutputStream(tagFile);

            long fileSize = sourceFile.length();
            // The buffer is the file size capped at 4 MiB. A 1,000-byte file gets a 1,000-byte
            // buffer, a 10 MiB file is read as chunks of 4, 4 and 2 MiB, and a zero-length file
            // gets an empty buffer.
            byte[] buffer = new byte[fileSize > (1024 * 1024 * 4) ? 1024 * 1024 * 4 : (int) fileSize];
            int readLen;
            while ((readLen = input.read(buffer)) != -1) {
                output.write(buffer, 0, readLen);
                // an empty buffer reads nothing, so stop here
                if (readLen == 0) {
                    break;
                }
                updateProgress(sourceFile, readLen);
            }

            if (callBack != null) {
                callBack.call(tagFile.toString());
            }

        } catch (IOException e) {
            System.out.println("出错啦~~~" + e);
            failedPaths.add(srcPath);

            if (tagFile != null && tagFile.exists()) {
                tagFile.delete();
            }

        } finally {

            // Adds the target directory argument rather than the generated file path, and does so
            // for failed copies as well.
            copiedPaths.add(tagPath);
            if (input != null)
                try {
                    input.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

            if (output != null)
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public void pause() {
        // Takes effect only at the next check between entries, since the read loop in copyFile
        // does not look at isPause.
        isPause = true;
        synchronized (lock) {
            lock.notify();
        }
        if (!isMemoryNotEnough && listener != null) {
            listener.onPauseCopy();
        }
    }

    /**
     * Recreates srcPath's directory under tagPath, then copies the entries listImageFiles accepts
     * and recurses into directories among them, checking cancel and pause before each entry. A
     * failure to create the directory, or any exception that reaches here, records srcPath in
     * failedPaths; an IOException on a single file is recorded by copyFile instead.
     */
    public void copyDir(String srcPath, String tagPath, final Consumer<String> callBack) {

        try {
            File fileSrc = new File(srcPath);
            // Copying "/src/pics" into "/dst" targets "/dst/pics", or "/dst/pics-副本" if that name
            // is already taken.
            File dirTag = new File(tagPath + File.separator + fileSrc.getName());
            if (dirTag.exists()) {
                dirTag = new File(FileUtils.makeUniqueCopyName(dirTag.getAbsolutePath()));
            }
            if (!FileUtils.ensureDirectory(dirTag)) {
                failedPaths.add(srcPath);
                return;
            }
            // Runs after ensureDirectory, so the target exists; the chmod commands are not
            // waited on.
            FileUtils.chmod777(dirTag);

            // Recorded as soon as the directory exists, before any entry is copied. Nested calls
            // pass the callback on, so compressImage sees each copied file at every level.
            copiedPaths.add(dirTag.getAbsolutePath());
            tagPath = dirTag.getCanonicalPath();
            File fileList[] = FileUtils.listImageFiles(fileSrc);
            // listFiles returns null for an unreadable directory. The empty target directory then
            // stays, and nothing is recorded as failed.
            if (fileList == null) {
                return;
            }
            for (File file : fileList) {
                if (!isRunning) {
                    return;
                }
                synchronized (lock) {
                    while (isPause) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (file.isFile()) {
                    // The child source path is rebuilt from srcPath and the entry name, so it
                    // names the same entry as file.
                    copyFile(srcPath + File.separator + file.getName(), tagPath, callBack);
                } else if (file.isDirectory()) {
                    copyDir(srcPath + File.separator + file.getName(), tagPath, callBack);
                }
            }

        } catch (Exception e) {
            System.out.println(ResourceUtils2.getStringSafe(R.string.there_was_an_error_copying_the_contents_of_the_entire_folder));
            failedPaths.add(srcPath);
            e.printStackTrace();
        }
    }

    /**
     * Leaves failedMap, copiedPaths and failedPaths as they are; CopyThread clears failedMap
     * itself once the space check passes.
     */
    public final void reset() {
        totalSize = 0;
        copiedSize = 0;
        isRunning = true;
        isPause = false;
        progress = 0;
        lastProgress = 0;
        lastNotifiedSize = 0;
        isMemoryNotEnough = false;
    }

    @Override
    public void resume() {
        isPause = false;
        synchronized (lock) {
            lock.notify();
        }
        // onResumeCopy fires even when the task was not paused.
        if (listener != null) {
            listener.onResumeCopy();
        }
    }

    /**
     * Gives the file at path to Luban. On success, the result replaces the file and an
     * RxFastFileEvent for the path is posted on RxBus; on a compression error, the path goes into
     * failedMap and no event is posted.
     */
    public final void compressImage(String path) {
        File f = null;
        try {
            f = new File(path);
            // A missing file only logs and returns, so it gets neither an event nor a failedMap
            // entry.
            if (!f.exists()) {
                XLog.e("luban file not exist: " + path);
                return;
            }
        } catch (Exception e) {
            XLog.e("luban e " + e);
            return;

        }

        final File outFile = f;
        Luban.with(AppContext.getApp().getApplicationContext())
                .load(path)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // The lower-casing makes ".GIF" match as well.
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        Observable.just("")
                                .subscribeOn(Schedulers.io())
                                .map(new Function<String, File>() {
                                    @Override
                                    public File apply(String s) throws Exception {
                                        File tmpFile = new File(outFile.getAbsolutePath() + ".tmp");
                                        try {
                                            // A result is copied over the original only when it is
                                            // a different existing file; it is copied beside the
                                            // original and, once whole, renamed over it. Any exception is
                                            // swallowed and outFile is still returned, so the
                                            // event below is posted regardless.
                                            if (file != null && file.exists() && !TextUtils.equals(file.getAbsolutePath(), outFile.getAbsolutePath())) {
                                                if (!app.util2.FileUtils.copy(file, tmpFile, null) || !tmpFile.renameTo(outFile)) {
                                                    tmpFile.delete();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            tmpFile.delete();
                                        }
                                        return outFile;
                                    }
                                }).observeOn(Schedulers.mainThread())
                                .subscribe(new io.reactivex.functions.Consumer<File>() {
                                    @Override
                                    public void accept(File file) throws Exception {
                                        XLog.i("luban 压缩 suc path:" + file.getAbsolutePath());
                                        RxBus.getDefault().post(RxFastFileEvent.createSuccessRxFastFileEvent(file.getAbsolutePath()));
                                    }
                                }, new io.reactivex.functions.Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        XLog.i("luban 压缩 fail path:" + outFile.getAbsolutePath() + ",, " + throwable);
                                        // The error consumer posts the same success event as the
                                        // result consumer, so subscribers are not told whether the
                                        // replacement worked.
                                        RxBus.getDefault().post(RxFastFileEvent.createSuccessRxFastFileEvent(outFile.getAbsolutePath()));
                                    }
                                });
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        XLog.i("luban 压缩 e " + e + ", path:" + outFile.getAbsolutePath());
                        // The key is the absolute path of the copied file and the value is path as
                        // it was passed in.
                        failedMap.put(outFile.getAbsolutePath(), path);
                    }
                }).launch();
    }

    /**
     * Runs one pass over sourcePaths using the outer task's fields, then reports either a cancel
     * or a success followed by finish.
     */
    public class CopyThread extends Thread {
        @Override
        public void run() {
            // Sent with progress 1 and the "being counted" text before the size scan starts.
            if (listener != null) {
                listener.postUpdateCopy(ResourceUtils2.getStringSafe(R.string.it_s_being_counted), totalSize, copiedSize, 1);
            }
            totalSize = FileUtils.getTotalSize(sourcePaths);
            // space[1] is the free bytes at the target. For a null targetDir the fresh array comes
            // back zeroed, so any sources totalling more than 0 bytes fail the check below.
            long[] space = FileUtils.getStorageSpace(targetDir, new long[2]);
            if (totalSize > space[1]) {
                if (listener != null) {
                    listener.onMemoryNotEnough();
                }
                isMemoryNotEnough = true;
                // Returns without onCancelCopy or onFinishCopy, so onMemoryNotEnough is the
                // listener's only ending callback here.
                return;
            }
            failedMap.clear();
            for (int i = 0; i < sourcePaths.size(); i++) {
                if (!isRunning) {
                    break;
                }
                synchronized (lock) {
                    while (isPause) {
                        System.out.println("--->等待复制中");
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                File file = new File(sourcePaths.get(i));
                // A path that no longer exists is skipped with no failure entry.
                if (file.exists() && file.isFile()) {
                    copyFile(sourcePaths.get(i), targetDir, new Consumer<String>() {
                        @Override
                        public void call(String copiedPath) {
                            compressImage(copiedPath);
                        }
                    });
                } else if (file.exists() && file.isDirectory()) {
                    copyDir(sourcePaths.get(i), targetDir, new Consumer<String>() {
                        @Override
                        public void call(String copiedPath) {
                            compressImage(copiedPath);
                        }
                    });
                }
            }
            // isRunning is read again here, so a cancel that arrives after the last entry still
            // reports onCancelCopy.
            if (listener != null) {
                if (!isRunning) {
                    listener.onCancelCopy(targetDir, copiedSize, failedMap);
                } else {
                    listener.onSuccess(targetDir);
                    listener.onFinishCopy(copiedSize, failedMap);
                }
            }
            if (isRunning) {
                isMemoryNotEnough = true;
            }
        }
    }

    /**
     * Adds readLen to copiedSize and notifies the listener when the whole percent rises or more
     * than 8 MiB has passed since the last notice. For example, with totalSize 2048 MiB and 4 MiB
     * reads, the percent stays 0 for the first few reads, the second read's exact 8 MiB gap does
     * not notify, and the third read at 12 MiB does.
     */
    public final void updateProgress(File file, int readLen) {
        copiedSize += readLen;
        lastProgress = progress;// 如果进度没变，则跳过更新UI
        // A zero totalSize shows 100 rather than dividing by zero.
        if (totalSize != 0) {
            // Directories are totalled with all their files, but only accepted entries are copied,
            // so progress can end below 100.
            progress = (int) (copiedSize * 100 / totalSize);
        } else {
            progress = 100;
        }
        if (lastProgress < progress || (copiedSize - lastNotifiedSize) > 1024 * 1024 * 8) {
            lastNotifiedSize = copiedSize;
            if (listener != null) {
                listener.postUpdateCopy(file.getName(), totalSize, copiedSize, progress);
            }
        }
    }

    @Override
    public void setListener(CopyListener listener) {
        this.listener = listener;
    }

    /**
     * Wraps one path in a list and calls startCopy, so it also does nothing while a run is alive.
     */
    public void copyOne(final String path, final String targetDir) {
        List<String> list = new ArrayList<String>(1) {
            {
                this.add(path);
            }
        };
        startCopy(list, targetDir);
    }

}
