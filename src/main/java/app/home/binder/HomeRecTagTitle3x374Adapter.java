/*
 * Binds titled recommendation cards shown as HomeRecTagTitleView items: each bind loads the item's
 * image and sets its title, and a click launches the item's JumpConfig through JumpLauncher.
 * initViewHolder fixes the moving size and the single-layer title style once per holder.
 */
package app.home.binder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.common.adapter.view.HomeRecTagTitleView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_3_374;

import adapter2.CommonAdapter;
import app.jump2.JumpLauncher;
import util.collection.CollectionUtils;

public class HomeRecTagTitle3x374Adapter extends CommonAdapter<HomeCommonRecRow_3_374.HomeCommonRecItem_3_374> {

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item is looked up by position at click time, so a recycled holder
                        // acts on its current item. A null item makes the click do nothing.
                        HomeCommonRecRow_3_374.HomeCommonRecItem_3_374 item =
                                (HomeCommonRecRow_3_374.HomeCommonRecItem_3_374) CollectionUtils.getOrDefault(getAdapterOf(HomeRecTagTitle3x374Adapter.this).getItems(), getPositionOf(HomeRecTagTitle3x374Adapter.this, holder), null);
                        if (item != null) {
                            JumpLauncher.startActivity(view.getContext(), item.getJumpConfig());
                        }
                    }
                }
        );
        // Width 560 and height 314 pass through dimenToPx. Like the title style below, they don't
        // depend on the item, so they are set once here rather than on each bind.
        int width = ResourceUtils2.dimenToPx(560);
        int height = ResourceUtils2.dimenToPx(314);
        ((HomeRecTagTitleView) holder.itemView).setMovingSize(width, height);
        ((HomeRecTagTitleView) holder.itemView).setSingleLayerTitle();
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull HomeCommonRecRow_3_374.HomeCommonRecItem_3_374 item) {
        ((HomeRecTagTitleView) holder.itemView).loadImageUrl(item.getImg());
        ((HomeRecTagTitleView) holder.itemView).setTitle(item.getTitle());
    }

    public static MultiTypeAdapter getAdapterOf(HomeRecTagTitle3x374Adapter adapter) {
        return adapter.getAdapter();
    }

    public static int getPositionOf(HomeRecTagTitle3x374Adapter adapter, RecyclerView.ViewHolder viewHolder) {
        return adapter.getPosition(viewHolder);
    }

    @Override
    public int getLayoutRes() {
        // The root of this layout must be a HomeRecTagTitleView, since initViewHolder and
        // onBindViewHolder both cast the item view to it.
        return R.layout.layout_item_home_rec_3_374;
    }
}
