/*
 * Binds home-screen leader-board cards, each an MNewLeaderBoardView showing a cover image, a tag
 * title, a play state and up to three top songs. Item views come from AsyncLayoutLoader, and the
 * inherited inflate is used instead when the loader throws LayoutHelperException. A click listener
 * is set once per holder. It looks up its item by position at click time, adds parameters to the
 * item's JumpConfig and launches it. When the list's adapter is a HomeAdapter, it also reports the
 * click. The static helpers only forward to the inherited getAdapter() and getPosition().
 */
package app.home.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.asynclayoutinflater.exception.LayoutHelperException;
import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.utils.PageSourceHelper;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.common.widget.business.MNewLeaderBoardView;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonHotSongRow_230;

import adapter2.CommonAdapter;
import app.layoutrequest.AsyncLayoutRequest;
import app.asynclayout.AsyncLayoutLoader;
import app.flow.MusicViewHelper;
import app.jump2.JumpLauncher;
import app.report3.FromTypeNames;
import app.report3.HomeRecordReporter;
import app.report3.SearchKeyStore;
import util.collection.CollectionUtils;

public class HomeLeaderBoardAdapter extends CommonAdapter<HomeCommonHotSongRow_230.HomeCommonHotSongItem_230> {



    @Override
    public int getLayoutRes() {
        // The root of this layout must be an MNewLeaderBoardView, because onBindViewHolder casts
        // the item view to that type.
        return R.layout.layout_item_home_rec_leader_board;
    }

