/*
 * Acts as the single shared entry point for statistics reporting. setup stores a context supplier
 * and a StatisticsBuilder once, initializes every strategy in the RecordRegistry and marks the
 * manager initialized, a flag that LocalCacheReportingStrategy.upload checks. reportSingle and
 * reportBatch look up a RecordStore by the record's runtime class and hand the record to it,
 * logging an info message when no store is registered.
 */
package com.dalsaria.statistics;

import android.content.Context;

import androidx.annotation.NonNull;

import app.core.BaseRecord;
import app.core.Logger;
import app.core.Preconditions;
import app.core.RecordRegistry;
import app.core.RecordStore;
import app.core.ValueSupplier;

import com.dalsaria.statistics.library.BaseKey;

public final class StatisticsManager {
    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded on the first getInstance call; the JVM runs
         * that initialization once and thread-safely.
         */
        public static StatisticsManager instance = new StatisticsManager();
    }

    public RecordRegistry strategies = RecordRegistry.create();
    public boolean enabled;
    public StatisticsBuilder builder;
    public boolean initialized = false;
    public ValueSupplier<Context> contextCallback;


    public StatisticsManager() {

    }

    public static StatisticsManager getInstance() {
        return InstanceHolder.instance;
    }

    public void release() {
        // Only the registry is reset; builder and initialized keep their values, so setup still
        // rejects a second builder.
        strategies.reset();
    }

    public void setup(@NonNull ValueSupplier<Context> contextCallBack, @NonNull StatisticsBuilder builder) throws Exception {
        // Stored before the builder check, so a rejected second call still replaces the context
        // supplier.
        this.contextCallback = contextCallBack;
        if (this.builder == null) {
            Preconditions.checkEmpty(builder.getCommonParameter().getChannel(), "渠道信息不能为空");
        } else {
            throw new Exception("不能重复设置 StatisticsBuilder");
        }
        this.builder = builder;
        Logger.setEnabled(builder.getCommonParameter().isDebug());
        // initialized becomes true only after initAll returns; if initAll throws, uploads keep
        // being dropped.
        strategies.initAll();
        initialized = true;

    }

    @NonNull
    public Context getContext() {
        if (contextCallback == null) {
            // Thrown when setup has not run.
            throw new NullPointerException("contextCallBack 不能为空");
        }
        return contextCallback.call();
    }

    public void reset() {

    }

    /**
     * 单次上报打点数据
     */
    public <T extends BaseRecord<T>> void reportSingle(BaseKey key, T record) {

        // Single reports use the registry's list submitter for the record's runtime class.
        RecordStore submitter = this.strategies.getListSubmitter(record.getClass());
        if (submitter != null) {
            submitter.addRecord(key, record);
        } else {
            Logger.info("不支持单次上报,请添加策略");
        }
    }

    /**
     * 批量上报打点数据
     */
    public synchronized <T extends BaseRecord<T>> void reportBatch(BaseKey key, T record) {
        // This method holds the manager's lock, unlike reportSingle, and it uses getSubmitter
        // where reportSingle uses getListSubmitter.
        RecordStore submitter = this.strategies.getSubmitter(record.getClass());
        if (submitter != null) {
            submitter.addRecord(key, record);
        } else {
            Logger.info("不支持批量上报，请添加策略");
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public StatisticsBuilder getBuilder() {
        return this.builder;
    }

    public RecordRegistry getStrategies() {
        return this.strategies;
    }

    public boolean isInitialized() {
        return this.initialized;
    }
}
