/*
 * Binds leader banner tiles. Clicks go through onItemClick, which initViewHolder wires once per
 * holder. A click finds the item at the holder's current position and adds the banner URL to its
 * jump config. Inside a HomeAdapter it also adds a "from" source, plus a "title" for
 * play-second-list links. What gets reported depends on the adapter's nav type: 0 sends a sort
 * click, 1 submits a secondary-nav record, and any other value sends nothing. Each bind refreshes
 * the play status, the banner image and the tag.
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
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLeaderRectangle;

import adapter2.CommonAdapter;

import app.flow.MusicViewHelper;
import app.jump2.JumpLauncher;
import app.report3.FromTypeNames;
import app.report3.HomeRecordReporter;
import app.report3.SearchKeyStore;

import util.collection.CollectionUtils;

public class HomeLeaderRectangleItem extends CommonAdapter<HomeLeaderRectangle.HomeItemLeaderRectangle> {

    /**
     * Takes the holder rather than a bound item, so the data is looked up by position at click
     * time. A position the list does not hold makes the click do nothing.
     */
    private void onItemClick(final CommonViewHolder holder, final View view) {
        int position = getPosition(holder);
        HomeLeaderRectangle.HomeItemLeaderRectangle data = (HomeLeaderRectangle.HomeItemLeaderRectangle) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
        if (data != null) {
            if (data.getJumpConfig() != null) {
                // The "url" parameter is added before the adapter check, so both launch branches
                // below carry it.
                data.getJumpConfig().addParameter("url", data.getBanner_url());
            }
            if (getAdapter() instanceof HomeAdapter) {
                HomeAdapter homeAdapter = (HomeAdapter) getAdapter();
                String pageSource = PageSourceHelper.buildSource(homeAdapter.getFromType());
                // "title" is added only when four things hold: the config is non-null, its link is
                // non-null, the link contains "playsecondlist", and the top name is non-empty.
                // Otherwise the else-if launches with "from" alone.
                if (data.getJumpConfig() != null && data.getJumpConfig().getLink() != null && data.getJumpConfig().getLink().contains("playsecondlist") && !TextUtils.isEmpty(data.getTop_name())) {
                    JumpLauncher.startActivity(view.getContext(), data.getJumpConfig().addParameter("from", pageSource).addParameter("title", data.getTop_name()));
                } else if (data.getJumpConfig() != null) {
                    JumpLauncher.startActivity(view.getContext(), data.getJumpConfig().addParameter("from", pageSource));
                }
                // The nav type picks the report. A value other than 0 or 1 still launches the jump
                // but reports nothing.
                int thisPageType = homeAdapter.getNavType();
                if (thisPageType == 0) {
                    HomeRecordReporter.reportSortClick(data, data, data.getRowPosition(), position);
                } else if (thisPageType == 1) {
                    // Row and column are sent one-based, so row position 0 at adapter position 2
                    // is reported as "1" and "3". The page type is the fixed 1129, with its name
                    // taken from FromTypeNames.
                    MusicRecordWrapper.RecordBuilder()
                            .setTopic("dbyy_sec_nav")
                            .setFunction("sec_nav")
                            .addKeyWords(SearchKeyStore.getCurrentKey())
                            .addRowPosition(String.valueOf(data.getRowPosition() + 1))
                            .addColumnPosition(String.valueOf(position + 1))
                            .addContentId(data.getContentId())
                            .addContentName(data.getContentName())
                            .addPageType(String.valueOf(1129))
                            .addPageTypeName(FromTypeNames.getFromTypeName(1129))
                            .setActionClick()
                            .submit();
                }
            } else {
                // Outside a HomeAdapter the config is launched with the "url" parameter and
                // nothing else, and no report is sent.
                JumpLauncher.startActivity(view.getContext(), data.getJumpConfig());
            }
        }
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        // The lambda keeps the holder, not the data, so onItemClick always looks up the item that
        // is bound now.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
        ((MRectangleTagView) holder.itemView).setMovingSize(264, 264);
    }

    @Override
    public void onBindViewHolder(@NonNull final CommonViewHolder holder, @NonNull final HomeLeaderRectangle.HomeItemLeaderRectangle data) {
        PlayingRectangleTagAnimItemView playingRectangleTagAnimItemView = ((PlayingRectangleTagAnimItemView) holder.itemView);
        // updatePlayStatusDefault takes the holder's focus and position together with the play id.
        // Unlike updatePlayStatus in the sibling binders, it is given no isplay flag.
        MusicViewHelper.updatePlayStatusDefault(getAdapter(), holder.itemView.hasFocus(), getPosition(holder), data.getPlayId(), playingRectangleTagAnimItemView);
        playingRectangleTagAnimItemView.loadImageUrl(data.getBanner_url());
        playingRectangleTagAnimItemView.setTagMsg(data.getTag());
    }

    @Override
    public int getLayoutRes() {
        // This binder reuses the five-rectangle tag layout, whose root must cast to both tag view
        // types used above.
        return R.layout.layout_item_five_rectangle_tag;
    }
}
