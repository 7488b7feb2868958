/*
 * Response listener for a report upload that holds the uploader and the monitor event it concerns.
 * Its success and failure callbacks both do nothing, so attaching it to a request leaves stored
 * events untouched.
 */
package report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.sdk.core.provider.data.model.entity.MonitorEvent;
import ad.sdk.core.provider.data.remote.http.response.ReportResponse;
import app.network.ResponseListener;

/**
 * <p>监控上报响应监听（空实现）</p>
 */
public class MonitorUploadListener implements ResponseListener<ReportResponse> {

    public final MonitorUploader uploader;
    public final MonitorEvent cache;

    public MonitorUploadListener(MonitorUploader uploader, MonitorEvent cache) {
        this.uploader = uploader;
        this.cache = cache;
    }

    @Override
    public void onSuccess(@NonNull ReportResponse response) throws Throwable {}

    @Override
    public void onFailure(int errorCode, String errorMsg, @Nullable Throwable log) throws Throwable {}
}
