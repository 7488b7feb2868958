/*
 * Binds a wide rectangle tile. Each holder is set up once with a gain of 1.03, a click listener
 * and a moving size of 1440 by 470. A click looks up the current item by adapter position and
 * launches its jump config. When the adapter is a HomeAdapter, the jump also gets a "from" source
 * and a sort click is reported. Each bind clears the view, sets the tag, refreshes the play status
 * and loads the image, in that order.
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
import com.dalsaria.dbmusic.model.http.entity.home.HomeOneRectangleBean;

import adapter2.CommonAdapter;

import app.flow.MusicViewHelper;
import app.jump2.JumpLauncher;
import app.report3.HomeRecordReporter;

import util.collection.CollectionUtils;

public class HomeOneRectangleItem extends CommonAdapter<HomeOneRectangleBean.HomeItemOneRectangle> {//HomeItemOneRectangle
    @Override
    public void initViewHolder(CommonViewHolder holder) {
        ((MRectangleTagView) holder.itemView).setGain(1.03f);
        ((MRectangleTagView) holder.itemView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is resolved at click time so that a rebound holder opens its
                // current item.
                int position = getPosition(holder);
                // A null result from getOrDefault, meaning the position is outside the list, makes
                // the click do nothing.
                HomeOneRectangleBean.HomeItemOneRectangle homeItemOneRectangle = (HomeOneRectangleBean.HomeItemOneRectangle) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                if (homeItemOneRectangle != null) {
                    if (getAdapter() instanceof HomeAdapter) {
                        String pageSource = PageSourceHelper.buildSource(((HomeAdapter) getAdapter()).getFromType());
                        JumpLauncher.startActivity(view.getContext(), homeItemOneRectangle.getJumpConfig().addParameter("from", pageSource));
                        // The report comes after the launch and passes the item's row position and
                        // the adapter position as the column.
                        HomeRecordReporter.reportSortClick(homeItemOneRectangle,homeItemOneRectangle,homeItemOneRectangle.getRowPosition(), position);
                    } else {
                        JumpLauncher.startActivity(view.getContext(), homeItemOneRectangle.getJumpConfig());
                    }
                }
            }
        });
        ((MRectangleTagView) holder.itemView).setMovingSize(720 * 2, 235 * 2);
    }

    @Override
    public void onBindViewHolder(@NonNull final CommonViewHolder holder, @NonNull final HomeOneRectangleBean.HomeItemOneRectangle data) {
        PlayingRectangleTagAnimItemView playingRectangleTagAnimItemView = ((PlayingRectangleTagAnimItemView) holder.itemView);
        // The view is reset before the tag and play status are applied, so state left over from a
        // recycled item cannot linger over the new values.
        playingRectangleTagAnimItemView.clearAndDefault();
        playingRectangleTagAnimItemView.setTagMsg(data.getTag());
        // Only an isplay value whose string form is "1" counts as playing, so 0 or 2 yields false.
        // Focus and position are read from the holder during the bind.
        MusicViewHelper.updatePlayStatus(getAdapter(), holder.itemView.hasFocus(), getPosition(holder), data.getPlayId(), TextUtils.equals(String.valueOf(data.getIsplay()), "1"), playingRectangleTagAnimItemView);
        ((MRectangleTagView) holder.itemView).loadImageUrl(data.getImg());
    }

    @Override
    public int getLayoutRes() {
        // The layout root must cast to both PlayingRectangleTagAnimItemView and MRectangleTagView.
        return R.layout.layout_item_one;
    }
}
