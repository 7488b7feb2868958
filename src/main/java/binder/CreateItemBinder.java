package binder;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.common.widget.MPlayListItemView;

/**
 * The "new playlist" row of the add-to-playlist list: a playlist row in icon mode whose title is
 * the bound string.
 */
public class CreateItemBinder extends PlayListRowBinder<String> {

    public CreateItemBinder() {
        super(1);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull String title) {
        ((MPlayListItemView) holder.itemView).setTitleInfo(title);
    }
}
