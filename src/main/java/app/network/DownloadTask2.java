/*
 * Downloads an ad's media into a cache file named by its MD5 and reports the absolute path, or an
 * empty string on failure, through the callback. A cached file whose MD5 matches is reported
 * without downloading. Otherwise bytes are appended to a temp file keyed by the media URL,
 * resuming with a Range header when it already exists. The temp file's MD5 then decides whether it
 * is renamed into the cache or deleted. A failure while useBackupHost is set queues a new task
 * with the flag cleared, and that task takes over the callback.
 */
package app.network;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import app.ad.model.AdContent;
import app.ads.error.AdException;
import async.AsyncExecutor;
import cache.CacheFileUtils;
import callback.Transformer;
import tracking.TaskTracker;
import utils.IoUtils;
import ad.util.Md5Helper;

public class DownloadTask2 implements Runnable {
	public static final String TAG = DownloadTask2.class.getSimpleName();

	public static final int BUFFER_SIZE = 8 * 1024;

	public AdContent task;
	public Transformer<String, String> callback;

	public boolean useBackupHost;

	public DownloadTask2(boolean useBackupHost, AdContent task, Transformer<String, String> callback) {
		this.useBackupHost = useBackupHost;
		this.task = task;
		this.callback = callback;
	}

	@Override
	public void run() {
		Thread.currentThread().getName();
		File cacheFile = new File(CacheFileUtils.getFilePath(task.getMd5()));
		File tempFile;
		String tempFilePath;
		// An empty cached file counts as missing.
		if (cacheFile.exists() && cacheFile.length() > 0) {
			String md5 = Md5Helper.getInstance().md5File(cacheFile);
			if (task.getMd5().equals(md5)) {
				if (callback != null) {
					callback.transform(cacheFile.getAbsolutePath());
					return;
				}
			}
			// Reached when the MD5 differs or when there is no callback.
			cacheFile.delete();
			tempFilePath = CacheFileUtils.getTempPath(task.getAdMediaUrl());
			tempFile = new File(tempFilePath);
		} else {
			tempFilePath = CacheFileUtils.getTempPath(task.getAdMediaUrl());
			tempFile = new File(tempFilePath);
		}

		TaskTracker.start(task.getAdMediaUrl(), Thread.currentThread());
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		RandomAccessFile randomAccessFile = null;
		// Read before createNewFile, so it is 0 for a new file; with 4096 bytes present the
		// request asks for "bytes=4096-" and writing starts at offset 4096.
		long localFileSize = tempFile.length();
		try {
			URL url = new URL(CacheFileUtils.getDownloadUrl(task.getAdMediaUrl(), useBackupHost ? "AAAsdfdbsdfasdf123213sdaf45" : "sdfaAAAdsf23423sdfSADASDA"));
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(3 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestMethod("GET");
			if (!tempFile.exists()) {
				tempFile.createNewFile();
			} else {
				// Resume a partial download
				connection.setRequestProperty("Range", "bytes=" + localFileSize + "-");
			}

			randomAccessFile = new RandomAccessFile(tempFilePath, "rw");
			randomAccessFile.seek(localFileSize);
			int responseCode = connection.getResponseCode();
			// 206 means the Range was honoured; 200 means the full body follows.
			if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
				inputStream = connection.getInputStream();
				if (responseCode == HttpURLConnection.HTTP_OK) {
					// The server sent the whole body, so drop any earlier partial bytes
					randomAccessFile.setLength(0);
				}
			} else {
				throw new AdException("responseCode is " + responseCode);
			}

			byte[] buffer = new byte[BUFFER_SIZE];
			int writeLength;
			while ((writeLength = inputStream.read(buffer)) != -1) {
				randomAccessFile.write(buffer, 0, writeLength);
			}
		} catch (Throwable throwable) {
			try {
				// Only one retry happens: the retry runs with the flag false, so its own failure
				// reports an empty string.
				if (useBackupHost) {
					AsyncExecutor.executor.execute(new DownloadTask2(false, task, callback));
					// The retry reports the result instead of this instance.
					callback = null;
				}
			} finally {
				TaskTracker.finish(task.getAdMediaUrl());
				IoUtils.closeAll(inputStream, randomAccessFile);
				if (connection != null) {
					connection.disconnect();
				}
				// An empty string tells the callback the download failed.
				if (callback != null) {
					callback.transform("");
					callback = null;
				}
			}
			return;
		}

		TaskTracker.finish(task.getAdMediaUrl());
		IoUtils.closeAll(inputStream, randomAccessFile);
		connection.disconnect();
		String md5 = Md5Helper.getInstance().md5File(tempFile);
		if (task.getMd5().equals(md5)) {
			File realFile = new File(CacheFileUtils.getFilePath(task.getMd5()));
			// The target is the path checked at the start, so a later run finds it and skips the
			// download.
			tempFile.renameTo(realFile);
			if (callback != null) {
				callback.transform(realFile.getAbsolutePath());
				callback = null;
			}
		} else {
			// The temp file is removed so the next attempt starts from zero instead of resuming
			// corrupt bytes.
			CacheFileUtils.deleteTempFile(task.getAdMediaUrl());
			if (callback != null) {
				callback.transform("");
				callback = null;
			}
		}
	}
}
