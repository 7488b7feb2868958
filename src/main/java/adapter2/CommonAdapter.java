/*
 * Generic abstract base for item binders whose one override, view inflation, hands straight back
 * to the inherited BaseItemBinder behaviour, leaving subclasses to supply the rest.
 */
package adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;

import com.dalsaria.dbadapter.CommonViewHolder;

public abstract class CommonAdapter<T> extends BaseItemBinder<T> {

    @NonNull
    @Override
    public View inflateItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return super.inflateItemView(inflater, parent);
    }

}
