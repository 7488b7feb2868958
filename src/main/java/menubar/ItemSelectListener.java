/*
 * Callback given the adapter's item list, the clicked position and the item at that position.
 */
package menubar;

import java.util.List;

public interface ItemSelectListener<T> {
    void onItemSelected(List<T> list, int position, T t);
}
