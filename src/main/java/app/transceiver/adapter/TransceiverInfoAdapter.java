/*
 * Binds TransceiverBean items to rows inflated from the transceiver info layout. Binding loads
 * each item's radio image into the row view.
 */
package app.transceiver.adapter;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverBean;
import com.dalsaria.dbmusic.model.transceiver.view.TransceiverInfoView;

public class TransceiverInfoAdapter extends BaseItemBinder<TransceiverBean > {


    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_transceiver_info;
    }

    /**
     * Nothing to set up per holder; all work happens in onBindViewHolder.
     */
    @Override
    public void initViewHolder(CommonViewHolder viewHolder) {

    }

    /**
     * The cast requires the layout's root view to be a TransceiverInfoView. Any other root type
     * throws ClassCastException at bind time.
     */
    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder viewHolder, @NonNull TransceiverBean data) {
        ((TransceiverInfoView)viewHolder.itemView).loadImageUrl(data.getRadioImg());
    }
}
