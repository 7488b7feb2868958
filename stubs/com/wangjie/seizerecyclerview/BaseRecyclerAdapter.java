// Stand-in for SeizeRecyclerView's BaseRecyclerAdapter (com.wangjie.seizerecyclerview), which Maven
// Central does not serve: written from its callers in this tree.
package com.wangjie.seizerecyclerview;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapter.AdapterDelegate;

/**
 * RecyclerView adapter made of sections ({@link AdapterDelegate}s) laid one after another: each
 * section owns the range of positions that its item count covers, and every call for a position is
 * passed to the section that owns it, with the position translated into the section's own.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final List<AdapterDelegate> delegates = new ArrayList<>();

    /** Which section a view type came from, so that section creates its holders. */
    private final SparseArray<AdapterDelegate> typeOwners = new SparseArray<>();

    /** Replaces the sections, in display order, and attaches each one to this adapter. */
    public void setAdapterDelegate(AdapterDelegate... sections) {
        delegates.clear();
        typeOwners.clear();
        if (sections != null) {
            for (AdapterDelegate section : sections) {
                if (section != null) {
                    delegates.add(section);
                    section.attachAdapter(this);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (AdapterDelegate section : delegates) {
            count += section.getItemCount();
        }
        return count;
    }

    /** The row at an adapter position, or null when no section owns it. */
    public SeizePosition getSeizePosition(int position) {
        AdapterDelegate section = delegateAt(position);
        return section == null ? null : toSeizePosition(section, position - startOf(section));
    }

    /**
     * The row at position {@code subPosition} inside {@code section}, or null when the section is
     * not one of this adapter's.
     */
    public SeizePosition getSeizePosition(AdapterDelegate section, int subPosition) {
        return delegates.contains(section) ? toSeizePosition(section, subPosition) : null;
    }

    private SeizePosition toSeizePosition(AdapterDelegate section, int subPosition) {
        return new SeizePosition(startOf(section) + subPosition, subPosition, section.toDataPosition(subPosition));
    }

    private AdapterDelegate delegateAt(int position) {
        if (position < 0) {
            return null;
        }
        int start = 0;
        for (AdapterDelegate section : delegates) {
            int end = start + section.getItemCount();
            if (position < end) {
                return section;
            }
            start = end;
        }
        return null;
    }

    private int startOf(AdapterDelegate section) {
        int start = 0;
        for (AdapterDelegate each : delegates) {
            if (each == section) {
                break;
            }
            start += each.getItemCount();
        }
        return start;
    }

    @Override
    public int getItemViewType(int position) {
        AdapterDelegate section = delegateAt(position);
        if (section == null) {
            return super.getItemViewType(position);
        }
        int type = section.getItemType(toSeizePosition(section, position - startOf(section)));
        typeOwners.put(type, section);
        return type;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterDelegate section = typeOwners.get(viewType);
        BaseViewHolder holder = section == null ? null : (BaseViewHolder) section.createViewHolder(parent, viewType);
        // a section that can't make a holder for the type gets an empty row rather than a crash
        return holder != null ? holder : new EmptyViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        AdapterDelegate section = delegateAt(position);
        if (section == null) {
            return;
        }
        SeizePosition seizePosition = toSeizePosition(section, position - startOf(section));
        holder.setSeizePosition(seizePosition);
        section.bindViewHolder(holder, seizePosition);
    }

    @Override
    public long getItemId(int position) {
        AdapterDelegate section = delegateAt(position);
        return section == null ? RecyclerView.NO_ID : section.getItemId(position - startOf(section));
    }

    /**
     * Tells the list that the row at {@code position} is gone (its section has already dropped
     * it) and rebinds the rows after it, whose positions moved up by one.
     */
    public void removeItem(int position) {
        notifyItemRemoved(position);
        int after = getItemCount() - position;
        if (after > 0) {
            notifyItemRangeChanged(position, after);
        }
    }
}
