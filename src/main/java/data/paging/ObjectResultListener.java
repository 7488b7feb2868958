/*
 * Receives a raw response object tagged with its source's integer type code.
 */
package data.paging;

public interface ObjectResultListener {
    void onObjectResult(int type, Object response);
}
