/*
 * Binds TransceiverTitleBean items to title rows that show the group name. The title's typeface
 * changes as the row gains or loses focus.
 */
package app.transceiver.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverTitleBean;

public class TransceiverTitleAdapter extends BaseItemBinder<TransceiverTitleBean>{

    @Override
    public void initViewHolder(CommonViewHolder viewHolder) {
        // The listener is attached in initViewHolder, not on bind. It looks the title view up
        // through the holder each time it fires, so it works for whatever data the holder is
        // currently bound to.
        viewHolder.getView(R.id.layout_item_singer_title_bg_title).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ((MTypefaceTextView) viewHolder.getView(R.id.layout_item_singer_title_bg_title)).setTypefaceByFocus(hasFocus);
                // Losing focus also clears the selected state, so a title that was selected while
                // focused does not stay selected after focus moves on.
                if (!hasFocus) {
                    ((MTypefaceTextView) viewHolder.getView(R.id.layout_item_singer_title_bg_title)).setSelected(false);
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_transceiver_title;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder viewHolder, @NonNull TransceiverTitleBean data) {
        // Bind only changes the text. The focus styling comes entirely from the listener set up in
        // initViewHolder.
        viewHolder.setText(R.id.layout_item_singer_title_bg_title, data.getGroup_name());
    }
}
