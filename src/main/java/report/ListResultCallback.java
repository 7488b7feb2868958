/*
 * Callback that receives a list result, which may be null.
 */
package report;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * <p>列表结果回调</p>
 */
public interface ListResultCallback<T> {
    void onListResult(@Nullable List<T> resultList) throws Throwable;
}
