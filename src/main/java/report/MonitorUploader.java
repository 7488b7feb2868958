/*
 * Uploads one monitor event with a GET request while keeping a local copy so the event can be sent
 * again later. onResult first checks the event's retry count: at or above the limit, the stored
 * copy is deleted and nothing is sent. Otherwise the count is raised and the event is saved before
 * the request starts. On success the copy is removed, and on failure it is kept only for network
 * errors. Both outcomes end in onFinished, which does nothing here.
 */
package report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import ad.sdk.core.provider.data.model.entity.MonitorEvent;
import ad.sdk.core.provider.data.remote.http.response.MonitorResponse;
import dao.SimpleDao;
import app.dao.DaoFactory;
import log.AdSettings;
import app.network.RequestFactory;
import app.network.ResponseListener;
import task.AsyncExecutor;
import ad.util.NetworkErrorChecker;

/**
 * <p>监控数据上传</p>
 */
public class MonitorUploader implements MonitorCallback<MonitorEvent> {

    public static final String TAG = "volatile";
    /**
     * With a limit of 1, an event gets one send attempt: a stored count of 0 is sent and saved as
     * 1, and a later call with 1 deletes the event.
     */
    public static final int MAX_RETRY_COUNT = 1;

    public RequestFactory httpClient;
    public SimpleDao recordCache;

    public MonitorUploader() {
        this.httpClient = new RequestFactory();
        recordCache = DaoFactory.getInstance().getEventDao();
    }

    /****************************
     * MonitorCallback interface implement
     *
     * <p>
     * 备注：重试次数达到上限时删除本地数据，不再上报
     ****************************/
    @Override
    public void onResult(@NonNull final MonitorEvent cache) throws Throwable {
        // 获取retryCount
        final int retryCount = cache.getRetryCount(0);
        // 若重试次数大于等于1，删除数据，退出
        if (retryCount >= MAX_RETRY_COUNT) {
            // 移除本地的数据上报
            removeRecordFor(cache);
            return;
        }

        // The count is raised and saved before sending, so the attempt counts even if the request
        // never completes.
        cache.setRetryCount(retryCount + 1);
        insertRecord(cache);

        this.httpClient.createWithScheduler(cache.getMonitor(), new MonitorResponse(), AsyncExecutor.DEFAULT).setGet()
                .setScheduler(AsyncExecutor.DEFAULT)
                .setListener(new ResponseListener<MonitorResponse>() {
                    @Override
                    public void onSuccess(@NonNull MonitorResponse response) throws Throwable {
                        removeRecordFor(cache);
                        MonitorUploader.this.onFinished(true, response.toString(), cache);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, @Nullable Throwable throwable) throws Throwable {
                        // 网络错误时保留本地数据
                        if (throwable == null || !NetworkErrorChecker.isNetworkError(throwable)) {
                            removeRecordFor(cache);
                        }
                        MonitorUploader.this.onFinished(false, throwable == null ? "" : throwable.toString(), cache);
                    }
                }).start();
    }

    public final int insertRecord(@NonNull MonitorEvent eventRecord) throws Throwable {
        int state = 0;
        try {
            // 将数据保存到本地
            state = recordCache.insert(eventRecord);
        } catch (Throwable e) {
            removeRecordFor(eventRecord);
        }
        return state;
    }

    /**
     * Deletes the event by key. If that throws, deleteWhere with no condition clears the whole
     * event table, and a second failure is only logged. Returns the DAO's state, or 0 when both
     * calls fail.
     */
    public final int removeRecordFor(@NonNull MonitorEvent eventRecord) throws Throwable {
        int state = 0;
        try {
            // 移除本地的数据上报
            state = recordCache.deleteByKey(eventRecord);
        } catch (Throwable e) {
            try {
                state = recordCache.deleteWhere(null, null);
            } catch (Throwable throwable) {
                AdSettings.log("Delete monitor cache and clear monitor cache failed!");
            }
        }
        return state;
    }

    @VisibleForTesting
    public MonitorUploader(RequestFactory httpLoader) {
        this.httpClient = httpLoader;
    }

    @Override
    public void onFinished(boolean isSucceed, String errorMsg, MonitorEvent result) throws Throwable {}

}
