package app.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import utils.IoUtils;
import ad.util.StorageUtils;
import app.ads.error.AdException;

public class FileDownloader {

    public static final String TAG = "instanceof";
    public Context context = DalsariaAdManager.getInstance().getApplicationContext();
    public String storagePath;
    public boolean downloadStarted = false;
    public boolean downloadSucceeded = false;
    public File downloadedFile;
    public DownloadTask2 downloadTask;
    public DownloadListener listener;

    public static class DownloaderHolder {
        @SuppressLint("StaticFieldLeak")
        public static FileDownloader instance = new FileDownloader();

        public static FileDownloader getInstance() {
            return instance;
        }
    }

    public interface DownloadListener {
        void onFailed(Throwable th);

        void onProgress(long downloadedBytes);

        void onSuccess();
    }

    public static FileDownloader getInstance() {
        return DownloaderHolder.getInstance();
    }

    public FileDownloader() {
    }

    public void discardIncomplete() {
        cancelDownloadTask();
        if (!downloadSucceeded && downloadedFile != null && downloadedFile.exists()) {
            downloadedFile.delete();
        }
    }

    public final void cancelDownloadTask() {
        if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            downloadTask.cancel(true);
        }
    }

    public final void installFile(File file) {
        if (file != null && file.length() != 0) {
            try {
                StorageUtils.chmodWritable(file.getAbsolutePath());
                Uri fromFile = Uri.fromFile(file);
                String name = file.getName();
                String lowerCase = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase(Locale.ENGLISH);
                if (TextUtils.isEmpty(lowerCase)) {
                    throw new AdException("Invalid extension !!!");
                } else if ("apk".equals(lowerCase)) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(fromFile, "application/vnd.android.package-archive");
                    context.startActivity(intent);
                }
            } catch (Throwable th) {
            }
        }
    }

    public void startDownload(String url) {
        if (!downloadStarted) {
            downloadStarted = true;
            storagePath = StorageUtils.getCachePath(context);
            downloadTask = new DownloadTask2();
            downloadTask.execute(new String[]{url});
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class DownloadTask2 extends AsyncTask<String, Void, File> {

        public final void showStartToast() {
            downloadSucceeded = false;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "文件已开始下载", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public File doInBackground(String... urls) {
            String url = urls[0];
            InputStream inputStream = null;
            try {
                String fileName = url.substring(url.lastIndexOf('/') + 1);
                if (!TextUtils.isEmpty(fileName)) {
                    if (!TextUtils.isEmpty(storagePath)) {
                        downloadedFile = new File(storagePath, fileName);
                        if (downloadedFile.exists()) {
                            downloadedFile.delete();
                        }
                        showStartToast();
                        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                        httpURLConnection.setConnectTimeout(15000);
                        httpURLConnection.setReadTimeout(15000);
                        httpURLConnection.setRequestMethod("GET");
                        int responseCode = httpURLConnection.getResponseCode();
                        if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                            inputStream = httpURLConnection.getInputStream();
                            downloadedFile = writeToFile(fileName, inputStream);
                            if (FileDownloader.this.downloadTask.isCancelled()) {
                                return downloadedFile;
                            }
                            FileDownloader.this.installFile(downloadedFile);
                            downloadSucceeded = true;
                            if (FileDownloader.this.listener != null) {
                                FileDownloader.this.listener.onSuccess();
                            }
                        } else {
                            AdException adException = new AdException("responseCode not 200 or 206");
                            discardIncomplete();
                            if (FileDownloader.this.listener != null) {
                                FileDownloader.this.listener.onFailed(adException);
                            }
                            throw adException;
                        }
                    } else {
                        throw new AdException("Storage path empty !!!");
                    }
                } else {
                    throw new AdException("Invalid fileName !!!");
                }
            } catch (Throwable th) {
                discardIncomplete();
                if (FileDownloader.this.listener != null) {
                    FileDownloader.this.listener.onFailed(th);
                }
                return null;
            } finally {
                downloadStarted = false;
                if (inputStream != null) {
                    IoUtils.closeQuietly(inputStream);
                }
            }
            return downloadedFile;
        }
    }

    public final File writeToFile(String fileName, InputStream inputStream) throws IOException {
        if (!TextUtils.isEmpty(storagePath)) {
            File file = new File(storagePath, fileName);
            if (file.exists() && file.length() != 0) {
                return file;
            }
            file.delete();
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int downloaded = 0;
            while (true) {
                int read = inputStream.read(buffer);
                if (read != -1 && !downloadTask.isCancelled()) {
                    fileOutputStream.write(buffer, 0, read);
                    downloaded += read;
                    if (listener != null) {
                        listener.onProgress(downloaded);
                    }
                } else {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    return file;
                }
            }
        } else {
            throw new AdException("Storage path empty !!!");
        }
    }

    public void setListener(DownloadListener downloadListener) {
        listener = downloadListener;
    }
}
