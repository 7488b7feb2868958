/*
 * Downloads one entry to a local file with HTTP resume, on whichever thread runs it. run() calls
 * download() again and again until an attempt sets finished or entry.trytimes reaches maxTryTimes.
 * The value of trytimes picks the source (0 url, 1 reurl, 2 reurl2), and most failure paths either
 * raise it to move to the next source or pause the entry. Progress, lengths, status and the pause
 * and cancel flags all live on the shared DownloadEntry. Each attempt reports through Callback,
 * then in its finally block closes its streams and deletes or records the file through
 * handleFileStatus.
 */
package com.dalsaria.downloader.core;

import android.text.TextUtils;
import android.util.Log;

import app.download.DownloadConfig;

import com.dalsaria.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.entities.DownloadStatus;
import app.rx.Logger;
import com.dalsaria.update.util.ErrorReporter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

import monitor.DownloadMonitor;
import monitor.MonitorHolder;

import app.util2.FileUtils;
import util.UrlResolver;

/**
 * 断点续传下载任务：最多尝试 3 次，依次使用 url、reurl、reurl2 下载，
 * 暂停、取消、完成或全部失败时回调状态。
 */
public class DownloadTask3 implements Runnable {

    /**
     * Raw HTTP body stream of the current attempt, closed again in download's finally block.
     */
    public InputStream inputStream;
    /**
     * Derived from currentLength minus one and clamped to the file's range in download().
     */
    private int resumeOffset;
    private DownloadEntry entry;
    private File destFile;
    private FileChannel fileChannel;
    private final Callback callback;
    private DownloadMonitor monitor;
    /**
     * Three attempts map to trytimes 0, 1 and 2, so "last attempt" throughout means trytimes ==
     * maxTryTimes - 1, which is 2.
     */
    private int maxTryTimes = 3;
    /**
     * Ends the run loop. It is set true only on a terminal outcome (completed, paused, cancelled
     * or the NullPointerException reset).
     */
    private boolean finished = false;
    private DownloadConfig downloadConfig;


    public DownloadTask3(DownloadEntry entry, DownloadTask3.Callback callback, DownloadConfig downloadConfig) {
        this.downloadConfig = downloadConfig;
        this.entry = entry;
        this.callback = callback;
        System.currentTimeMillis();
        // The target file is always derived from the primary url, so backup sources write into the
        // same file.
        destFile = downloadConfig.createFile(entry.url);
    }

    @Override
    public void run() {
        monitor = MonitorHolder.getInstance().getMonitor();
        // Each pass is one attempt. download() itself raises trytimes on failure, so this loop
        // runs at most three passes unless a path lowers trytimes again.
        while (!finished && entry.trytimes < maxTryTimes) {
            logMessage("download start: \ntrytimes: " + entry.trytimes + " packnames: " + entry.packName);
            download();
        }
    }

    /**
     * 处理下载文件的状态：取消清空数据并删除文件；出错删除文件；其余情况文件存在时保存文件路径
     */
    private void handleFileStatus(File destFile) {
        // Cancel wipes the lengths, clears filePath and deletes the file. Error only deletes it.
        // Completed or paused keep the partial or full file and record its absolute path.
        if (entry.status == DownloadStatus.cancelled) {
            Logger.debug("refreshData", "file" + destFile.getAbsolutePath());
            entry.progress = 0;
            entry.currentLength = 0;
            entry.totalLength = 0;
            if (destFile.exists()) {
                entry.filePath = "";
                destFile.delete();
            }
        } else if (entry.status == DownloadStatus.error) {
            if (destFile.exists()) {
                destFile.delete();
            }
        } else {//当本地下载完成或者暂停存在文件，保存下载数据
            if (destFile.exists()) {
                entry.filePath = destFile.getAbsolutePath();
            }
        }
    }

