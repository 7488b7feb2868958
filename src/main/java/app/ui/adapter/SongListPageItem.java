/*
 * Binds a page of songs into a nested two-column list. initViewHolder gives each holder its own
 * SongListAdapter2 with SongItemBinder registered, and onBindViewHolder loads the page's SongBeans
 * into that adapter. The adapter's position field decides which row SongItemBinder marks as
 * playing.
 */
package app.ui.adapter;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.my.vm.SongListPageBeanVm;

import app.adapter.BaseItemBinder;

public class SongListPageItem extends BaseItemBinder<SongListPageBeanVm> {

    /**
     * The adapter of the page that was bound last; each holder keeps its own adapter.
     */
    public SongListAdapter2 songAdapter;

    /**
     * Starts with an adapter that has nothing registered, so songAdapter is non-null before any
     * bind. The first bind replaces it with the adapter of the holder being bound.
     */
    public SongListPageItem() {
        songAdapter = new SongListAdapter2();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_my_song_list_page;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        // Registering SongItemBinder here lets the nested list render SongBean items, and
        // setNumColumns(2) lays them out two per row.
        DBVerticalRecyclerView rv = (DBVerticalRecyclerView) holder.getView(R.id.item_my_song_lisg_page_rv);
        SongListAdapter2 adapter = new SongListAdapter2();
        adapter.register(SongBean.class, new SongItemBinder());
        rv.setNumColumns(2);
        rv.setAdapter(adapter);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SongListPageBeanVm songListPageBeanVm) {
        DBVerticalRecyclerView rv = (DBVerticalRecyclerView) holder.getView(R.id.item_my_song_lisg_page_rv);
        // Reads the adapter back from the RecyclerView because initViewHolder created a separate
        // one for each holder. The cast relies on initViewHolder having run first.
        songAdapter = (SongListAdapter2) rv.getAdapter();
        songAdapter.setItems(songListPageBeanVm.getSongBeans());
        // Redraws every row, which also reapplies each row's number and playing mark.
        songAdapter.notifyDataSetChanged();
    }

    public static class SongListAdapter2 extends MultiTypeAdapter {

        /**
         * Defaults to 0, so until setPosition is called, the row at holder position 0 is drawn as
         * playing.
         */
        public int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
