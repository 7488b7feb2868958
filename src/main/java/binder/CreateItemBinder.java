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
 * The "new playlist" row of the add-to-playlist list: a playlist row in icon mode whose title is
 * the bound string.
 */
public class CreateItemBinder extends BaseItemBinder<String> {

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
        ((MPlayListItemView) holder.itemView).setMode(1);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull String title) {
        ((MPlayListItemView) holder.itemView).setTitleInfo(title);
    }
}
