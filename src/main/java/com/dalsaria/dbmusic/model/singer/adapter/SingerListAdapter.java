/*
 * Adapter for singer cells, each rendered as an `MBOvalTagView`. `initViewHolder` installs click
 * and long-click handlers once per holder. These handlers read the holder's position when the
 * event fires, so recycled holders report their current item. A click resolves the position to a
 * `SingerBean` and opens the singer through the playlist service. When the outer adapter is a
 * `SingerAdapter` with a nav provider, the click also submits a report record shaped by the nav
 * type. Binding sets the title and loads a sized image.
 */
package com.dalsaria.dbmusic.model.singer.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBOvalTagView;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import callback2.Consumer;

import util.collection.CollectionUtils;

import app.core2.AppConfigManager;

import app.report3.FromTypeNames;
import app.report3.HomeRecordReporter;
import app.report3.ReportState;
import app.report3.SearchKeyStore;

import adapter2.CommonAdapter;

public class SingerListAdapter extends CommonAdapter<SingerBean> {

    /**
     * Receives the adapter position on long press. When it is null, the long press returns false
     * and stays unhandled.
     */
    public Consumer<Integer> longClickCallback;

    public SingerListAdapter(Consumer<Integer> longClickCallback) {
        this.longClickCallback = longClickCallback;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_singer;
    }

    @Override
    public void initViewHolder(CommonViewHolder viewHolder) {
        // Position is looked up at click time rather than captured here, because the holder is
        // rebound to other items as it is recycled.
        viewHolder.itemView.setOnClickListener(v -> dispatchItemClick(v, viewHolder));
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickCallback != null) {
                    longClickCallback.call(getPosition(viewHolder));
                    return true;
                }
                return false;
            }
        });
        ((MBOvalTagView) viewHolder.itemView).setMovingSize(260, 260);
        ((MBOvalTagView) viewHolder.itemView).setFilterMenu(false);
    }

    public final void dispatchItemClick(View view, CommonViewHolder commonViewHolder) {
        int position = getPosition(commonViewHolder);
        // The lookup falls back to null, and a null bean ends the click with no navigation and no
        // report.
        SingerBean singerBean = (SingerBean) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
        if (singerBean == null) {
            return;
        }
        // Inside a `SingerAdapter` with a null nav provider, the click neither opens the singer
        // nor reports.
        if (getAdapter() instanceof SingerAdapter) {
            SingerAdapter.NavTypeProvider navProvider = ((SingerAdapter) getAdapter()).getNavProvider();
            if (navProvider != null) {
                // The singer is opened before any report, whatever the nav type.
                AppConfigManager.getInstance().getPlaylistService().openSinger(view.getContext(), singerBean);
                // Nav type chooses the report grid. Type 0 uses 5 columns, zero-based. Type 1 uses
                // 4 columns, one-based, page type 1115. Type 2 uses 6 columns, one-based, page
                // type 1127, plus the current search key. For position 7 these give row 1/column
                // 2, row 2/column 4, and row 2/column 2. Any other type opens the singer without a
                // report.
                if (navProvider.getNavType() == 0) {
                    // The same bean is passed twice, and the from-id fields are sent empty.
                    HomeRecordReporter.buildNavRecord(singerBean, singerBean, position / 5, position % 5)
                            .addTabId(ReportState.getRefererName())
                            .addTabName(ReportState.getRefererId())
                            .addTabPosition(ReportState.getJumpKind())
                            .addFromId("")
                            .addFromIdName("")
                            .setActionClick()
                            .submit();
                } else if (navProvider.getNavType() == 1) {
                    //一级导航，列表点击
                    MusicRecordWrapper.RecordBuilder()
                            .setTopic("dbyy_list_nav")
                            .setFunction("list_nav")
                            .addRowPosition(String.valueOf(position / 4 + 1))
                            .addColumnPosition(String.valueOf(position % 4 + 1))
                            .addContentId(singerBean.getContentId())
                            .addContentName(singerBean.getContentName())
                            .addPageType(String.valueOf(1115))
                            .addPageTypeName(FromTypeNames.getFromTypeName(1115))
                            .setActionClick()
                            .submit();
                } else if (navProvider.getNavType() == 2) {
                    //二级导航，列表点击
                    MusicRecordWrapper.RecordBuilder()
                            .setTopic("dbyy_sec_nav")
                            .setFunction("sec_nav")
                            .addRowPosition(String.valueOf(position / 6 + 1))
                            .addKeyWords(SearchKeyStore.getCurrentKey())
                            .addColumnPosition(String.valueOf(position % 6 + 1))
                            .addContentId(singerBean.getContentId())
                            .addContentName(singerBean.getContentName())
                            .addPageType(String.valueOf(1127))
                            .addPageTypeName(FromTypeNames.getFromTypeName(1127))
                            .setActionClick()
                            .submit();
                }
            }
        } else {
            // Outside a `SingerAdapter`, the click only opens the singer and submits no report.
            AppConfigManager.getInstance().getPlaylistService().openSinger(view.getContext(), singerBean);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder commonViewHolder, @NonNull SingerBean cellSingle) {
        MBOvalTagView mOvalTagView = (MBOvalTagView) commonViewHolder.itemView;
        mOvalTagView.setTitle(cellSingle.getSinger_name());
        mOvalTagView.isShow(true);
        // A sizable image URL is a template: its "{size}" placeholder becomes "1080" before
        // loading. When it is null, `getImgurl()` is loaded as is.
        String imgSizable = cellSingle.getSingerImgSizable();
        if (imgSizable != null) {
            imgSizable = imgSizable.replace("{size}", "1080");
            mOvalTagView.loadImageUrl(imgSizable);
        } else {
            mOvalTagView.loadImageUrl(cellSingle.getImgurl());
        }
    }
}
