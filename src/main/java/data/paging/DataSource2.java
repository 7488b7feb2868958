/*
 * Operations of a paged data source: naming, restoring state, parsing a category, first loads and
 * follow-on loads reported to a PageCallback, closing, and creating a loader.
 */
package data.paging;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface DataSource2<T> {

    String getName2();

    String getTypeName();

    String getDefaultName();

    void setName2(String name);

    void close();

    void restoreState(Bundle outState);

    void load(PageCallback<T> callback);

    void setCategory(String category);

    void loadData(PageCallback<T> callback, @Nullable ObjectResultListener listener);

    void loadMore(PageCallback<T> callback);

    String id();

    int type();

    DataLoader createLoader();

}
