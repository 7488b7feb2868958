/*
 * Binds recommendation cards shown as MRectangleView items: each bind loads the item's image, and
 * a click launches the item's JumpConfig through JumpLauncher. The click listener and the moving
 * size are set once per holder in initViewHolder, and the static helpers forward to the inherited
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
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_2_230;

import adapter2.CommonAdapter;
import app.jump2.JumpLauncher;
import util.collection.CollectionUtils;

public class HomeRec2x230Adapter extends CommonAdapter<HomeCommonRecRow_2_230.HomeCommonRecItem_2_230> {

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the click happens, so the listener follows
                        // whatever item the holder is bound to at that moment. A null result from
                        // getOrDefault makes the click do nothing.
                        HomeCommonRecRow_2_230.HomeCommonRecItem_2_230 item =
                                (HomeCommonRecRow_2_230.HomeCommonRecItem_2_230) CollectionUtils.getOrDefault(getAdapterOf(HomeRec2x230Adapter.this).getItems(), getPositionOf(HomeRec2x230Adapter.this, holder), null);
                        if (item != null) {
                            JumpLauncher.startActivity(view.getContext(), item.getJumpConfig());
                        }
                    }
                }
        );
        // Width 860 and height 230 are converted by dimenToPx. They don't vary per item, so they
        // are set here once rather than on each bind.
        int width = ResourceUtils2.dimenToPx(860);
        int height = ResourceUtils2.dimenToPx(230);
        ((MRectangleView) holder.itemView).setMovingSize(width, height);
    }

    public static MultiTypeAdapter getAdapterOf(HomeRec2x230Adapter adapter) {
        return adapter.getAdapter();
    }

    public static int getPositionOf(HomeRec2x230Adapter adapter, RecyclerView.ViewHolder viewHolder) {
        return adapter.getPosition(viewHolder);
    }

    @Override
    public int getLayoutRes() {
        // The root of this layout must be an MRectangleView, as initViewHolder and
        // onBindViewHolder cast the item view to it.
        return R.layout.layout_item_home_rec_2_230;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull HomeCommonRecRow_2_230.HomeCommonRecItem_2_230 item) {
        ((MRectangleView) holder.itemView).loadImageUrl(item.getImg());
    }
}
