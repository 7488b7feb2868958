/*
 * Binds five-rectangle home items into PrefectureView tiles, filling title, tag, subtitle, date,
 * image and animation on each bind. Each view is registered once with the host's lifecycleOwner
 * when its holder is created. A click looks up the item by current position and adds parameters to
 * its jump config. It then launches the jump and, when hosted in a HomeAdapter, reports the click.
 */
package app.home.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import app.adapter.BaseItemBinder;
import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.home.view.PrefectureView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFiveRectangle;
import app.jump2.JumpLauncher;
import app.report3.HomeRecordReporter;
import com.dalsaria.dbmusic.business.utils.PageSourceHelper;
import util.collection.CollectionUtils;

public class PrefectureAdapter extends BaseItemBinder<HomeFiveRectangle.HomeItemFiveRectangle> {
    /**
     * Passed to each PrefectureView in initViewHolder, so it must be set before holders are
     * created; the constructor does this.
     */
    public LifecycleOwner lifecycleOwner;

    public PrefectureAdapter(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public void initViewHolder(CommonViewHolder viewHolder) {
        ((PrefectureView) viewHolder.itemView).register(lifecycleOwner);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time, so the item found matches the holder's current
                // place in the list.
                int position = getPosition(viewHolder);
                HomeFiveRectangle.HomeItemFiveRectangle listBean = (HomeFiveRectangle.HomeItemFiveRectangle) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                if (listBean != null) {
                    if (listBean.getJumpConfig() != null) {
                        // The "url" parameter carries the item's image address.
                        JumpConfig jumpConfig = listBean.getJumpConfig().addParameter("url", listBean.getImg());
                        if (getAdapter() instanceof HomeAdapter) {
                            // The source comes from the HomeAdapter's from type through
                            // PageSourceHelper; under any other adapter no "from" is added.
                            jumpConfig.addParameter("from", PageSourceHelper.getSource(((HomeAdapter) getAdapter()).getFromType()));
                        }
                        // A missing link adds nothing here. Title and subtitle are
                        // added only for "playsecondlist" links, and only when non-empty.
                        if (listBean.getJumpConfig().getLink() != null && listBean.getJumpConfig().getLink().contains("playsecondlist")) {
                            if (!TextUtils.isEmpty(listBean.getTitle())) {
                                jumpConfig.addParameter("title", listBean.getTitle());

                            }
                            if (!TextUtils.isEmpty(listBean.getSubtitle())) {
                                jumpConfig.addParameter("subTitle", listBean.getSubtitle());

                            }
                        }
                    }
                    // Launch reads the item's config again rather than the local jumpConfig, and
                    // it runs even when no parameters were added.
                    JumpLauncher.startActivity(v.getContext(), listBean.getJumpConfig());

                    if (getAdapter() instanceof HomeAdapter) {
                        // Reports the item twice with its row position and the click-time adapter
                        // position; skipped outside a HomeAdapter.
                        HomeRecordReporter.reportSortClick(listBean,listBean,listBean.getRowPosition(), position);
                    }
                }
            }
        });
    }


    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder viewHolder, @NonNull HomeFiveRectangle.HomeItemFiveRectangle listBean) {
        // The layout root itself is cast, so layout_item_prefecture's root must be a
        // PrefectureView; initViewHolder relies on the same cast.
        PrefectureView prefectureView=(PrefectureView) viewHolder.itemView;
        prefectureView.setText(listBean.getTitle());
        prefectureView.setTagTitle(listBean.getTag());
        prefectureView.setSubText(listBean.getSubtitle());
        prefectureView.setDate(listBean.getDate());
        prefectureView.loadImageUrl(listBean.getImg());
        prefectureView.loadAnim(listBean.getPagCartoon());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_prefecture;
    }
}
