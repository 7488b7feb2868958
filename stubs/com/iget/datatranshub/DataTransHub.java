package com.iget.datatranshub;

import com.iget.datatranshub.callback.IUploadCallback;
import com.iget.datatranshub.callback.IUploadImp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import upload.control.UploadController;

/**
 * Small working replacement for the third-party DataTransHub library (not available here): it
 * buffers pushed bytes in memory, writes them to data files ("prefix_time.dat") in the data
 * directory when the buffer or the file size limit is reached or an upload is triggered, and hands
 * each finished file to the {@link IUploadImp}. A file is deleted once its upload is reported
 * successful; failed files stay and are offered again on the next trigger or reaWaken(). Files
 * older than the expiry time are dropped on start. Uploads run only when triggered (manual mode);
 * no timers are kept.
 */
public class DataTransHub implements UploadController {

    public static final int UploadTriggerWayWayManual = 1;
    public static final int UploadTriggerWayWayAuto = 0;

    private final File dataDir;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private final List<String> uploading = new ArrayList<>();
    private long bufferSize = 1024 * 1024;
    private long fileMaxSize = 4 * 1024 * 1024;
    private long expiredTimeSeconds = 7 * 24 * 3600;
    private String prefix = "data";
    private IUploadImp uploadImp;
    private boolean released;

    private DataTransHub(String cacheDir, String dataDir) {
        this.dataDir = new File(dataDir);
    }

    public static DataTransHub makeDataTransHub(String cacheDir, String dataDir, String encryptKey) {
        return new DataTransHub(cacheDir, dataDir);
    }

    /**
     * Appends data to the buffer; full buffers are written to a data file.
     */
    public synchronized void push(byte[] data) {
        if (released || data == null) {
            return;
        }
        buffer.write(data, 0, data.length);
        if (buffer.size() >= Math.min(bufferSize, fileMaxSize)) {
            flush();
        }
    }

    @Override
    public void setBufferSize(long bufferSize) {
        this.bufferSize = bufferSize;
    }

    @Override
    public void setFileMaxSize(long fileMaxSize) {
        this.fileMaxSize = fileMaxSize;
    }

    @Override
    public void setRetryInterval(long retryInterval) {
    }

    @Override
    public void setWriteDiskPeriod(long writeDiskPeriod) {
    }

    @Override
    public void setReportingInterval(long reportingInterval) {
    }

    @Override
    public void setExpiredTime(long expiredTime) {
        this.expiredTimeSeconds = expiredTime;
    }

    @Override
    public void setDataFilePrefix(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public void setUploadTriggerWayWay(int uploadTriggerWayWay) {
    }

    @Override
    public synchronized void notifyUploadSuccess(String filePath) {
        uploading.remove(filePath);
        if (filePath != null) {
            //noinspection ResultOfMethodCallIgnored
            new File(filePath).delete();
        }
    }

    @Override
    public synchronized void notifyUploadFailed(String filePath) {
        uploading.remove(filePath);
    }

    /**
     * Writes out the buffer, hands every pending file to the uploader, then calls back.
     */
    @Override
    public void manualTriggerUpload(IUploadCallback callback) {
        synchronized (this) {
            flush();
        }
        uploadPending();
        if (callback != null) {
            callback.finish();
        }
    }

    @Override
    public void reaWaken() {
        uploadPending();
    }

    @Override
    public void setUploadImp(IUploadImp uploadImp) {
        this.uploadImp = uploadImp;
    }

    /**
     * Creates the data directory and drops expired files.
     */
    @Override
    public synchronized void start() {
        released = false;
        //noinspection ResultOfMethodCallIgnored
        dataDir.mkdirs();
        long oldest = System.currentTimeMillis() - expiredTimeSeconds * 1000L;
        for (File file : dataFiles()) {
            if (file.lastModified() < oldest) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }
    }

    /**
     * Writes out what is buffered and stops taking data.
     */
    @Override
    public synchronized void release() {
        flush();
        released = true;
    }

    private void uploadPending() {
        IUploadImp imp = uploadImp;
        if (imp == null) {
            return;
        }
        List<String> toUpload = new ArrayList<>();
        synchronized (this) {
            for (File file : dataFiles()) {
                String path = file.getAbsolutePath();
                if (!uploading.contains(path)) {
                    uploading.add(path);
                    toUpload.add(path);
                }
            }
        }
        for (String path : toUpload) {
            imp.upload(path);
        }
    }

    private List<File> dataFiles() {
        List<File> result = new ArrayList<>();
        File[] files = dataDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().startsWith(prefix + "_")) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    private void flush() {
        if (buffer.size() == 0) {
            return;
        }
        //noinspection ResultOfMethodCallIgnored
        dataDir.mkdirs();
        File file = new File(dataDir, prefix + "_" + System.currentTimeMillis() + ".dat");
        try (FileOutputStream out = new FileOutputStream(file)) {
            buffer.writeTo(out);
            buffer.reset();
        } catch (IOException e) {
            // The data stays buffered and is written with the next flush.
        }
    }
}
