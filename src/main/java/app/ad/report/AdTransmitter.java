/*
 * Sends ad jump and click reports to the server and clears cached click requests once a click is
 * acknowledged. reportJump fires an async, secure request with ad id, uuid and jump type and
 * ignores the reply. onResult, the ResultCallback entry point, posts the click on the IO scheduler
 * and parses the reply as a SuspiciousResponse. On success it calls transmit, which deletes the
 * cached request by key and falls back to deleteWhere with no condition when that throws.
 */
package app.ad.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import ad.response.BaseResponse;
import ad.response.SuspiciousResponse;

import app.ad.model.TransmitRequest;
import app.dao.DaoFactory;
import app.network.RequestFactory;
import app.network.ResponseListener;
import app.network.endpoints.EndpointUrls;

import config.AdSettings;

import dao.FlushableDao;

import executor.AsyncExecutor;
import io.reactivex.Scheduler;

import org.json.JSONObject;

import report.ResultCallback;

/**
 * 广告跳转相关内容上报
 */

public class AdTransmitter implements ResultCallback<TransmitRequest> {
    public static final String TAG = "synchronized";
    public RequestFactory client;
    /**
     * DAO of cached transmit requests, taken from DaoFactory; the test constructor leaves it
     * unset.
     */
    public FlushableDao requestCache;

    public AdTransmitter() {
        client = new RequestFactory();
        requestCache = DaoFactory.getInstance().getTransmitRequestDao();
    }

    /**
     * 上报跳转
     *
     * @param adid    adid
     * @param uuid    uuid
     * @param jumpType 跳转类型
     */
    public void reportJump(long adid, String uuid,int jumpType) {
        // The reply body is not needed, so the response's parseJson does nothing.
        client.create(EndpointUrls.getAppJumpUrl(), new BaseResponse() {
                    @Override
                    public void parseJson(JSONObject jsonObject) throws Throwable {

                    }
                })
                .setAsync(true)
                .setSecure(true)
                .addParam("adid", adid)
                .addParam("uuid", uuid)
                .addParam("jumptype", jumpType)
                .build()
                .execute();
    }

    /**
     * 上报点击
     * 上报成功后删除对应的缓存请求
     *
     * @param transmit 点击相关内容
     * @throws Throwable
     */
    @Override
    public void onResult(final TransmitRequest transmit) throws Throwable {
        // The same scheduler creates the request and observes the result, so the callbacks, and
        // the cache delete in transmit, run on the IO scheduler.
        Scheduler scheduler = AsyncExecutor.IO_SCHEDULER;
        client.createWithScheduler(EndpointUrls.getDoClickUrl(), new SuspiciousResponse(), scheduler)
                .setAsync(true)
                .setSecure(true)
                .addParam("adid", transmit.getAdId())
                .addParam("uuid", transmit.getUuid())
                .build()
                .observeOn(scheduler)
                .callback(new ResponseListener<SuspiciousResponse>() {
                    @Override
                    public void onSuccess(@NonNull SuspiciousResponse response) throws Throwable {
                        // A suspicious result is only logged; the cached request is deleted in
                        // either case.
                        if (response.resolveSuspicious(false)) {
                            AdSettings.logError("when suspicious!");
                        }
                        transmit(transmit);
                    }

                    // On failure nothing is deleted, so the cached request stays in requestCache.
                    @Override
                    public void onFailure(int errorCode, String errorMessage, @Nullable Throwable exception) throws Throwable {
                        // the error text is built but not reported
                        String.valueOf(exception);
                    }
                }).execute();
    }

    /**
     * 处理transmit的删除
     *
     * @param transmit 待删除的请求
     * @throws Throwable e
     */
    public final int transmit(@NonNull TransmitRequest transmit) throws Throwable {
        try {
            // Returns the DAO's result for the keyed delete.
            return requestCache.deleteByKey(transmit);
        } catch (Throwable t) {
            try {
                // The fallback deleteWhere call has no selection or arguments; 0 is returned only
                // when both deletes throw.
                return requestCache.deleteWhere(null, null);
            } catch (Throwable t1) {
                AdSettings.logError("Delete transmit request cache and clear transmit request cache failed!");
            }
        }
        return 0;
    }

    /**
     * Injects only the client; requestCache is left null here.
     */
    @VisibleForTesting
    public AdTransmitter(RequestFactory client) {
        this.client = client;
    }
}
