/*
 * Binds recommendation cards shown as MRectangleView items: each bind loads the item's image, and
 * a click launches the item's JumpConfig through JumpLauncher. The click listener and moving size
 * are set once per holder in initViewHolder, and the static helpers forward to the inherited
 * getAdapter() and getPosition().
 */
package app.home.binder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.common.widget.MRectangleView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_4_230;

import adapter2.CommonAdapter;
import app.jump2.JumpLauncher;
import util.collection.CollectionUtils;

public class HomeRec4x230Adapter extends CommonAdapter<HomeCommonRecRow_4_230.HomeCommonRecItem_4_230> {

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item is found from the holder's position at click time, so a
                        // recycled holder acts on its current item. A null result from
                        // getOrDefault makes the click do nothing.
                        HomeCommonRecRow_4_230.HomeCommonRecItem_4_230 item =
                                (HomeCommonRecRow_4_230.HomeCommonRecItem_4_230) CollectionUtils.getOrDefault(getAdapterOf(HomeRec4x230Adapter.this).getItems(), getPositionOf(HomeRec4x230Adapter.this, holder), null);
                        if (item != null) {
                            JumpLauncher.startActivity(view.getContext(), item.getJumpConfig());
                        }
                    }
                }
        );
        // Width 410 and height 230 pass through dimenToPx. Since they are the same for every item,
        // they are set once per holder rather than on each bind.
        int width = ResourceUtils2.dimenToPx(410);
        int height = ResourceUtils2.dimenToPx(230);
        ((MRectangleView) holder.itemView).setMovingSize(width, height);
    }

    public static MultiTypeAdapter getAdapterOf(HomeRec4x230Adapter adapter) {
        return adapter.getAdapter();
    }

    public static int getPositionOf(HomeRec4x230Adapter adapter, RecyclerView.ViewHolder viewHolder) {
        return adapter.getPosition(viewHolder);
    }

    @Override
    public int getLayoutRes() {
        // The root of this layout must be an MRectangleView, as initViewHolder and
        // onBindViewHolder cast the item view to it.
        return R.layout.layout_item_home_rec_4_230;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull HomeCommonRecRow_4_230.HomeCommonRecItem_4_230 item) {
        ((MRectangleView) holder.itemView).loadImageUrl(item.getImg());
    }
}
