/*
 * Wraps a subclass's data items with at most one header view before them and one footer view after
 * them, and serves the combined list to a BaseRecyclerAdapter. The item count is getDataCount plus
 * one per present header or footer, and header checks and position helpers shift by that header
 * count. Header and footer get their own view types and are wrapped directly in EmptyViewHolder,
 * while data items go to getDataViewType and createItemViewHolder. Most notify methods resolve
 * positions through the adapter's getSeizePosition without a null check, so attachAdapter must run
 * before them.
 */
package adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.wangjie.seizerecyclerview.BaseRecyclerAdapter;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.EmptyViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

public abstract class HeaderFooterAdapter implements AdapterDelegate<BaseViewHolder> {
    public static final String TAG = "a";

    /**
     * Type given to every data item unless getDataViewType is overridden; the starting header and
     * footer types are -34435 and -34436, so they differ from it.
     */
    public static final int DEFAULT_TYPE = 34434;

    /**
     * Null means absent; viewCount turns each into 0 or 1 for all position arithmetic.
     */
    public View header, footer;

    public int headerType, footerType;

    {
        // Starting types until setHeaderView or setFooterView replaces them with values derived
        // from hashCode().
        headerType = -DEFAULT_TYPE - 1;
        footerType = -DEFAULT_TYPE - 2;
    }

    public BaseRecyclerAdapter adapter;

    public void setHeaderView(View header) {
        // Setting the same instance again changes nothing and sends no notification.
        if (this.header == header) {
            return;
        }
        boolean hasHeader = this.header != null;
        this.header = header;
        // Ties the header type to this instance; setFooterView uses hashCode() - 1, so the two
        // types differ.
        this.headerType = hashCode();

        // Before attachAdapter only the fields change and nothing is notified.
        if (adapter == null) {
            return;
        }

        // hasHeader reflects the old view and this.header the new one: both present is a change,
        // only old a removal, only new an insertion, all at the position adapterToDataPosition(0)
        // reports.
        if (hasHeader && this.header != null) {
            adapter.notifyItemChanged(adapterToDataPosition(0));
        } else if (hasHeader) {
            adapter.notifyItemRemoved(adapterToDataPosition(0));
        } else if (this.header != null) {
            adapter.notifyItemInserted(adapterToDataPosition(0));
        }
    }

    public void setFooterView(View footer) {
        if (this.footer == footer) {
            return;
        }
        boolean hasFooter = this.footer != null;
        this.footer = footer;
        this.footerType = hashCode() - 1;

        if (adapter == null) {
            return;
        }

        // The count helpers already see the new footer: with 5 data items and a header, replacing
        // a footer uses getItemCount() - 1 = 6, and adding one uses getDataCount() + 1 = 6, each
        // then passed through adapterToDataPosition.
        if (hasFooter && this.footer != null) {
            adapter.notifyItemChanged(adapterToDataPosition(getItemCount() - 1));
        } else if (hasFooter) {
            adapter.notifyItemRemoved(adapterToDataPosition(getItemCount() - 1));
        } else {
            adapter.notifyItemInserted(adapterToDataPosition(getDataCount() + viewCount(header)));
        }
    }

    public final int viewCount(View view) {
        return view == null ? 0 : 1;
    }

