/*
 * Contract for a block of list items that plugs into a BaseRecyclerAdapter. It can carry a header
 * and a footer view, maps between its own item positions and the adapter's, and reports count,
 * type and enabled state. It also creates and binds view holders and forwards change notifications
 * to the adapter it is attached to.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wangjie.seizerecyclerview.BaseRecyclerAdapter;
import com.wangjie.seizerecyclerview.SeizePosition;

public interface AdapterDelegate<VH extends RecyclerView.ViewHolder> {

    void setHeaderView(View header);

    void setFooterView(View footer);

    void attachAdapter(BaseRecyclerAdapter adapter);

    boolean isHeader(int position);

    boolean isFooter(int position);

    int toDataPosition(int adapterPosition);

    int toAdapterPosition(int dataPosiiton);

    int getItemCount();

    /**
     * Receives a SeizePosition rather than an int, so an implementation can read both the local
     * sub-position and the sub-source position.
     */
    int getItemType(SeizePosition sPos);

    boolean isItemEnabled(int adapterPosition);

    void removeItem(int adapterPosition);

    @Nullable
    VH createViewHolder(ViewGroup parent, int adapterType);

    void bindViewHolder(VH holder, SeizePosition sPos);

    long getItemId(int position);

    void notifyAllInserted();

    void notifyRangeChanged(int dataPosition, int itemCount);
    void notifyRangeChangedWithPayload(int dataPosition, int itemCount, Object payload);

        void notifyRangeInserted(int startDataPosition, int itemCount);

    void notifyRangeRemoved(int startDataPosition, int itemCount);

    void notifyRangeChangedAll();

    /**
     * Unlike the other notify methods this one takes adapter positions, which the implementation
     * converts to data positions first.
     */
    void notifyItemMoved(int fromAdapterPosition, int toAdapterPosition);

        void notifyDataChanged();

    void notifyItemInserted(int dataPosition);

    void notifyItemChanged(int dataPosition);

   void notifyItemChangedWithPayload(int dataPosition, Object payload);

    void notifyItemRemoved(int startDataPosition);

}
