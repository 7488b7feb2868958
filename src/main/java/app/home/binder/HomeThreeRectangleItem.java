/*
 * Binds three-rectangle title tiles. Each holder gets a click listener and a moving size of 460 by
 * 260 once, when it is created. A click finds the current item by adapter position, launches its
 * jump config, and under a HomeAdapter adds a "from" source and reports a sort click. Each bind
 * sets a single-layer title, the title, the tag and the subtitle, applies a 1.1 gain, refreshes
 * the play status and loads the image. resolvePlayType maps an item's play type and substitutes 66
 * only in one case.
 */
package app.home.binder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.utils.PageSourceHelper;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.common.adapter.view.PlayingRectangleTitleAnimItemView;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeThreeRectangle;

import adapter2.CommonAdapter;

import app.flow.MusicViewHelper;
import app.jump2.JumpLauncher;
import app.report3.HomeRecordReporter;

import util.collection.CollectionUtils;

public class HomeThreeRectangleItem extends CommonAdapter<HomeThreeRectangle.HomeItemThreeRectangle> {

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        ((MRectangleTitleView) holder.itemView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read on click, not captured at holder creation, because the
                // holder may have been rebound since.
                int position = getPosition(holder);
                // A position outside the list yields null, which skips both the launch and the
                // report.
                HomeThreeRectangle.HomeItemThreeRectangle homeItemThreeRectangle = (HomeThreeRectangle.HomeItemThreeRectangle) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                if (homeItemThreeRectangle != null) {
                    if (getAdapter() instanceof HomeAdapter) {
                        String pageSource = PageSourceHelper.buildSource(((HomeAdapter) getAdapter()).getFromType());
                        JumpLauncher.startActivity(view.getContext(), homeItemThreeRectangle.getJumpConfig().addParameter("from", pageSource));
                        // The report passes the row position from the data and the adapter
                        // position as the column.
                        HomeRecordReporter.reportSortClick(homeItemThreeRectangle,homeItemThreeRectangle,homeItemThreeRectangle.getRowPosition(), position);
                    } else {
                        JumpLauncher.startActivity(view.getContext(), homeItemThreeRectangle.getJumpConfig());
                    }
                }

            }
        });
        ((MRectangleTitleView) holder.itemView).setMovingSize(230 * 2, 130 * 2);
    }

    @Override
    public void onBindViewHolder(@NonNull final CommonViewHolder holder, @NonNull final HomeThreeRectangle.HomeItemThreeRectangle data) {
        // The layout root must cast to both PlayingRectangleTitleAnimItemView and
        // MRectangleTitleView.
        PlayingRectangleTitleAnimItemView playingRectangleTitleAnimItemView = ((PlayingRectangleTitleAnimItemView) holder.itemView);
        playingRectangleTitleAnimItemView.setSingleLayerTitle(); //设置单层标题
        playingRectangleTitleAnimItemView.setTitle(data.getTitle());
        playingRectangleTitleAnimItemView.setTagTitle(data.getTag());
        playingRectangleTitleAnimItemView.setSubTitle(data.getSubtitle());
        // The gain is set again on every bind, not once in initViewHolder.
        playingRectangleTitleAnimItemView.setGain(1.1f);

        //动画播放
        MusicViewHelper.updatePlayStatus(getAdapter(), holder.itemView.hasFocus(), getPosition(holder), data.getPlayId(), TextUtils.equals(String.valueOf(data.getIsplay()), "1"), playingRectangleTitleAnimItemView);
        //加载图片
        ((MRectangleTitleView) holder.itemView).loadImageUrl(((HomeThreeRectangle.HomeItemThreeRectangle) data).getImg());
    }

    /**
     * Only a play type of 0 can change. For example, type 0 with a link containing "listento"
     * returns 66. Type 0 with a null config or a null link returns 0. Type 3 returns 3 whatever
     * the link is.
     */
    public final int resolvePlayType(HomeThreeRectangle.HomeItemThreeRectangle data) {
        int playType = data.getPlayType();
        // Any nonzero type from the data is returned untouched, and the link is never read.
        if (playType == 0) {
            //处理链接中包含特殊关键字
            if (data.getJumpConfig() != null) {
                String jumpconfigLink = data.getJumpConfig().getLink();
                if (jumpconfigLink != null) {
                    // contains is a substring match, so "listento" anywhere in the link is enough.
                    if (jumpconfigLink.contains("listento")) {
                        playType = 66;
                    }

                }

            }
        }
        return playType;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_three;
    }
}
