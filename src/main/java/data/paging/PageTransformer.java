/*
 * Wraps one page request made by PagedListSource. Downstream work moves to the result scheduler,
 * and DataResultConsumer hands each result's raw data to the listener. mapPage then stores the
 * result's total page count on the source as maxPage. When that count maps to 0, it tells the
 * callback there is no next page, asks the subscription for the next event, and ends with no
 * items; otherwise it passes the result on. This maxPage field is shared with the source, whose
 * requestPage checks it before fetching.
 */
package data.paging;

import org.reactivestreams.Subscription;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;

import scheduler.Schedulers;

public class PageTransformer<S extends PagedListSource.PageResult> implements ObservableTransformer<S, S> {
    public final PagedListSource pagedListSource;
    public final ObjectResultListener listener;
    public final PageCallback callback;
    public final Subscription subscription;

    public PageTransformer(PagedListSource pagedListSource, ObjectResultListener listener, PageCallback callback, Subscription subscription) {
        this.pagedListSource = pagedListSource;
        this.listener = listener;
        this.callback = callback;
        this.subscription = subscription;
    }

    @Override
    public ObservableSource apply(Observable upstream) {
        return upstream
                .observeOn(Schedulers.resultScheduler())
                .doOnNext(new DataResultConsumer(this))
                .flatMap(pageResult -> mapPage(callback, subscription, (PagedListSource.PageResult) pageResult))
                .filter(pageResult -> hasMorePages((PagedListSource.PageResult) pageResult));

    }

    private boolean hasMorePages(PagedListSource.PageResult pageResult) throws Exception {
        // Runs after mapPage, so it sees the maxPage stored for this same result.
        return pagedListSource.maxPage != 0;
    }

    private ObservableSource mapPage(PageCallback pageCallback, Subscription subscription, PagedListSource.PageResult pageResult) throws Exception {
        // Example: a total of 0 maps to maxPage 0 under the default toMaxPage, taking the
        // end-of-data branch below.
        pagedListSource.maxPage = pagedListSource.toMaxPage(pageResult.getTotalPage());
        if (pagedListSource.maxPage == 0) {
            if (pageCallback != null) {
                pageCallback.onNotNextData();
                // This request ends here without reaching requestPage's observer, which would
                // otherwise ask for the next event.
                subscription.request(1L);
            }
            // A source that only signals completion, so no page reaches the callback.
            return Observer::onComplete;
        }
        return Observable.just(pageResult);
    }
}
