/*
 * Stores records under keys, with init and clear hooks.
 */
package app.core;

import com.dalsaria.statistics.library.BaseKey;

public interface RecordStore {

    void init();

    <T extends BaseRecord<T>> void addRecord(BaseKey key, T record);

    void clear();
}
