/*
 * Maps record classes to three kinds of handlers (reporting strategies, uploaders and batch
 * submitters), each in its own TypedRegistry. A lookup tries the exact class and then falls back
 * to any registered supertype. initAll runs init on every registered handler.
 */
package app.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class RecordRegistry {

    public TypedRegistry<ReportingStrategy> submitterRegistry = new TypedRegistry<>();
    public RecordRegistry.TypedRegistry<Uploader> listRegistry = new RecordRegistry.TypedRegistry<>();
    public TypedRegistry<BatchSubmitter> batchRegistry = new TypedRegistry<>();

    public static RecordRegistry create() {
        return new RecordRegistry();
    }

    public void initAll() {
        // Runs init once per map entry, in the order strategies, uploaders, batch submitters; one
        // instance registered under two classes gets init twice.
        for (ReportingStrategy submitter : submitterRegistry.values()) {
            submitter.init();
        }
        for (Uploader uploader : this.listRegistry.values()) {
            uploader.init();
        }
        for (BatchSubmitter submitter : batchRegistry.values()) {
            submitter.init();
        }
    }

    public void reset() {

    }


    public <T extends BaseRecord<T>> ReportingStrategy getSubmitter(Class<T> model) {
        return submitterRegistry.find(model);
    }

    public <T extends BaseRecord<T>> Uploader getListSubmitter(Class<T> model) {
        return this.listRegistry.find(model);
    }

    public <T extends BaseRecord<T>> BatchSubmitter<T> getBatchSubmitter(Class<T> model) {
        return batchRegistry.find(model);
    }

    public <T extends BaseRecord<T>> void registerSubmitter(Class<T> model, ReportingStrategy submitter) {
        submitterRegistry.put(model, submitter);
    }

    public <T extends BaseRecord<T>> void registerListSubmitter(Class<T> model, Uploader submitter) {
        this.listRegistry.put(model, submitter);
    }

    public <T extends BaseRecord<T>> void registerBatchSubmitter(Class<T> model, BatchSubmitter<T> submitter) {
        batchRegistry.put(model, submitter);
    }


    public static class TypedRegistry<S> {
        public Map<Class, S> entries = new HashMap<>();

        // exact match first, otherwise the first registered supertype
        public <T extends BaseRecord<T>> S find(Class<T> key) {
            S value = entries.get(key);
            if (value == null) {
                // HashMap key order is unspecified, so when several registered classes are
                // supertypes of key, the one returned does not follow registration order.
                // Registering under BaseRecord.class makes a fallback for every record class.
                for (Class item : entries.keySet()) {
                    if (item.isAssignableFrom(key)) {
                        return entries.get(item);
                    }
                }
            }
            // Null when neither the class nor any of its supertypes is registered.
            return value;
        }

        public Collection<S> values() {
            return entries.values();
        }

        public <T extends BaseRecord<T>> void put(Class<T> key, S value) {
            // A second put for the same class replaces the earlier handler.
            entries.put(key, value);
        }
    }
}
