package com.dalsaria.dbadapter.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import core.AdapterConfig;
import core.ClassLinker;
import core.ItemDelegate;

/**
 * RecyclerView adapter whose items may be of any registered class. Each item class is bound by
 * the ItemDelegate registered for it, or by one of several delegates picked per item by a
 * ClassLinker. An item whose class (or a superclass of it) is not registered is an error.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    private List<?> items;
    @NonNull
    private AdapterConfig typePool;

    public MultiTypeAdapter() {
        this(Collections.emptyList());
    }

    public MultiTypeAdapter(@NonNull List<?> items) {
        this(items, new AdapterConfig());
    }

    public MultiTypeAdapter(@NonNull List<?> items, int initialCapacity) {
        this(items, new AdapterConfig(initialCapacity));
    }

    public MultiTypeAdapter(@NonNull List<?> items, @NonNull AdapterConfig pool) {
        this.items = items;
        this.typePool = pool;
    }

    /**
     * Registers one delegate for the class, replacing whatever was registered for it before.
     */
    public <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemDelegate<T, ?> delegate) {
        typePool.unregister(clazz);
        register(clazz, delegate, (position, item) -> 0);
    }

    /**
     * Starts a one-to-many registration: {@code register(A.class).to(d1, d2).withClassLinker(...)}.
     */
    @NonNull
    public <T> OneToManyFlow<T> register(@NonNull Class<? extends T> clazz) {
        typePool.unregister(clazz);
        return new OneToManyFlow<>(this, clazz);
    }

    <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemDelegate<T, ?> delegate,
                      @NonNull AdapterConfig.Linker<T> linker) {
        typePool.register(clazz, delegate, linker);
        delegate.setAdapter(this);
    }

    public void setItems(@NonNull List<?> items) {
        this.items = items;
    }

    @NonNull
    public List<?> getItems() {
        return items;
    }

    public void setTypePool(@NonNull AdapterConfig typePool) {
        this.typePool = typePool;
    }

    @NonNull
    public AdapterConfig getTypePool() {
        return typePool;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return indexInTypesOf(position, items.get(position));
    }

    /**
     * The view type of the item: the index of its class's first registration plus the offset its
     * linker picks.
     */
    public int indexInTypesOf(int position, @NonNull Object item) {
        int index = typePool.firstIndexOf(item.getClass());
        if (index == -1) {
            throw new IllegalStateException("No ItemDelegate registered for " + item.getClass().getName());
        }
        AdapterConfig.Linker linker = typePool.getLinker(index);
        return index + linker.index(position, item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDelegate<?, ?> delegate = typePool.getItemDelegate(viewType);
        return delegate.onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        Object item = items.get(position);
        ItemDelegate delegate = getItemDelegate(holder);
        delegate.onBindViewHolder(holder, item, payloads);
    }

    @Override
    public long getItemId(int position) {
        Object item = items.get(position);
        ItemDelegate delegate = typePool.getItemDelegate(getItemViewType(position));
        return delegate.getItemId(position, item);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        getItemDelegate(holder).onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return getItemDelegate(holder).onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        getItemDelegate(holder).onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        getItemDelegate(holder).onViewDetachedFromWindow(holder);
    }

    /**
     * The delegate that created the holder, found through the holder's view type.
     */
    @NonNull
    public ItemDelegate getItemDelegate(@NonNull RecyclerView.ViewHolder holder) {
        return typePool.getItemDelegate(holder.getItemViewType());
    }

    /**
     * Second step of a one-to-many registration: the delegates of the class.
     */
    public static class OneToManyFlow<T> {
        private final MultiTypeAdapter adapter;
        private final Class<? extends T> clazz;

        OneToManyFlow(MultiTypeAdapter adapter, Class<? extends T> clazz) {
            this.adapter = adapter;
            this.clazz = clazz;
        }

        @SafeVarargs
        @NonNull
        public final OneToManyEndpoint<T> to(@NonNull ItemDelegate<T, ?>... delegates) {
            return new OneToManyEndpoint<>(adapter, clazz, delegates);
        }
    }

    /**
     * Last step of a one-to-many registration: the linker that picks a delegate per item.
     */
    public static class OneToManyEndpoint<T> {
        private final MultiTypeAdapter adapter;
        private final Class<? extends T> clazz;
        private final ItemDelegate<T, ?>[] delegates;

        OneToManyEndpoint(MultiTypeAdapter adapter, Class<? extends T> clazz, ItemDelegate<T, ?>[] delegates) {
            this.adapter = adapter;
            this.clazz = clazz;
            this.delegates = delegates;
        }

        public void withClassLinker(@NonNull ClassLinker<T> classLinker) {
            AdapterConfig.Linker<T> linker = (position, item) -> {
                Class<?> delegateClass = classLinker.index(position, item);
                for (int i = 0; i < delegates.length; i++) {
                    if (delegates[i].getClass() == delegateClass) {
                        return i;
                    }
                }
                throw new IllegalStateException(delegateClass.getName()
                        + " is not among the delegates registered for " + clazz.getName());
            };
            for (ItemDelegate<T, ?> delegate : delegates) {
                adapter.register(clazz, delegate, linker);
            }
        }
    }
}
