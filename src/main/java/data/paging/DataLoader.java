/*
 * Contract for a loader that takes a parameter, signals completion through a callback, and reports
 * whether more remains.
 */
package data.paging;

import callback2.VoidAction;

public interface DataLoader<T> {
    void load(T param, VoidAction callback);

    boolean hasMore();
}
