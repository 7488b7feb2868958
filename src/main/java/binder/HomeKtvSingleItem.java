package binder;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.common.adapter.view.KtvSingleItemView;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeKtvSingle;

import adapter2.CommonAdapter;

import app.adapter.BaseItemBinder;

import app.core2.UserHelper;
import app.jump2.JumpLauncher;
import app.report3.HomeRecordReporter;

import callback2.Function;

import util.collection.CollectionUtils;

/**
 * Binds a KTV song card of the home page, as HomeSingleItem does for music songs. A click on an item whose playable
 * code carries a message shows that message; otherwise it is reported and its jump config opened.
 */
public class HomeKtvSingleItem extends CommonAdapter<HomeKtvSingle.HomeItemSingle> {
    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull HomeKtvSingle.HomeItemSingle item) {
        super.onBindViewHolder(holder, item);
        KtvSingleItemView singleItemView = (KtvSingleItemView) holder.itemView;
        singleItemView.setTitle(item.getTitle());
        singleItemView.setSubTitle(item.getSubtitle());
        singleItemView.isVipSong(UserHelper.isVipSongValue(item.getIsVipSong()));
        // The MV badge shows whenever an MV id is present. A null or empty id hides it.
        singleItemView.isMv(!TextUtils.isEmpty(item.getMvId()));
        singleItemView.loadImageUrl(item.getImg());
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        openOnClick(this, holder, HomeKtvSingle.HomeItemSingle::getPlayableCode, HomeKtvSingle.HomeItemSingle::getJumpConfig);
    }

    /**
     * Opens the song a click on holder's view lands on, for this binder and HomeKtvSingleV2Item,
     * whose item class carries the same fields: playableCode and jumpConfig read them.
     */
    @SuppressWarnings("unchecked")
    static <T extends HomeBaseChildItem> void openOnClick(BaseItemBinder<T> binder, CommonViewHolder holder,
                                                        Function<T, Integer> playableCode, Function<T, JumpConfig> jumpConfig) {
        holder.itemView.setOnClickListener(view -> {
            // The position is read on click so recycling cannot point at a stale item.
            int position = binder.getPosition(holder);
            T item = (T) CollectionUtils.getOrDefault(binder.getAdapter().getItems(), position, null);
            if (item == null) {
                return;
            }
            String playableMessage = UserHelper.getPlayableMessageByCode(playableCode.call(item));
            if (!TextUtils.isEmpty(playableMessage)) {
                ToastHelper.showToastOnMainThread(playableMessage);
                return;
            }
            // The click is recorded before the jump starts.
            if (binder.getAdapter() instanceof HomeAdapter) {
                HomeRecordReporter.reportSortClick(item, item, item.getRowPosition(), position);
            }
            JumpLauncher.startActivity(view.getContext(), jumpConfig.call(item));
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_ktv_single;
    }
}
