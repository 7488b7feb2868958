package com.zenderex.logupdate.logload;

import android.net.Uri;
import android.util.Base64;

import com.zenderex.logupdate.ALog;
import com.zenderex.logupdate.LogViewBuilder;
import com.zenderex.logupdate.http.AppInfoRequest;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Uploads a log file to the object storage that the log server hands out (a temporary key, secret
 * and token, a bucket and its endpoint) with one signed PUT, under
 * "package/day/uuid/file name", and reports its address under the storage's domain.
 */
public class OssLogLoadStrategy implements ILogLoadStrategy {

    @Override
    public void init() {
    }

    @Override
    public void upload(LogViewBuilder builder, AppInfoRequest.DataBean storage, String filePath, ILogLoad callback) {
        new Thread(() -> {
            try {
                File file = new File(filePath);
                byte[] bytes = Files.readAllBytes(file.toPath());
                long date = System.currentTimeMillis();
                String key = builder.packageName + "/" + format("yyyy-MM-dd", date) + "/"
                        + builder.getDeviceInfoMap().get(0) + "/" + file.getName();
                String endpoint = storage.getEndpoint();
                int scheme = endpoint.indexOf("://");
                String url = (scheme < 0 ? "https://" : endpoint.substring(0, scheme + 3)) + storage.getBucketName() + "."
                        + endpoint.substring(scheme < 0 ? 0 : scheme + 3) + "/" + Uri.encode(key, "/");
                String gmt = format("EEE, dd MMM yyyy HH:mm:ss 'GMT'", date);
                String contentType = "text/plain";
                String toSign = "PUT\n\n" + contentType + "\n" + gmt + "\nx-oss-security-token:" + storage.getSecurityToken()
                        + "\n/" + storage.getBucketName() + "/" + key;
                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(new SecretKeySpec(storage.getAccessKeySecret().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
                String signature = Base64.encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);

                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("PUT");
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(bytes.length);
                conn.setRequestProperty("Content-Type", contentType);
                conn.setRequestProperty("Date", gmt);
                conn.setRequestProperty("x-oss-security-token", storage.getSecurityToken());
                conn.setRequestProperty("Authorization", "OSS " + storage.getAccessKeyId() + ":" + signature);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(bytes);
                }
                int code = conn.getResponseCode();
                conn.disconnect();
                if (code / 100 != 2) {
                    ALog.e("log upload to " + url + " answered " + code);
                    callback.error(filePath);
                    return;
                }
                callback.onProgress(bytes.length, bytes.length);
                callback.success(date, storage.getDomain() + "/" + key, filePath);
            } catch (Exception e) {
                ALog.e("log upload failed: " + e);
                callback.error(filePath);
            }
        }, "log-upload-oss").start();
    }

    @Override
    public void stop() {
    }

    private static String format(String pattern, long date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        if (pattern.endsWith("'GMT'")) {
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        return format.format(new Date(date));
    }
}
