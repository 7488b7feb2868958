package com.dalsaria.dbmusic.business.widget.base;

import androidx.recyclerview.widget.RecyclerView;

import androidx.leanback.widget.BaseGridView;

/**
 * Same paging logic as EndlessNewRecyclerViewScrollListener, with a smaller base threshold and a
 * larger vertical multiplier.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    public BaseGridView gridView;
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    public int visibleThreshold = 5;

    // The current offset index of data you have loaded
    public int currentPage = 0;
    // The total number of items in the dataset after the last load
    public int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    public boolean loading = true;
    // Sets the starting page index
    public int startingPageIndex = 0;
    // True if the next page was requested and should be loaded once possible
    public boolean pendingLoad = false;

    public EndlessRecyclerViewScrollListener(BaseGridView gridView) {
        super();

        this.gridView = gridView;

        // Horizontal grids use base times rows. Vertical grids use columns × base × 5; with 3
        // columns that is 3 × 5 × 5 = 75. Any other grid type fails the cast. The count is read
        // once, here.
        if (gridView instanceof DBHorizontalRecyclerView) {
            DBHorizontalRecyclerView horizontalRecyclerView = (DBHorizontalRecyclerView) gridView;
            this.visibleThreshold = visibleThreshold * horizontalRecyclerView.getNumRows();
        } else {
            DBVerticalRecyclerView verticalRecyclerView = (DBVerticalRecyclerView) gridView;
            this.visibleThreshold = verticalRecyclerView.getNumColumns() * visibleThreshold * 5;
        }
    }

    /**
     * The threshold is used as given, without scaling.
     */
    public EndlessRecyclerViewScrollListener(BaseGridView gridView, int visibleThreshold) {
        super();
        this.gridView = gridView;
        this.visibleThreshold = visibleThreshold;
    }

    /**
     * Returns the largest entry, or 0 for an empty array.
     */
    public int getMax(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }


    // Loads the next page if one is pending and no load is in progress
    public void loadPendingPage() {
        // The page is marked pending once the last one arrived, so loading may be clear (the
        // item count grew) or still set (the page added nothing). currentPage is advanced before
        // the call, and loading stays true until the item count grows.
        if (pendingLoad) {
            pendingLoad = false;
            onLoadMore(++currentPage, gridView.getLayoutManager().getItemCount());
            loading = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = gridView.getLayoutManager().getItemCount();
        int lastVisibleItem = gridView.getSelectedPosition();

        // If the total item count shrank, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = totalItemCount;
            // Only an empty list forces loading back on. A shrink to a non-empty count keeps the
            // current state.
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        // If it's still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the
        // total item count.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        // threshold should reflect how many total columns there are too
        if (!loading && (lastVisibleItem + visibleThreshold) > totalItemCount && dy > 0) {
            currentPage++;
            pendingLoad = false;
            loading = true;
            onLoadMore(currentPage, totalItemCount);
        } else if (pendingLoad && loading && dy >= 0) {
            pendingLoad = false;
            loading = true;
            onLoadMore(++currentPage, totalItemCount);
        }
    }

    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page, int totalItemsCount);

    public void setPendingLoad(boolean pendingLoad) {
        this.pendingLoad = pendingLoad;
    }
}
