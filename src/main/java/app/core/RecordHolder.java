/*
 * Mutable pair of a statistics key and a record; the record is a raw BaseRecord so any record
 * subclass fits.
 */
package app.core;

import com.dalsaria.statistics.library.BaseKey;

public class RecordHolder {
    public BaseKey key;
    public BaseRecord record;

    public RecordHolder(BaseKey key, BaseRecord record) {
        this.record = record;
        this.key = key;
    }

    public BaseKey getKey() {
        return key;
    }

    public void setKey(BaseKey key) {
        this.key = key;
    }

    public BaseRecord getRecord() {
        return record;
    }

    public void setRecord(BaseRecord record) {
        this.record = record;
    }

}
