/*
 * Binds small-prefecture items into PrefectureView tiles, setting title, tag, subtitle, date,
 * image and animation on each bind. A click finds the item by the holder's current position. It
 * then adds the image as "url", adds a "from" source when the adapter is a HomeAdapter, launches
 * the jump, and in that case reports the click. Unlike PrefectureAdapter, there is no lifecycle
 * registration and no title or subtitle parameters.
 */
package app.home.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;
import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.home.view.PrefectureView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSmallPrefecture;
import app.jump2.JumpLauncher;
import app.report3.HomeRecordReporter;
import com.dalsaria.dbmusic.business.utils.PageSourceHelper;
import util.collection.CollectionUtils;

public class SmallPrefectureAdapter extends BaseItemBinder<HomeSmallPrefecture.HomeItemFiveRectangle> {


    public SmallPrefectureAdapter() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_samll_prefecture;
    }

    @Override
    public void initViewHolder(CommonViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when clicked so the lookup follows any change in the item's position after
                // binding.
                int position = getPosition(viewHolder);
                HomeSmallPrefecture.HomeItemFiveRectangle listBean = (HomeSmallPrefecture.HomeItemFiveRectangle) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                if (listBean != null) {
                    if (listBean.getJumpConfig() != null) {
                        // The "url" parameter carries the item's image address; nothing is added
                        // when the jump config is null.
                        JumpConfig jumpConfig = listBean.getJumpConfig().addParameter("url", listBean.getImg());
                        if (getAdapter() instanceof HomeAdapter) {
                            jumpConfig.addParameter("from", PageSourceHelper.getSource(((HomeAdapter) getAdapter()).getFromType()));
                        }
                    }
                    JumpLauncher.startActivity(v.getContext(), listBean.getJumpConfig());

                    if (getAdapter() instanceof HomeAdapter) {
                        HomeAdapter homeAdapter= (HomeAdapter) getAdapter();
                        // Reports the item twice with its row position and the click-time
                        // position.
                        HomeRecordReporter.reportSortClick(listBean,listBean,listBean.getRowPosition(), position);
                    }
                }
            }
        });
    }


    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder viewHolder, @NonNull HomeSmallPrefecture.HomeItemFiveRectangle listBean) {
        // The root of layout_item_samll_prefecture is cast directly, so it must be a
        // PrefectureView.
        PrefectureView prefectureView=(PrefectureView) viewHolder.itemView;
        prefectureView.setText(listBean.getTitle());
        prefectureView.setTagTitle(listBean.getTag());
        prefectureView.setSubText(listBean.getSubtitle());
        prefectureView.setDate(listBean.getDate());
        prefectureView.loadImageUrl(listBean.getImg());
        prefectureView.loadAnim(listBean.getPagCartoon());
    }
}
