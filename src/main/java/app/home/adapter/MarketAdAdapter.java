/*
 * Binds market ad entries into MRectangleTagView tiles, loading each image on bind and launching
 * the entry's jump config on click. The click handler finds its item through the holder's current
 * position, so it acts on the data present at click time. A "from" value set through setFrom is
 * added to vip links before launch, and the optional callback runs after the launch. Clicks act
 * only when the owning adapter is an AdAdapter.
 */
package app.home.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;
import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleTagView;
import com.dalsaria.dbmusic.model.home.adapter.AdAdapter;
import com.dalsaria.dbmusic.model.http.response.common.MarketAdHttpResponse;
import app.jump2.JumpLauncher;
import util.collection.CollectionUtils;
import callback2.VoidAction;

public class MarketAdAdapter extends BaseItemBinder<MarketAdHttpResponse.DataBean.ListBean> {

    /**
     * Optional; run after each launched jump, and skipped when null.
     */
    public VoidAction callback;
    public String from;

    public MarketAdAdapter(VoidAction callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_market_ad;
    }

    @Override
    public void initViewHolder(CommonViewHolder viewHolder) {
        ((MRectangleTagView) viewHolder.itemView).setGain(1.03f);
        ((MRectangleTagView) viewHolder.itemView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getOrDefault supplies null as the fallback, and a null item makes the click do
                // nothing.
                MarketAdHttpResponse.DataBean.ListBean listBean = (MarketAdHttpResponse.DataBean.ListBean) CollectionUtils.getOrDefault(getAdapter().getItems(), getPosition(viewHolder), null);
                if (listBean != null) {
                    if (getAdapter() instanceof AdAdapter) {
                        if (listBean.getJumpConfig() !=null ) {

                            if (!TextUtils.isEmpty(listBean.getJumpConfig().getLink()) && listBean.getJumpConfig().getLink().contains("music://vip") && !TextUtils.isEmpty(from)) {
                                listBean.getJumpConfig().addParameter("from", from);
                            }
                        }
                        JumpLauncher.startActivity(v.getContext(), listBean.getJumpConfig());
                        if (callback != null) {
                            callback.call();
                        }
                    }
                }
            }
        });
        ((MRectangleTagView) viewHolder.itemView).setMovingSize(852,348);
    }


    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder viewHolder, @NonNull MarketAdHttpResponse.DataBean.ListBean listBean) {
        ((MRectangleTagView) viewHolder.itemView).loadImageUrl(listBean.getImg());
    }
}
