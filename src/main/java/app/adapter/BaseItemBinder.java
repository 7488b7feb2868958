/*
 * Base item delegate that inflates the layout resource named by the subclass, wraps it in a
 * CommonViewHolder and hands that holder to initViewHolder once when it is created. Its per-model
 * bind step is empty, so subclasses that need binding override it or bind elsewhere.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import core.ItemDelegate;

import com.dalsaria.dbadapter.CommonViewHolder;

public abstract class BaseItemBinder<T> extends ItemDelegate<T, CommonViewHolder> {


    @Override
    @NonNull
    public CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        CommonViewHolder commonViewHolder = CommonViewHolder.create(inflateItemView(inflater, parent));
        initViewHolder(commonViewHolder);
        return commonViewHolder;
    }

    public View inflateItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing the parent with attachToRoot false lets the layout params resolve against the
        // parent without adding the view to it.
        return inflater.inflate(getLayoutRes(), parent, false);
    }

    public abstract int getLayoutRes();

    public abstract void initViewHolder(CommonViewHolder holder);

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull T model) {
    }
}
