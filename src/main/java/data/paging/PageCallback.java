/*
 * Receives one page of items with its number, an end-of-data signal, or an error code.
 */
package data.paging;

import java.util.List;

public interface PageCallback<T> {

    void onDataResult(List<T> response, int page);

    void onNotNextData();

    void onError(int code);
}
