package app.core;

import com.dalsaria.statistics.library.BaseKey;

/**
 * A record store that reports each record through its own strategy (for example after a delay,
 * in bulk); adding a record hands it to record().
 */
public interface ReportingStrategy extends RecordStore {

    <T extends BaseRecord<T>> void record(BaseKey key, T record);

    @Override
    default <T extends BaseRecord<T>> void addRecord(BaseKey key, T record) {
        record(key, record);
    }
}
