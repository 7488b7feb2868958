/*
 * Batch upload strategy for one record class; submitBatch reports completion through the callback.
 */
package app.core;

import com.dalsaria.statistics.library.BaseKey;

import java.util.List;

public interface BatchSubmitter<T extends BaseRecord<T>>{

    void init();

    void submitBatch(BaseKey key, List<T> list, SubmitCallback callback);

    interface SubmitCallback {
        void onComplete();
    }

}
