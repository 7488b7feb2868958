package app.playlist2;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.common.adapter.view.PlayingRectangleTitleAnimItemView;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistBean;
import com.dalsaria.utils.ClickUtils;

import adapter2.CommonAdapter;
import app.flow.MusicViewHelper;
import app.jump2.JumpLauncher;
import app.report3.FromTypeNames;
import app.report3.HomeRecordReporter;
import app.report3.ReportState;
import app.report3.SearchKeyStore;
import callback2.BiConsumer;
import util.collection.CollectionUtils;

/**
 * Playlist card: cover, name and play status. A click opens the playlist's song page. With a click
 * callback the callback gets the position and bean and does the reporting; otherwise the click is
 * reported by statistics type (0 home, 1 music library), five cards per row.
 */
public class PlaylistItemAdapter extends CommonAdapter<PlaylistBean> {
    /**
     * -1 means the type is taken from the hosting HomeAdapter.
     */
    private final int statisticsType;
    private final BiConsumer<Integer, PlaylistBean> onItemClick;

    public PlaylistItemAdapter() {
        this(-1, null);
    }

    public PlaylistItemAdapter(int statisticsType) {
        this(statisticsType, null);
    }

    public PlaylistItemAdapter(BiConsumer<Integer, PlaylistBean> onItemClick) {
        this(-1, onItemClick);
    }

    private PlaylistItemAdapter(int statisticsType, BiConsumer<Integer, PlaylistBean> onItemClick) {
        this.statisticsType = statisticsType;
        this.onItemClick = onItemClick;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                int position = getPosition(holder);
                Object item = CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                if (!(item instanceof PlaylistBean)) {
                    return;
                }
                PlaylistBean bean = (PlaylistBean) item;
                // Play type 13 (the bean's default) is the playlist page's type for a Kugou
                // playlist id.
                JumpLauncher.startActivity(v.getContext(), new JumpConfig("music://playsecondlist")
                        .addParameter("type", String.valueOf(bean.getPlayType()))
                        .addParameter("id", bean.getPlaylist_id())
                        .addParameter("title", bean.getPlaylist_name())
                        .addParameter("url", bean.getPic()));
                if (onItemClick != null) {
                    onItemClick.accept(position, bean);
                } else {
                    reportClick(bean, position);
                }
            }
        });
        MRectangleTitleView view = (MRectangleTitleView) holder.itemView;
        view.setMovingSize(264, 264);
        view.setSingleLayerTitle();
    }

    /**
     * Same rows, columns and fields as the square page's show report.
     */
    private void reportClick(PlaylistBean bean, int position) {
        int type = statisticsType;
        if (type == -1 && getAdapter() instanceof HomeAdapter) {
            type = ((HomeAdapter) getAdapter()).getStatisticsType();
        }
        if (type == 0) {
            HomeRecordReporter.reportTabClick(bean, bean, ReportState.getJumpTarget(), ReportState.getJumpLabel(),
                    ReportState.getJumpExtra(), position / 5, position % 5);
        } else if (type == 1) {
            MusicRecordWrapper.RecordBuilder()
                    .setTopic("dbyy_sec_nav")
                    .setFunction("sec_nav")
                    .addKeyWords(SearchKeyStore.getCurrentKey())
                    .addRowPosition(String.valueOf(position / 5 + 1))
                    .addColumnPosition(String.valueOf(position % 5 + 1))
                    .addContentId(bean.getContentId())
                    .addContentName(bean.getContentName())
                    .addPageType(String.valueOf(1126))
                    .addPageTypeName(FromTypeNames.getFromTypeName(1126))
                    .setActionClick()
                    .submit();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull PlaylistBean item) {
        PlayingRectangleTitleAnimItemView view = (PlayingRectangleTitleAnimItemView) holder.itemView;
        view.setTitle(item.getPlaylist_name());
        view.loadImageUrl(item.getPic());
        MusicViewHelper.updatePlayStatusDefault(getAdapter(), holder.itemView.hasFocus(), getPosition(holder), item.getPlayId(), view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_transceiver;
    }
}
