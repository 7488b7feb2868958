package core;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.adapter.Items;

import java.util.List;

/**
 * The items shown before the content of a HeaderRecyclerAndFooterWrapperAdapter.
 */
public class HeaderProvider {

    private final Items items = new Items();

    public void add(Object item) {
        items.add(item);
    }

    public void add(@NonNull Items more) {
        items.addAll(more);
    }

    public int getCount() {
        return items.size();
    }

    @NonNull
    public List<Object> getItems() {
        return items;
    }

    public Object getItem(int index) {
        return items.get(index);
    }

    /**
     * Headers take the first adapter positions.
     */
    public boolean contains(int totalCount, int position) {
        return position >= 0 && position < getCount() && position < totalCount;
    }
}