    public void attachAdapter(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract int getDataCount();

    public abstract Object getItem(int position);


    //AdapterDelegate接口实现
    @Override
    public boolean isHeader(int position) {
        // True only for positions at or below 0, and only when a header is set.
        return viewCount(header) != 0 && position <= viewCount(header)-1;
    }

    @Override
    public boolean isFooter(int position) {
        // With 3 data items, a header and a footer, getItemCount() is 5, so only positions 4 and
        // up count as footer.
        return viewCount(footer) != 0 && position >= getItemCount() - viewCount(footer);
    }

    @Override
    public final int getItemCount() {
        // Final, so subclasses size the list only through getDataCount.
        return getDataCount() + viewCount(header) + viewCount(footer);
    }

    /**
     * 数据位置 转 适配器位置
     * @return adapter position 适配器位置
     */
    public int toAdapterPosition(int dataPosition) {
        // With a header, data position 0 maps to 1; without one the two positions are equal.
        return dataPosition + viewCount(header);
    }

    /**
     * 适配器位置 转 数据位置
     *
     * @return data position
     */
    public int toDataPosition(int adapterPosition) {
        return adapterPosition - viewCount(header);
    }

    public boolean isItemEnabled(int adapterPosition) {
        return true;
    }

    @Override
    public final int getItemType(SeizePosition sPos) {
        //判断头部 头部视图
        int localPosition = sPos.getSubPosition();
        // Header and footer are checked against the sub-position local to this delegate.
        if (isHeader(localPosition)) {
            return headerType;
        }

        //判断底部 底部视图
        if (isFooter(localPosition)) {
            return footerType;
        }

        // Data items are typed by their sub-source position instead.
        return getDataViewType(sPos.getSubSourcePosition());
    }

    /**
     * Override to return several data types; values must stay clear of headerType and footerType,
     * which createViewHolderFor checks first.
     */
    public int getDataViewType(int dataPosition) {
        return DEFAULT_TYPE;
    }

    @Nullable
    public abstract BaseViewHolder createItemViewHolder(ViewGroup parent, int adapterType);


    /**
     * 创建viewHolder 类型
     */
    @Nullable
    public final BaseViewHolder createViewHolder(ViewGroup parent, int adapterType) {
        // Any Throwable while creating a holder is logged and turned into a null return, so
        // callers must accept null.
        try {
            return createViewHolderFor(parent, adapterType);
        } catch (Throwable e) {
            Log.e(TAG, "onCreateViewHolder", e);
        }
        return null;
    }

    @Nullable
    public final BaseViewHolder createViewHolderFor(ViewGroup parent, int adapterType) {
        // Compares against the current type fields, so the holder wraps whichever header or footer
        // view is set now.
        if (adapterType == headerType) {
            return EmptyViewHolder.create(header);
        }
        if (adapterType == footerType) {
            return EmptyViewHolder.create(footer);
        }
        return createItemViewHolder(parent, adapterType);
    }


    /**
     * View onBindViewHolder
     */
    public void bindViewHolder(BaseViewHolder holder, SeizePosition sPos) {
        // Binding is left to the holder itself; a failure is logged instead of propagating.
        try {
            holder.onBindViewHolder(holder, sPos);
        } catch (Throwable e) {
            Log.e(TAG, "onBindViewHolder", e);
        }
    }

    /**
     * 获取itemId
     */
    public long getItemId(int position) {
        // The position itself serves as the id.
        return position;
    }


    //提示adapter 数据有变化
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 插入数据
     */
    public void notifyItemInserted(int dataPosition) {
        int adapterPosition = dataToAdapterPosition(dataPosition);
        adapter.notifyItemInserted(adapterPosition);
    }

    /**
     * 插入所有数据
     */
    @Deprecated
    public void notifyAllInserted() {
        // Covers everything from the resolved start to the end of the whole attached adapter, not
        // only this block's items.
        int insertPosition = adapterToDataPosition(0);
        adapter.notifyItemRangeInserted(insertPosition, remainingCount(insertPosition));
    }

    public void notifyItemRemoved(int startDataPosition) {
        int adapterPosition = dataToAdapterPosition(startDataPosition);
        adapter.notifyItemRemoved(adapterPosition);
    }

    public void notifyItemMoved(int fromAdapterPosition, int toAdapterPosition) {
        // Both adapter positions become data positions and are then resolved back through the
        // attached adapter.
        int dataFromPosition = dataToAdapterPosition(toDataPosition(fromAdapterPosition));
        int dataToPosition = dataToAdapterPosition(toDataPosition(toAdapterPosition));
        adapter.notifyItemMoved(dataFromPosition, dataToPosition);
    }

    public void removeItem(int dataPosition) {
        // No-op when unattached; otherwise the position is resolved before the adapter removes it.
        if (adapter != null) {
            adapter.removeItem(dataToAdapterPosition(dataPosition));
        }
    }

    public void notifyItemChanged(int dataPosition) {
        int adapterPosition = dataToAdapterPosition(dataPosition);
        adapter.notifyItemChanged(adapterPosition);
    }

    public void notifyItemChangedWithPayload(int dataPosition, Object payLoad) {
        int adapterPosition = dataToAdapterPosition(dataPosition);
        adapter.notifyItemChanged(adapterPosition, payLoad);
    }

    public void notifyRangeChanged(int dataPosition, int itemCount) {
        int adapterPosition = dataToAdapterPosition(dataPosition);
        adapter.notifyItemRangeChanged(adapterPosition, itemCount);
    }

    public void notifyRangeChangedAll() {
        // Same range as notifyAllInserted, reported as a change.
        int storeAdapterPosition = adapterToDataPosition(0);
        adapter.notifyItemRangeChanged(storeAdapterPosition, remainingCount(storeAdapterPosition));
    }

    public void notifyRangeChangedWithPayload(int dataPosition, int itemCount, Object payLoad) {
        int adapterPosition = dataToAdapterPosition(dataPosition);
        adapter.notifyItemRangeChanged(adapterPosition, itemCount, payLoad);
    }

    public void notifyRangeInserted(int startDataPosition, int itemCount) {
        adapter.notifyItemRangeInserted(dataToAdapterPosition(startDataPosition), itemCount);
    }

    public void notifyRangeRemoved(int startDataPosition, int itemCount) {
        adapter.notifyItemRangeRemoved(dataToAdapterPosition(startDataPosition), itemCount);
    }

    /**
     * 获取剩余可操作的数量
     */
    public final int remainingCount(int storeAdapterPosition) {
        // Items from the given position to the end of the attached adapter: 20 items from position
        // 7 leaves 13; 0 when unattached.
        return adapter == null ? 0 : adapter.getItemCount() - storeAdapterPosition;
    }

    /**
     * 数据转适配器位置
     */
    public int dataToAdapterPosition(int dataPos) {
        // The header count is subtracted inside adapterToDataPosition and added back here, so with
        // a header and data position 2 the result is the position getSeizePosition(this, 3)
        // reports; when unattached or unresolved it is just the header count.
        return adapterToDataPosition(dataPos) + viewCount(header);
    }

    /**
     * 适配器位置转数据位置
     *
     * @return data Position
     */
    public final int adapterToDataPosition(int adapterPosition) {
        // Returns 0 when unattached or when the adapter resolves no position.
        if (adapter == null) {
            return 0;
        }

        // Shifts past the header before asking the adapter, then subtracts the header count again
        // from the reported position.
        SeizePosition subSourcePisition = adapter
                .getSeizePosition(this, adapterPosition + viewCount(header));
        if (subSourcePisition == null) {
            return 0;
        } else {
            return subSourcePisition.getPosition() - viewCount(header);
        }

    }

    @Deprecated
    public int legacyAdapterPosition(int dataPosition) {
        // Same computation as dataToAdapterPosition.
        return adapterToDataPosition(dataPosition) + viewCount(header);
    }


}