    private void download() {
        HttpURLConnection httpConn = null;
        RandomAccessFile outputStream = null;
        BufferedInputStream in = null;
        String tempUrl = null;
        int responseCode = 0;
        String responseMessage = null;
        try {
            // The flags are cleared before connecting, so a pause or cancel set before this point
            // is overwritten and only one set during the read loop takes effect.
            entry.status = DownloadStatus.downloading;
            entry.isCannceled = false;
            entry.isPaused = false;
            // The file can be missing here because resetForNewUrl deleted it after a failed
            // attempt. Progress is zeroed and the file is recreated so the write starts from
            // offset 0.
            if (!destFile.exists()) {
                resetForRetry(entry);
                destFile = downloadConfig.createFile(entry.url);
                logMessage("destFile is not exist");
            }
            Logger.debug("trytimes" + entry.trytimes);
            switch (entry.trytimes) {

                case 0:
                    tempUrl = UrlResolver.resolve(entry.url.trim());
                    URL httpUrl = new URL(tempUrl.trim());
                    httpConn = (HttpURLConnection) httpUrl
                            .openConnection();
                    break;
                case 1:
                    if (!TextUtils.isEmpty(entry.reurl)) {
                        tempUrl = UrlResolver.resolve(entry.reurl.trim());
                        HttpURLConnection reUrlConnection = (HttpURLConnection) new URL(tempUrl.trim()).openConnection();
                        httpConn = reUrlConnection;
                        // A backup source is a different server, so the byte count from the
                        // previous source is dropped and the download restarts from the beginning.
                        entry.currentLength = 0;
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(entry.reurl2)) {
                        tempUrl = UrlResolver.resolve(entry.reurl2.trim());
                        HttpURLConnection reUrlConnection2 = (HttpURLConnection) new URL(tempUrl.trim()).openConnection();
                        httpConn = reUrlConnection2;
                        entry.currentLength = 0;
                    }
                    break;
            }
            Log.e("xcccc", "tempUrl:" + tempUrl);
            logMessage("downloadurl: " + tempUrl);
            // Reached when reurl or reurl2 is empty, or trytimes is outside 0–2. Unlike the backup
            // cases, currentLength is kept here, so a Range resume against the original url is
            // still possible.
            if (httpConn == null) {//没有可用的备用链接时使用原始链接
                tempUrl = UrlResolver.resolve(entry.url.trim());
                URL httpUrl = new URL(tempUrl.trim());
                httpConn = (HttpURLConnection) httpUrl
                        .openConnection();
            }
            entry.tempurl = tempUrl;
            // Example: currentLength 1000 with totalLength 5000 gives 999. currentLength 0 gives
            // -1, which is clamped to 0 below.
            resumeOffset = entry.currentLength - 1;
            //续传偏移为负或超出文件长度时归零
            if (entry.totalLength > 0) {
                if (resumeOffset < 0) {
                    resumeOffset = 0;
                } else if (resumeOffset > (entry.totalLength - 1)) {
                    resumeOffset = 0;
                }
            } else {
                resumeOffset = 0;
            }
            httpConn.setDefaultUseCaches(false);
            httpConn.setUseCaches(false);
            httpConn.setDoOutput(false);
            httpConn.setDoInput(true);
            // Redirects are not followed, so a redirect surfaces as 302 and falls under the
            // acceptance rule below.
            httpConn.setInstanceFollowRedirects(false);
            httpConn.setRequestMethod("GET");
            httpConn.setConnectTimeout(5000);
            httpConn.setReadTimeout(5000);
            httpConn.setRequestProperty("Connection", "close");
            // Asks for an unencoded body so that getContentLength matches the number of bytes
            // actually written to disk.
            httpConn.setRequestProperty("Accept-Encoding", "identity");
            if (entry.currentLength != 0) {
                // Example: 1000 bytes already on disk sends "bytes=1000-", asking the server for
                // the remainder starting at byte 1000.
                httpConn.setRequestProperty("Range",
                        "bytes=" + entry.currentLength + "-");
            }
            Logger.debug("currentLength:" + entry.currentLength);
            httpConn.connect();
            responseCode = httpConn.getResponseCode();
            responseMessage = httpConn.getResponseMessage();
            Logger.debug("responseCode:" + responseCode);
            chmodFile(destFile.getPath());//修改文件权限为所有人可读, 仅本应用可写
            long availableSDCardSize = FileUtils.getAvailableSpace(downloadConfig.getDirPath());
            // The space check applies only when the download directory lies under the app cache
            // dir. It requires twice the reported length plus 64 MiB, so a 10 MiB body needs at
            // least 84 MiB free. The IOException text "space" is matched again in the IOException
            // handler.
            if (downloadConfig.getDirPath()
                    .contains(downloadConfig.getContext().getCacheDir().toString()) && availableSDCardSize < (httpConn.getContentLength()
                    * 2 + 64 * 1024 * 1024)) {
                throw new IOException("space");
            }
            // Accepts 206 and 200 on any attempt, and 302 only on the last attempt. Any other code
            // goes to the retry-or-pause branch further down.
            if (responseCode == HttpURLConnection.HTTP_PARTIAL
                    || responseCode == HttpURLConnection.HTTP_OK
                    || (responseCode == HttpURLConnection.HTTP_MOVED_TEMP && entry.trytimes == maxTryTimes - 1)) {
                if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP && entry.trytimes == maxTryTimes - 1 && monitor != null) {
                    logMessage(entry.packName + " responseCode: 302 ,still download because of last downloading");
                }
                if (responseCode == HttpURLConnection.HTTP_OK) {//服务器忽略Range时返回完整内容，从头写入
                    entry.currentLength = 0;
                }
                if (entry.totalLength == 0) {//长度未知（如分块传输）时保持0，读完后再记录
                    // getContentLength returns -1 when the length is unknown, and max turns that
                    // into 0.
                    entry.totalLength = Math.max(httpConn.getContentLength(), 0);
                }
                outputStream = new RandomAccessFile(destFile, "rw");
                MappedByteBuffer mappedByteBuffer;
                int chunkSize = httpConn.getContentLength();
                fileChannel = outputStream.getChannel();
                // READ_WRITE mapping of chunkSize bytes at currentLength grows the file to cover
                // the region. With an unknown length (-1), the code falls back to seek plus plain
                // writes.
                mappedByteBuffer = chunkSize < 0 ? null : fileChannel.map(
                        FileChannel.MapMode.READ_WRITE, entry.currentLength,
                        chunkSize);
                if (mappedByteBuffer == null) {
                    outputStream.seek(entry.currentLength);
                }

                byte[] data = new byte[1024 * 3];
                int bytesRead;

                inputStream = httpConn.getInputStream();
                in = new BufferedInputStream(inputStream);
                // The pause and cancel flags are checked before every read, so setting either one
                // stops the transfer after at most one more 3 KiB chunk has been written.
                while (!(entry.isCannceled || entry.isPaused)
                        && (bytesRead = in.read(data, 0, data.length)) != -1) {
                    if (mappedByteBuffer != null) {
                        mappedByteBuffer.put(data, 0, bytesRead);
                    } else {
                        outputStream.write(data, 0, bytesRead);
                    }
                    entry.currentLength += bytesRead;
                    callback.onProgress(entry.currentLength);
                }

                in.close();
                // With no Content-Length, the bytes received become the expected total, but only
                // when the stream ran to its end.
                if (chunkSize < 0 && !entry.isPaused && !entry.isCannceled) {
                    entry.totalLength = entry.currentLength;
                }
                // Runs when the byte count reached the total, or when the loop ended without a
                // pause or cancel. The on-disk length is then the real check against totalLength.
                if (entry.currentLength == entry.totalLength || !entry.isPaused && !entry.isCannceled) {
                    if (destFile.length() == entry.totalLength) {
                        if (!TextUtils.isEmpty(entry.md5v)) {
                            // computeMd5 yields "" on any read failure, so a failed hash counts as
                            // a mismatch.
                            String md5_destFile = computeMd5(destFile);
                            if (!md5_destFile.equals(entry.md5v)) {
                                ErrorReporter.reportDownloadError(downloadConfig.getContext(), entry.url, responseCode, responseMessage);
                            }
                            if (md5_destFile.equals(entry.md5v)) {
                                entry.progress = 100.00d;
                                entry.status = DownloadStatus.completed;
                            } else if (entry.trytimes < maxTryTimes - 1) {
                                logMessage(entry.packName + " downloading failed: md5 is not the same");
                                resetForNewUrl(entry, destFile);
                            } else {
                                // On the last attempt, the monitor is handed the source URL and
                                // file before the reset deletes the file. The entry is then paused
                                // and the loop stopped.
                                if (entry.trytimes == maxTryTimes - 1 && monitor != null) {
                                    monitor.onMd5Mismatch(entry.tempurl, destFile);
                                }
                                logMessage(entry.packName + " downloading failed: md5 is not the same");
                                resetForNewUrl(entry, destFile);
                                entry.isPaused = true;
                                entry.status = DownloadStatus.paused;
                                callback.onPaused();
                                finished = true;
                                Log.e("xcccc", "全部失败暂停");
                            }
                        } else {
                            entry.progress = 100.00d;
                            entry.status = DownloadStatus.completed;
                            logMessage(entry.packName + " download success: trytimes: " + entry.trytimes + " ");
                        }
                    } else {//下载文件的大小与期望大小不一致时上报错误

                        logMessage(entry.packName + " downloading failed: downloading file length is not the same");
                        resetForNewUrl(entry, destFile);
                        // trytimes is checked after resetForNewUrl has already raised it. So a
                        // mismatch at trytimes 1 becomes 2 and pauses at once, while one at
                        // trytimes 0 becomes 1 and retries.
                        if (entry.trytimes >= maxTryTimes - 1) {
                            entry.isPaused = true;
                            entry.status = DownloadStatus.paused;
                            callback.onPaused();
                            finished = true;
                        }
                        ErrorReporter.reportDownloadError(downloadConfig.getContext(), tempUrl, responseCode, responseMessage);
                    }
                }
            } else {
                ErrorReporter.reportDownloadError(downloadConfig.getContext(), tempUrl, responseCode, responseMessage);
                logMessage(entry.packName + " download connection return responseCode: " + responseCode + " tryTimes: " + entry.trytimes);
                // An unaccepted code advances to the next source without deleting the partial
                // file.
                if (entry.trytimes < maxTryTimes - 1) {
                    finished = false;
                    entry.trytimes++;
                } else {
                    entry.isPaused = true;
                    entry.status = DownloadStatus.paused;
                    callback.onPaused();
                    finished = true;
                    Log.e("xcccc", "全部失败暂停");
                }
            }
            // The final callback is picked from the flags and status. After a full-failure reset
            // both lengths are 0, so this pause branch does not call onPaused a second time.
            if (entry.isPaused && entry.currentLength != entry.totalLength) {
                entry.status = DownloadStatus.paused;
                callback.onPaused();
                finished = true;
            } else if (entry.isCannceled) {
                callback.onCancelled();
                entry.status = DownloadStatus.cancelled;
                finished = true;
            } else if (entry.status == DownloadStatus.completed) {
                logMessage(entry.packName + "downloading finish  tryTimes: " + entry.trytimes);
                callback.onCompleted();
                finished = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            logMessage(entry.packName + " downloading IO Exception: " + e.toString());
            // e.toString() includes the exception message, so the "space" IOException thrown above
            // matches here. resetForNewUrl raises trytimes and the decrement cancels that out,
            // leaving a net single increment below.
            if (e.toString().contains("space") || e.toString().contains("No such file")) {
                if (monitor != null) {
                    monitor.onStorageError(entry);
                }
                resetForNewUrl(entry, destFile);
                entry.trytimes--;//尝试次数在下方统一增加
            }
            if (entry.trytimes < maxTryTimes - 1) {
                finished = false;
                entry.trytimes++;
            } else {
                entry.isPaused = true;
                entry.status = DownloadStatus.paused;
                callback.onPaused();
                finished = true;
                Log.e("xcccc", "全部失败暂停");
            }
        } catch (NullPointerException e) {
            // A null anywhere in the attempt puts the entry back to waiting with trytimes 0 and
            // ends the loop without any callback.
            logMessage(entry.packName + " download Exception: " + e.toString());
            entry.progress = 0;
            entry.currentLength = 0;
            entry.totalLength = 0;
            entry.status = DownloadStatus.waiting;
            entry.trytimes = 0;
            finished = true;
        } catch (Exception e) {
            e.printStackTrace();
            logMessage(entry.packName + " download Exception: " + e.toString());
            if (entry.trytimes < maxTryTimes - 1) {
                finished = false;
                // resetForNewUrl deletes the file and raises trytimes, moving the next pass to the
                // next source.
                resetForNewUrl(entry, destFile);
            } else {
                entry.isPaused = true;
                entry.status = DownloadStatus.paused;
                callback.onPaused();
                finished = true;
                Log.e("xcccc", "全部失败暂停");
            }
        } finally {
            try {
                // Both the raw and the buffered stream are closed, and close exceptions are
                // swallowed so the status handling below still runs.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (in != null) {
                    in.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (fileChannel != null) {
                    fileChannel.close();
                }
            } catch (Exception e) {
            }
            if (entry != null) {
                if (entry.status == DownloadStatus.paused || entry.status == DownloadStatus.cancelled
                        || entry.status == DownloadStatus.completed || entry.status == DownloadStatus.error) {
                    // Terminal states reset the counter so that a later run starts again from the
                    // primary url.
                    entry.trytimes = 0;
                }
            }
            // Runs after every attempt, including retries, so the file is deleted or its path
            // recorded according to the status just set.
            handleFileStatus(destFile);
        }


    }

