/*
 * Binds two-rectangle tiles. Each holder is set up once with a gain of 1.03, a click listener and
 * a moving size of 705 by 396. A click finds the current item by adapter position and launches its
 * jump config. Under a HomeAdapter the jump also gets a "from" source built from the adapter's
 * from type, and a sort click is reported. Each bind sets the tag, loads the image and then
 * refreshes the play status.
 */
package app.home.binder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.utils.PageSourceHelper;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.common.adapter.view.PlayingRectangleTagAnimItemView;
import com.dalsaria.dbmusic.common.widget.MRectangleTagView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTwoRectangle;

import adapter2.CommonAdapter;

import app.flow.MusicViewHelper;
import app.jump2.JumpLauncher;
import app.report3.HomeRecordReporter;

import util.collection.CollectionUtils;

public class HomeTwoRectangleItem extends CommonAdapter<HomeTwoRectangle.HomeItemTwoRectangle> {


    @Override
    public void initViewHolder(CommonViewHolder holder) {
        ((MRectangleTagView) holder.itemView).setGain(1.03f);
        // The listener goes on itemView directly, so no cast is needed to attach it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, so a rebound holder opens its
                // current item.
                int position = getPosition(holder);
                // A null result, meaning the position is outside the list, makes the click do
                // nothing.
                HomeTwoRectangle.HomeItemTwoRectangle homeItemTwoRectangle = (HomeTwoRectangle.HomeItemTwoRectangle) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                if (homeItemTwoRectangle != null) {
                    if (getAdapter() instanceof HomeAdapter) {
                        String pageSource = PageSourceHelper.buildSource(((HomeAdapter) getAdapter()).getFromType());
                        JumpLauncher.startActivity(view.getContext(), homeItemTwoRectangle.getJumpConfig().addParameter("from", pageSource));
                        // The report follows the launch and passes the row position from the data
                        // with the adapter position as the column.
                        HomeRecordReporter.reportSortClick(homeItemTwoRectangle,homeItemTwoRectangle,homeItemTwoRectangle.getRowPosition(), position);
                    } else {
                        JumpLauncher.startActivity(view.getContext(), homeItemTwoRectangle.getJumpConfig());
                    }
                }
            }
        });
        ((MRectangleTagView) holder.itemView).setMovingSize(705, 396);
    }

    /**
     * Unlike HomeOneRectangleItem, this bind calls no clearAndDefault before the tag is set. Only
     * an isplay value whose string form is "1" marks the tile as playing.
     */
    @Override
    public void onBindViewHolder(@NonNull final CommonViewHolder holder, @NonNull final HomeTwoRectangle.HomeItemTwoRectangle data) {
        PlayingRectangleTagAnimItemView playingRectangleTagAnimItemView = ((PlayingRectangleTagAnimItemView) holder.itemView);

        playingRectangleTagAnimItemView.setTagMsg(data.getTag());

        //加载图片
        ((MRectangleTagView) holder.itemView).loadImageUrl(data.getImg());
        //动画播放
        MusicViewHelper.updatePlayStatus(getAdapter(), holder.itemView.hasFocus(), getPosition(holder), data.getPlayId(), TextUtils.equals(String.valueOf(data.getIsplay()), "1"), playingRectangleTagAnimItemView);
    }

    @Override
    public int getLayoutRes() {
        // The layout root must be a PlayingRectangleTagAnimItemView that is also an
        // MRectangleTagView.
        return R.layout.layout_item_two;
    }
}