    @Override
    public View inflateItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        try {
            // The request pairs a string key with this layout resource and the parent, and it
            // registers inflateView as its inflate callback.
            AsyncLayoutRequest layoutRequest = new AsyncLayoutRequest(parent.getContext(),
                    "layout_item_leader_board", getLayoutRes(), parent);
            layoutRequest.setInflater(layoutRequest1 -> inflateView(inflater, layoutRequest1));
            View view = AsyncLayoutLoader.inflate(layoutRequest);
            boolean isTag = view.getTag(R.id.layout_enable_async_view) instanceof Boolean;
            return view;
        } catch (LayoutHelperException e) {
            // Fall back to a plain synchronous inflate
            return super.inflateItemView(inflater, parent);
        }
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        // The position is resolved only when the view is clicked, so the listener acts on the item
        // the holder is bound to at that moment. If getOrDefault returns null, the click does
        // nothing.
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = getPositionOf(HomeLeaderBoardAdapter.this, holder);
                        HomeCommonHotSongRow_230.HomeCommonHotSongItem_230 item =
                                (HomeCommonHotSongRow_230.HomeCommonHotSongItem_230) CollectionUtils.getOrDefault(getListAdapter(HomeLeaderBoardAdapter.this).getItems(), position, null);
                        if (item != null) {
                            // jumpConfig below refers to this same object, so the url parameter
                            // set here is already on it in both branches.
                            if (item.getJumpConfig() != null) {
                                item.getJumpConfig().addParameter("url", item.getImg());
                            }
                            JumpConfig jumpConfig = item.getJumpConfig();

                            if (getTypeCheckAdapter(HomeLeaderBoardAdapter.this) instanceof HomeAdapter) {
                                HomeAdapter adapter = (HomeAdapter) getHomeAdapter(HomeLeaderBoardAdapter.this);
                                // When the jump config is missing, nothing is launched, but the
                                // click is still reported below.
                                if (jumpConfig != null) {
                                    String from = PageSourceHelper.getFromName(adapter.getFromType());
                                    jumpConfig.addParameter("url", item.getImg());
                                    jumpConfig.addParameter("from", from);
                                    JumpLauncher.startActivity(view.getContext(), jumpConfig);
                                }

                                // Nav type 0 passes the 0-based row and column to reportSortClick.
                                // Any other value builds the record below, where rowPosition 0 and
                                // position 2 become row "1" and column "3".
                                if (adapter.getNavType() == 0) {
                                    HomeRecordReporter.reportSortClick(item, item, item.getRowPosition(), position);
                                } else {
                                    // Secondary navigation page: report the click with 1-based row and column
                                    MusicRecordWrapper.RecordBuilder()
                                            .setTopic("dbyy_sec_nav")
                                            .setFunction("sec_nav")
                                            .addKeyWords(SearchKeyStore.getCurrentKey())

                                            .addRowPosition(String.valueOf(item.getRowPosition() + 1))
                                            .addColumnPosition(String.valueOf(position + 1))

                                            .addContentId(item.getContentId())
                                            .addContentName(item.getContentName())

                                            .addPageType(String.valueOf(1129))
                                            .addPageTypeName(FromTypeNames.getFromTypeName(1129))
                                            .setActionClick()
                                            .submit();
                                }
                            } else {
                                // Outside a HomeAdapter the jump is launched without a from
                                // parameter, and no click is reported.
                                if (jumpConfig != null) {
                                    jumpConfig.addParameter("url", item.getImg());
                                    JumpLauncher.startActivity(view.getContext(), jumpConfig);
                                }
                            }
                        }
                    }
                }
        );
    }


    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull HomeCommonHotSongRow_230.HomeCommonHotSongItem_230 item) {
        MNewLeaderBoardView itemView = (MNewLeaderBoardView) holder.itemView;
        // Play status is refreshed on each bind from the holder's focus, its position and the
        // item's play id, so a recycled view reflects its new item.
        MusicViewHelper.updatePlayStatus(getAdapter(), holder.itemView.hasFocus(), getPosition(holder), item.getPlayId(), true, itemView.getIViewPlayingState());
        itemView.loadImageUrl(item.getImg());
        itemView.setTagTitle(item.getTag());
        // Songs at index 0, 1 and 2 fill the three rows. A missing entry writes empty strings, so
        // a recycled view keeps no text from its previous item. For example, a two-song list fills
        // rows one and two and clears row three.
        SongBean songBean = CollectionUtils.getOrDefault(item.getSongs(), 0, null);
        if (songBean != null) {
            itemView.top1Info(songBean.getSongName(), songBean.getSingerName());
        } else {
            itemView.top1Info("", "");
        }

        SongBean songBean2 = CollectionUtils.getOrDefault(item.getSongs(), 1, null);
        if (songBean2 != null) {
            itemView.top2Info(songBean2.getSongName(), songBean2.getSingerName());
        } else {
            itemView.top2Info("", "");
        }


        SongBean songBean3 = CollectionUtils.getOrDefault(item.getSongs(), 2, null);
        if (songBean3 != null) {
            itemView.top3Info(songBean3.getSongName(), songBean3.getSingerName());
        } else {
            itemView.top3Info("", "");
        }
    }

    /**
     * attachToRoot is false here. The parent only supplies layout parameters, because RecyclerView
     * attaches item views itself.
     */
    public static View inflateView(LayoutInflater inflater, AsyncLayoutRequest layoutRequest) {
        return inflater.inflate(layoutRequest.getLayoutId(), layoutRequest.getParent(), false);
    }

    public static int getPositionOf(HomeLeaderBoardAdapter adapter, RecyclerView.ViewHolder viewHolder) {
        return adapter.getPosition(viewHolder);
    }

    /**
     * getListAdapter, getTypeCheckAdapter and getHomeAdapter all return the same inherited
     * getAdapter() result. The click handler uses one to read items, one to test for HomeAdapter
     * and one for the cast.
     */
    public static MultiTypeAdapter getListAdapter(HomeLeaderBoardAdapter adapter) {
        return adapter.getAdapter();
    }

    public static MultiTypeAdapter getTypeCheckAdapter(HomeLeaderBoardAdapter adapter) {
        return adapter.getAdapter();
    }

    public static MultiTypeAdapter getHomeAdapter(HomeLeaderBoardAdapter adapter) {
        return adapter.getAdapter();
    }
}
