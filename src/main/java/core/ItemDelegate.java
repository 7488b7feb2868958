package core;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;

import java.util.List;

/**
 * Creates and binds the holders for one item class of a MultiTypeAdapter. The adapter sets itself
 * on the delegate when the delegate is registered.
 */
public abstract class ItemDelegate<T, VH extends RecyclerView.ViewHolder> {

    MultiTypeAdapter adapter;

    @NonNull
    public abstract VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    public abstract void onBindViewHolder(@NonNull VH holder, @NonNull T item);

    /**
     * Payload binds fall back to a full bind unless a subclass handles the payloads.
     */
    public void onBindViewHolder(@NonNull VH holder, @NonNull T item, @NonNull List<Object> payloads) {
        onBindViewHolder(holder, item);
    }

    /**
     * The holder's current position in the adapter, or RecyclerView.NO_POSITION.
     */
    public final int getPosition(@NonNull RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    @NonNull
    public final MultiTypeAdapter getAdapter() {
        if (adapter == null) {
            throw new IllegalStateException(getClass().getName() + " is not registered with a MultiTypeAdapter");
        }
        return adapter;
    }

    public final void setAdapter(@NonNull MultiTypeAdapter adapter) {
        this.adapter = adapter;
    }

    public long getItemId(int index, @NonNull T item) {
        return RecyclerView.NO_ID;
    }

    public void onViewRecycled(@NonNull VH holder) {
    }

    public boolean onFailedToRecycleView(@NonNull VH holder) {
        return false;
    }

    public void onViewAttachedToWindow(@NonNull VH holder) {
    }

    public void onViewDetachedFromWindow(@NonNull VH holder) {
    }
}
