package binder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.common.adapter.view.KtvSingleItemViewV2;
import com.dalsaria.dbmusic.model.http.entity.home.HomeKtvSingleV2;

import adapter2.CommonAdapter;

import app.core2.UserHelper;
import app.jump2.JumpLauncher;
import app.report3.HomeRecordReporter;

import util.collection.CollectionUtils;

/**
 * Binds a KTV song row of the home page (second style), as HomeSingleItem does for music songs. A click on an item whose playable
 * code carries a message shows that message; otherwise it is reported and its jump config opened.
 */
public class HomeKtvSingleV2Item extends CommonAdapter<HomeKtvSingleV2.HomeItemSingle> {
    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull HomeKtvSingleV2.HomeItemSingle item) {
        super.onBindViewHolder(holder, item);
        KtvSingleItemViewV2 singleItemView = (KtvSingleItemViewV2) holder.itemView;
        singleItemView.setTitle(item.getTitle());
        // A non-empty subtitle replaces the singer and album lines. Without one, both are shown.
        if (!TextUtils.isEmpty(item.getSubtitle())) {
            singleItemView.setSubtitle(item.getSubtitle());
        } else {
            singleItemView.setSinger(item.getSingerName());
            singleItemView.setAlbum(item.getAlbumName());
        }
        singleItemView.isVipSong(UserHelper.isVipSongValue(item.getIsVipSong()));
        // The MV badge shows whenever an MV id is present. A null or empty id hides it.
        singleItemView.isMv(!TextUtils.isEmpty(item.getMvId()));
        singleItemView.loadImageUrl(item.getImg());
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        holder.itemView.setOnClickListener(view -> openSingle(holder, view));
    }

    private void openSingle(CommonViewHolder holder, View view) {
        // The position is read on click so recycling cannot point at a stale item.
        int position = getPosition(holder);
        HomeKtvSingleV2.HomeItemSingle item = (HomeKtvSingleV2.HomeItemSingle) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
        if (item == null) {
            return;
        }
        String playableMessage = UserHelper.getPlayableMessageByCode(item.getPlayableCode());
        if (!TextUtils.isEmpty(playableMessage)) {
            ToastHelper.showToastOnMainThread(playableMessage);
            return;
        }
        // The click is recorded before the jump starts.
        if (getAdapter() instanceof HomeAdapter) {
            HomeRecordReporter.reportSortClick(item, item, item.getRowPosition(), position);
        }
        JumpLauncher.startActivity(view.getContext(), item.getJumpConfig());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_ktv_single_v2;
    }
}
