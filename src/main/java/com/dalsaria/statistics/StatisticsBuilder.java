/*
 * Fluent configuration for statistics reporting, split into two nested groups: RequestParams for
 * HTTP-side settings and CommonParameter for values attached to reports. Builder setters forward
 * to one of these groups, or set a top-level field, and return this for chaining.
 * getCommonParameter and getConfig return the same object, as do getParams and getHttpConfig, and
 * these are live references, so later changes are seen by every reader. version defaults to V1 and
 * decides which parameter map DeviceInfoCollector.getCurrentParams returns.
 */
package com.dalsaria.statistics;

import app.core.RecordCallback;
import app.core.ValueSupplier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

public final class StatisticsBuilder {
    public static final String VERSION_V1 = "V1";
    public static final String VERSION_V2 = "V2";

    /**
     * Defaults to false until setEnabled is called.
     */
    public boolean enabled;
    public String version = StatisticsBuilder.VERSION_V1;
    /**
     * The builder offers no setter for this, so it stays false unless the public field is written
     * directly.
     */
    public boolean formEncoded;
    public final RequestParams params = new RequestParams();
    public final CommonParameter commonParameter = new CommonParameter();

    public StatisticsBuilder addInterceptor(Interceptor interceptor) {
        params.addInterceptor(interceptor);
        return this;
    }

    public StatisticsBuilder addCommonParam(String key, String value) {
        params.addCommonParam(key, value);
        return this;
    }

    public StatisticsBuilder setChannel2(String channel) {
        commonParameter.setChannel(channel);
        return this;
    }

    public StatisticsBuilder setDebug2(boolean debug) {
        commonParameter.setDebug(debug);
        return this;
    }

    public StatisticsBuilder setExtraParamsCallback(ValueSupplier<Map<String, String>> callback) {
        params.setExtraParamsCallback(callback);
        return this;
    }

    /**
     * Stored without a range check, so a zero or negative count is kept as given.
     */
    public StatisticsBuilder setRetryCount(int retryCount) {
        params.setRetryCount(retryCount);
        return this;
    }

    public StatisticsBuilder setNoAddSn2(boolean isNoAddSn) {
        commonParameter.setNoAddSn(isNoAddSn);
        return this;
    }

    public StatisticsBuilder setRequestSubmitParameter2(RecordCallback requestSubmitParameter) {
        commonParameter.setRequestSubmitParameter(requestSubmitParameter);
        return this;
    }

    public StatisticsBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * useV1 and useV2 overwrite each other, so the last call wins.
     */
    public StatisticsBuilder useV1() {
        this.version = StatisticsBuilder.VERSION_V1;
        return this;
    }

    public StatisticsBuilder useV2() {
        this.version = StatisticsBuilder.VERSION_V2;
        return this;
    }

    public StatisticsBuilder setTag(String tag) {
        params.setTag(tag);
        return this;
    }

    public StatisticsBuilder setUserIdCallBack2(ValueSupplier<String> userIdCallBack) {
        commonParameter.setUserIdCallBack(userIdCallBack);
        return this;
    }

    public static StatisticsBuilder create() {
        return new StatisticsBuilder();
    }

    public CommonParameter getCommonParameter() {
        return commonParameter;
    }

    public RequestParams getParams() {
        return params;
    }

    public String getVersion() {
        return version;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The common parameters, read by the uploaders: report url and per-record callback.
     */
    public CommonParameter getConfig() {
        return commonParameter;
    }

    /**
     * The HTTP settings of the shared client: timeout and interceptors.
     */
    public RequestParams getHttpConfig() {
        return params;
    }

    /**
     * Whether RecordUploader sends its form through FormBodyEncoder rather than OkHttp's FormBody.
     */
    public boolean isFormEncoded() {
        return formEncoded;
    }

    public static class RequestParams {
        public final List<Interceptor> interceptors = new ArrayList<>();
        /**
         * Setting a key again overwrites it. DeviceInfoCollector copies these entries unencrypted
         * into the V1 map on every collection.
         */
        public Map<String, String> commonParams = new HashMap<String, String>();
        public ValueSupplier<Map<String, String>> extraParamsCallback;
        /**
         * Five retries unless setRetryCount changes it.
         */
        public int retryCount = 5;
        public String tag;
        /** Connect, read and write timeout of the shared client, in seconds. */
        public int timeout = 15;

        public RequestParams addInterceptor(Interceptor interceptor) {
            this.interceptors.add(interceptor);
            return this;
        }

        public RequestParams addCommonParam(String key, String value) {
            commonParams.put(key, value);
            return this;
        }

        public ValueSupplier<Map<String, String>> getExtraParamsCallback() {
            return extraParamsCallback;
        }

        public Map<String, String> getCommonParams() {
            return commonParams;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public String getTag() {
            return tag;
        }

        public int getTimeout() {
            return timeout;
        }

        public List<Interceptor> getInterceptors() {
            return interceptors;
        }

        /**
         * Unlike most setters here, this one and setTag return void, so they cannot be chained.
         */
        public void setExtraParamsCallback(ValueSupplier<Map<String, String>> extraParamsCallback) {
            this.extraParamsCallback = extraParamsCallback;
        }

        public RequestParams setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    public static class CommonParameter implements Serializable {
        private String channel;
        private boolean isDebug;
        /**
         * When true, DeviceInfoCollector.collectAll skips writing the "sn" key.
         */
        private boolean noAddSn;//是否add sn
        /**
         * Only stored and returned here; any caller of it is outside this class.
         */
        private RecordCallback requestSubmitParameter;
        private ValueSupplier<String> userIdCallBack;//获取会员Id
        /**
         * Starts as StatisticsConstants.ParamKeys.serviceUrl and can be replaced through
         * setStrategies.
         */
        private String strategies = StatisticsConstants.ParamKeys.serviceUrl;//批量上报地址

        /**
         * The url RecordUploader posts batches to when the key carries none, and the one its
         * retry posts to. It starts as the main service endpoint.
         */
        public String getStrategies() {
            return strategies;
        }

        public String getChannel() {
            return channel;
        }

        public RecordCallback getRequestSubmitParameter() {
            return requestSubmitParameter;
        }

        public ValueSupplier<String> getUserIdCallBack() {
            return userIdCallBack;
        }

        public boolean isDebug() {
            return isDebug;
        }

        public boolean isNoAddSn() {
            return noAddSn;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setDebug(boolean debug) {
            isDebug = debug;
        }

        public void setNoAddSn(boolean noAddSn) {
            this.noAddSn = noAddSn;
        }

        public void setRequestSubmitParameter(RecordCallback requestSubmitParameter) {
            this.requestSubmitParameter = requestSubmitParameter;
        }

        public void setUserIdCallBack(ValueSupplier<String> userIdCallBack) {
            this.userIdCallBack = userIdCallBack;
        }

        public void setStrategies(String strategies) {
            this.strategies = strategies;
        }
    }
}
