package com.dalsaria.dbmusic.business.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * MultiTypeAdapter that reports exposure: while it is attached to a list, the positions of the
 * items that come into view are passed to onShow(), which hands them to the show listener unless a
 * subclass overrides it. The positions are checked whenever the list comes to rest, and when the
 * page asks for it (reportExposure() and its other names), e.g. after loading data. A full data
 * change (notifyDataSetChanged) makes every visible item count as new again.
 */
public class StatisticsAdapter extends MultiTypeAdapter implements RecyclerViewScrollListener.OnShowListener {

    private final RecyclerViewScrollListener statistics;
    private RecyclerViewScrollListener.IShowListener showListener;
    private WeakReference<RecyclerView> recyclerView = new WeakReference<>(null);

    public StatisticsAdapter() {
        this(true);
    }

    /**
     * repeatShow false: each position is reported once only, until resetExposure() or a full data
     * change; true: again whenever it comes back into view.
     */
    public StatisticsAdapter(boolean repeatShow) {
        statistics = new RecyclerViewScrollListener(null, this, repeatShow);
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                statistics.reset();
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = new WeakReference<>(recyclerView);
        statistics.setRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(statistics);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(statistics);
        statistics.release();
        if (this.recyclerView.get() == recyclerView) {
            statistics.setRecyclerView(null);
            this.recyclerView = new WeakReference<>(null);
        }
    }

    /**
     * The adapter positions that have just come into view.
     */
    @Override
    public void onShow(List<Integer> positions) {
        if (showListener != null) {
            showListener.onShow(positions);
        }
    }

    public void setOnShowListener(@Nullable RecyclerViewScrollListener.IShowListener listener) {
        showListener = listener;
    }

    public void setOnItemShowListener(@Nullable RecyclerViewScrollListener.IShowListener listener) {
        setOnShowListener(listener);
    }

    public void setScrollStateListener(@Nullable RecyclerViewScrollListener.IShowListener listener) {
        setOnShowListener(listener);
    }

    public void setScrollListener(@Nullable RecyclerViewScrollListener.IShowListener listener) {
        setOnShowListener(listener);
    }

    public void setShowListener(@Nullable RecyclerViewScrollListener.IShowListener listener) {
        setOnShowListener(listener);
    }

    public void setExposureListener(@Nullable RecyclerViewScrollListener.IShowListener listener) {
        setOnShowListener(listener);
    }

    public void setOnItemsShownListener(@Nullable RecyclerViewScrollListener.IShowListener listener) {
        setOnShowListener(listener);
    }

    public void setOnItemsExposeListener(@Nullable RecyclerViewScrollListener.IShowListener listener) {
        setOnShowListener(listener);
    }

    /**
     * Reports the items that have come into view, now or, while the list still has to lay out a
     * change, right after that.
     */
    public void reportExposure() {
        statistics.checkShowAfterLayout();
    }

    public void triggerExposure() {
        reportExposure();
    }

    public void exposeVisibleItems() {
        reportExposure();
    }

    public void onDataLoaded() {
        reportExposure();
    }

    public void refreshItems() {
        reportExposure();
    }

    public void checkShow() {
        reportExposure();
    }

    public void refreshStatistics() {
        reportExposure();
    }

    public void checkExposure() {
        reportExposure();
    }

    public void reportVisibleItems() {
        reportExposure();
    }

    public void refreshShowReport() {
        reportExposure();
    }

    public void checkVisibleItems() {
        reportExposure();
    }

    public void checkItemShow() {
        reportExposure();
    }

    /**
     * Every item in view counts as new again and is reported.
     */
    public void resetExposure() {
        statistics.reset();
        reportExposure();
    }

    /**
     * The exposure tracker; its getRecyclerView() is the list the adapter is attached to.
     */
    @NonNull
    public RecyclerViewScrollListener getStatisticsHelper() {
        return statistics;
    }

    @NonNull
    public RecyclerViewScrollListener getStatistics() {
        return statistics;
    }

    @NonNull
    public RecyclerViewScrollListener getViewProvider() {
        return statistics;
    }

    @NonNull
    public RecyclerViewScrollListener getRecyclerViewProvider() {
        return statistics;
    }

    @NonNull
    public RecyclerViewScrollListener getAdapterHost() {
        return statistics;
    }

    @NonNull
    public RecyclerViewScrollListener getRecyclerHelper() {
        return statistics;
    }

    /**
     * The list the adapter is attached to; empty while detached.
     */
    @NonNull
    public WeakReference<RecyclerView> getRecyclerView() {
        return recyclerView;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public List<Object> getData() {
        return (List<Object>) getItems();
    }

    @NonNull
    public List<Object> getPageData() {
        return getData();
    }

    @NonNull
    public List<Object> getDataList() {
        return getData();
    }

    /**
     * Replaces the items; the caller notifies the change.
     */
    public void setData(@NonNull List<?> items) {
        setItems(items);
    }

    public void setPageData(@NonNull List<?> items) {
        setItems(items);
    }
}
