package app.core;

import com.dalsaria.statistics.library.BaseKey;

/**
 * A record store that uploads each record as it is added; adding a record hands it to upload().
 */
public interface Uploader extends RecordStore {

    <T extends BaseRecord<T>> void upload(BaseKey key, T record);

    @Override
    default <T extends BaseRecord<T>> void addRecord(BaseKey key, T record) {
        upload(key, record);
    }
}
