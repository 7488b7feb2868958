/*
 * Adapter that holds a list of items of type T, picks each data row's view type through an
 * ItemMapper, and builds that row's holder with the ItemViewFactory registered for the type. The
 * data-row methods override HeaderFooterAdapter hooks. updateWithDiff computes a DiffUtil result
 * on a worker-handler executor, then swaps the list and dispatches the changes on the main thread.
 * bindAttachStateListener forwards the RecyclerView's window attach and detach to every registered
 * factory.
 */
package ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.diff.DiffFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import adapter.HeaderFooterAdapter;
import app.threading.HandlerExecutor;
import app.threading.Handlers;
import app.threading.MainThreadExecutor;

public class MultiTypeAdapter2<T> extends HeaderFooterAdapter{

    public ItemMapper<T, Integer> mapper;
    public SparseArray<ItemViewFactory> viewFactories = new SparseArray<>();
    public List<T> items = new ArrayList<>();

    /**
     * Background executor that runs the diff calculation in updateWithDiff off the main thread.
     */
    public final Executor workExecutor = new HandlerExecutor(Handlers.getWorkerHandler());

    @Override
    public int getDataViewType(int position) {
        // The mapper reads items directly, so position must be a data-row index from 0 to
        // items.size() - 1.
        if (mapper != null) {
            return mapper.call(items.get(position));
        }

        return super.getDataViewType(position);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewFactories.get(viewType) != null) {
            return viewFactories.get(viewType).createViewHolder(parent);
        }

        // A view type with no registered factory yields a null holder.
        return null;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // A null list becomes a new empty list, so getItems and addItems never see null; a
        // non-null list is stored as is, without copying, so later caller changes to it change the
        // adapter's data.
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    public int typeOf(T item) {
        // Returns a fixed constant when no mapper is set; otherwise returns the same mapping that
        // getDataViewType uses.
        if (mapper == null) {
            return 34434;
        }

        return mapper.call(item);
    }

    @Override
    public boolean isItemEnabled(int position) {
        return headerType == position
                || footerType == position
                || viewFactories.get(position) != null;
    }

    @Override
    @Nullable
    public T getItem(int position) {
        // Positions at or past the end of the list return null instead of throwing.
        if (items != null && position < items.size()) {
            return items.get(position);
        }

        return null;
    }

    @Override
    public int getDataCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    public void setMapper(ItemMapper<T, Integer> mapper) {
        this.mapper = mapper;
    }

    /** Puts key-value into viewFactories. */
    public void putViewFactory(int viewType, ItemViewFactory itemViewFactory) {
        this.viewFactories.put(viewType, itemViewFactory);
    }

    public void addItems(List<T> items) {
        // Appends to the current list without notifying the adapter of any change; a null argument
        // makes addAll throw.
        this.items.addAll(items);
    }

    public void bindAttachStateListener(RecyclerView recyclerView) {
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                int size = viewFactories.size();
                for (int i = 0; i < size; i++) {
                    // keyAt gives the view type stored at index i, so each registered factory gets
                    // one call per attach or detach.
                    viewFactories.get(viewFactories.keyAt(i)).onAttached();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                int size = viewFactories.size();
                for (int i = 0; i < size; i++) {
                    viewFactories.get(viewFactories.keyAt(i)).onDetached();
                }
            }
        });
    }

    public void updateWithDiff(List<T> items, @NonNull DiffFilter<T> diffFilter) {
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The old side is the list the adapter holds when this task runs, not the list it
                // held when updateWithDiff was called.
                diffFilter.oldItems = MultiTypeAdapter2.this.items;
                diffFilter.newItems = items;
                final DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffFilter);


                // The diff result only describes the change from the old list, so swapping the
                // list and dispatching have to happen together in one main-thread task.
                MainThreadExecutor.mainAsyncExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The items are replaced on the main thread, right before the updates are
                        // dispatched.
                        setItems(items);
                        result.dispatchUpdatesTo(adapter);
                    }
                });
            }
        });
    }
}
