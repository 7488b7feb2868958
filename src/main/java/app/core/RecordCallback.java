/*
 * Receives a single record, typed as a raw BaseRecord.
 */
package app.core;

public interface RecordCallback {
    void onRecord(BaseRecord record);
}