    private void chmodFile(String filePath) {
        try {
            // The command is started asynchronously and its result is not awaited, and any
            // IOException is ignored.
            String command = "chmod 755 " + filePath;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
        }
    }

    /**
     * Hashes the whole file in 10 KiB reads and returns lowercase hex, or "" on any exception.
     */
    private static String computeMd5(File file) {
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("md5");
            FileInputStream in = new FileInputStream(file);
            byte[] buffer = new byte[10240];
            int length = -1;
            while ((length = in.read(buffer)) != -1) {
                messagedigest.update(buffer, 0, length);
            }

            byte[] b = messagedigest.digest();
            StringBuffer sb = new StringBuffer();
            for (byte bit : b) {
                // Masking makes the byte unsigned. Example: byte -1 becomes 255, which formats as
                // "ff", and byte 10 gives "a", padded to "0a" so every byte yields two digits.
                int itmp = bit & 0x000000FF;
                String stmp = Integer.toHexString(itmp);
                if (stmp.length() == 1) {
                    sb.append("0");
                }
                sb.append(stmp);
            }
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 目标文件不存在时重置下载数据
     */
    private void resetForRetry(DownloadEntry entry) {
        entry.progress = 0;
        entry.currentLength = 0;
        entry.totalLength = 0;
        entry.status = DownloadStatus.downloading;
    }

    /**
     * Callers rely on the trytimes increment: the next download() pass uses the next source, and
     * run() stops once trytimes reaches maxTryTimes.
     */
    private void resetForNewUrl(DownloadEntry entry, File destFile) {//重置下载信息并删除文件，增加尝试次数以切换下载链接
        entry.progress = 0;
        entry.currentLength = 0;
        entry.totalLength = 0;
        entry.status = DownloadStatus.downloading;
        entry.trytimes++;
        if (destFile.exists()) {
            entry.filePath = "";
            destFile.delete();
        }
        Logger.debug("切换下载链接：" + entry.url);
    }

    private void logMessage(String message) {
    }

    /**
     * Every method is called on the thread running this task. onProgress receives the total bytes
     * written so far after each chunk.
     */
    public interface Callback {
        public void onProgress(int currentSize);

        public void onCompleted();

        public void onPaused();

        public void onCancelled();
    }
}
