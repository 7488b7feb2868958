/*
 * Binds titled recommendation cards shown as MRectangleTitleView items: each bind sets the item's
 * title and loads its image. A click launches the item's JumpConfig, first adding a from parameter
 * when the list's adapter is a HomeAdapter. If the item has no jump config, the click instead
 * launches a play request built from its play type and play id. The moving size and double-layer
 * title style are set once per holder.
 */
package app.home.binder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.utils.PageSourceHelper;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_6_360;

import adapter2.CommonAdapter;
import app.core2.AppConfigManager;
import app.jump2.JumpLauncher;
import util.collection.CollectionUtils;

public class HomeRec6x360TitleAdapter extends CommonAdapter<HomeCommonRecRow_6_360.HomeCommonRecItem_6_360> {

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is resolved at click time, so the listener follows whatever
                        // item the holder is bound to. A null item makes the click do nothing.
                        HomeCommonRecRow_6_360.HomeCommonRecItem_6_360 item =
                                (HomeCommonRecRow_6_360.HomeCommonRecItem_6_360) CollectionUtils.getOrDefault(getAdapterOf(HomeRec6x360TitleAdapter.this).getItems(), getPositionOf(HomeRec6x360TitleAdapter.this, holder), null);
                        if (item != null) {
                            // In the fallback below, a play type of 3 becomes the string "3" for
                            // the type parameter, and the play id is passed as the id parameter.
                            if (item.getJumpConfig() != null) {
                                // A HomeAdapter's from type becomes the "from" parameter added to
                                // the jump config; the common pages' HomeAdapterV3 has none.
                                if (getJumpAdapter(HomeRec6x360TitleAdapter.this) instanceof HomeAdapter) {
                                    HomeAdapter jumpAdapter = (HomeAdapter) getJumpAdapter(HomeRec6x360TitleAdapter.this);
                                    item.getJumpConfig().addParameter("from", PageSourceHelper.getFromName(jumpAdapter.getFromType()));
                                }
                                JumpLauncher.startActivity(view.getContext(), item.getJumpConfig());
                            } else {
                                // No jump target: play the item directly
                                JumpLauncher.startActivity(view.getContext(), new JumpConfig("music://play").addParameter("type", String.valueOf(item.getPlayType())).addParameter("id", item.getPlayId()));
                            }
                        }
                    }
                }
        );
        // Both dimensions are 260, which gives a square moving size. The double-layer title style
        // is also fixed per holder, while the title text changes on each bind.
        int width = ResourceUtils2.dimenToPx(260);
        int height = ResourceUtils2.dimenToPx(260);
        ((MRectangleTitleView) holder.itemView).setMovingSize(width, height);
        ((MRectangleTitleView) holder.itemView).setDoubleLayerTitle();
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull HomeCommonRecRow_6_360.HomeCommonRecItem_6_360 item) {
        // Title and image are both reset on each bind, so a recycled view keeps neither from its
        // previous item.
        MRectangleTitleView itemView = (MRectangleTitleView) holder.itemView;
        itemView.setTitle(item.getTitle());
        itemView.loadImageUrl(item.getImg());
    }

    public static MultiTypeAdapter getAdapterOf(HomeRec6x360TitleAdapter adapter) {
        return adapter.getAdapter();
    }

    public static int getPositionOf(HomeRec6x360TitleAdapter adapter, RecyclerView.ViewHolder viewHolder) {
        return adapter.getPosition(viewHolder);
    }

    /**
     * Returns the same inherited adapter as getAdapterOf. The click handler uses it for the
     * HomeAdapter check and the cast.
     */
    public static MultiTypeAdapter getJumpAdapter(HomeRec6x360TitleAdapter adapter) {
        return adapter.getAdapter();
    }

    @Override
    public int getLayoutRes() {
        // The root of this layout must be an MRectangleTitleView, as initViewHolder and
        // onBindViewHolder cast the item view to it.
        return R.layout.layout_item_home_rec_6_360;
    }
}
