/*
 * Sends a batch of stored ad display records to the server in one POST and clears them after a
 * successful reply. onListResult turns each record into a JSON object and takes the placement key,
 * request body and version from the first record. On success, the optional UploadListener is told
 * first. Then, unless the server flags the batch as suspicious, the sent records and the ad
 * entries the server names are deleted and ad config sync runs. Failures raise a counter that
 * stops later uploads once it exceeds 1.
 */
package report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ad.model.TransmitRequest;
import ad.response.SuspiciousDeleteResponse;
import app.network.endpoints.EndpointUrls;
import codec.AdValidateEncoder;
import ads.AdManager;
import dao.AdEntryDao;
import dao.FlushableDao;
import app.dao.DaoFactory;
import log.AdSettings;
import app.network.RequestFactory;
import app.network.ResponseListener;
import task.AsyncExecutor;
import ad.util.CollectionUtils;

/**
 * <p>广告展示记录上传</p>
 */
public class ShowRecordUploader implements ListResultCallback<TransmitRequest> {

    public static final String TAG = "strictfp";

    public RequestFactory httpClient;
    public FlushableDao requestCache;
    public AdEntryDao recordCache;
    public UploadListener listener;

    /**
     * Count of failed uploads on this instance; sending is skipped once it reaches 2, and nothing
     * here resets it.
     */
    public int count = 0;

    public ShowRecordUploader() {
        this.httpClient = new RequestFactory();
        requestCache = DaoFactory.getInstance().getTransmitRequestDao();
        recordCache = DaoFactory.getInstance().getAdPlacementDao();
    }

    /***************************
     * ListResultCallback interface implement
     * <p>
     * 备注：上报失败次数超过1次后不再上报
     ****************************/
    @Override
    public void onListResult(@Nullable final List<TransmitRequest> records) throws Throwable {
        // 判空
        if (CollectionUtils.isCollectionEmpty(records)) return;

        // Each record becomes one JSON object, and the whole array is sent as the adids parameter.
        final JSONArray jsonArray = new JSONArray();
        for (TransmitRequest record : records) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uuid", record.getUuid());
            jsonObject.put("adid", record.getAdId());
            jsonObject.put("displaytime", record.getDisplayTime());
            jsonObject.put("istriggered", record.getIsTriggered(0));
            jsonObject.put("duration", record.getDuration());
            jsonObject.put("adfrom", record.getAdFrom());
            jsonObject.put("dailyfreq", record.getDailyFreq());
            jsonObject.put("totalfreq", record.getTotalFreq());
            jsonObject.put("freqtype", record.getFreqType());
            jsonObject.put("adsign", record.getAdSign());
            jsonArray.put(jsonObject);
        }

        // Index 0 exists because the empty case returned above. Only this first record supplies
        // the URL key, request body and version, so records from other placements in the same
        // batch are posted under the first one's key.
        final TransmitRequest request = records.get(0);
        // 上报失败次数超过1次
        if (this.count > 1) {
            return;
        }
        final Integer versionInterval = request.getVersion();
        // The silent and retryable flags go to the request builder, and the ad request body is
        // encoded before it is sent as advalidate.
        this.httpClient
                .createWithScheduler(EndpointUrls.getTransmitResultUrl(request.getPlacementKey()), new SuspiciousDeleteResponse(), AsyncExecutor.DEFAULT)
                .setSilent(true).setRetryable(true)
                .addParam("advalidate", AdValidateEncoder.encode(request.getAdRequestBody()))
                .addParams("adids", jsonArray).setPost()
                .setScheduler(AsyncExecutor.DEFAULT)
                .setListener(new ResponseListener<SuspiciousDeleteResponse>() {
                    @Override
                    public void onSuccess(@NonNull SuspiciousDeleteResponse response) throws Throwable {
                        if (listener != null) {
                            listener.onSucceeded();
                        }

                        // A suspicious reply leaves both the sent records and the ad entries in
                        // place and skips config sync, even though the listener has already been
                        // told of success.
                        try {
                            boolean isSuspicious = response.resolveSuspicious(false);
                            if (isSuspicious) {
                                AdSettings.log("when suspicious!");
                                return;
                            }

                            response.getMsg();

                            // 移除数据
                            removeRecords(records);
                            recordCache.deleteByIds(response.getDeleteIds());
                            new AdManager().syncAdConfig(versionInterval);
                        } catch (Throwable throwable) {
                            // Any error while reading the reply or deleting is printed and
                            // swallowed, so it never changes the success already reported.
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, @Nullable Throwable log) throws Throwable {
                        if (listener != null) {
                            listener.onFailed();
                        }

                        // Raised after the listener call; the first failure leaves count at 1,
                        // which still allows one more attempt.
                        count++;

                        // Config sync runs on failure too, with the same version as on success.
                        new AdManager().syncAdConfig(versionInterval);
                    }
                }).start();
    }

    /**
     * Deletes exactly the given records. If that throws, deleteWhere with no condition clears the
     * whole transmit request table, and a second failure is only logged. Returns 0 when both calls
     * fail.
     */
    public final int removeRecords(@NonNull List<TransmitRequest> records) throws Throwable {
        int state = 0;
        try {
            state = requestCache.deleteAll(records);
        } catch (Throwable e) {
            try {
                state = requestCache.deleteWhere(null, null);
            } catch (Throwable throwable) {
                AdSettings.log("Delete transmit request cache and clear transmit request cache failed!");
            }
        }

        return state;
    }

    @VisibleForTesting
    public ShowRecordUploader(RequestFactory httpLoader) {
        this.httpClient = httpLoader;
    }

    /**
     * 上报监听器
     */
    public interface UploadListener {
        void onSucceeded();
        void onFailed();
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

}
