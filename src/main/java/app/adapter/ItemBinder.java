/*
 * Item binder that uses the item's position as its id and sends binding through a null check to
 * onBindItem.
 */
package app.adapter;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;

public abstract class ItemBinder<T> extends BaseItemBinder<T> {


    @Override
    public long getItemId(int index, @NonNull T model) {
        return index;
    }

    public final void bindItem(CommonViewHolder holder, @NonNull T model) {
        // A null model skips onBindItem, so subclasses never receive null.
        if (model == null) {
            return;
        }
        onBindItem(holder, model);
    }

    public abstract void onBindItem(@NonNull CommonViewHolder holder, @NonNull T model);
}
