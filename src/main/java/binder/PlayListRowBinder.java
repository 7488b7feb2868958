package binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MPlayListItemView;

import app.adapter.BaseItemBinder;

/**
 * A row of the add-to-playlist list: an MPlayListItemView in the mode the subclass passes (1 icon,
 * 2 number). CreateItemBinder and SongListItemBinder bind their own models on it.
 */
public abstract class PlayListRowBinder<T> extends BaseItemBinder<T> {
    private final int mode;

    protected PlayListRowBinder(int mode) {
        this.mode = mode;
    }

    @Override
    public View inflateItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The row view inflates its own layout.
        return new MPlayListItemView(parent.getContext());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_play_list;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        ((MPlayListItemView) holder.itemView).setMode(mode);
    }
}
