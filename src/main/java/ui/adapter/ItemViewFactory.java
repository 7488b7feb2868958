/*
 * Abstract creator of view holders for one view type that keeps a Context, with empty hooks the
 * adapter calls when its RecyclerView is attached or detached.
 */
package ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.wangjie.seizerecyclerview.BaseViewHolder;

public abstract class ItemViewFactory {
    public static final String TAG = "d";
    public Context context;

    public ItemViewFactory(Context context) {
        this.context = context;
    }

    public void onAttached() {
    }

    public void onDetached() {
    }

    public abstract BaseViewHolder createViewHolder(ViewGroup parent);
}
