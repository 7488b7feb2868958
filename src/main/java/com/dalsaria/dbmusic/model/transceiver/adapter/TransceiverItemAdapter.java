/*
 * Binds transceiver beans to rectangular title cards and handles their clicks. A click opens the
 * bean's jump config when it has one and otherwise opens the song list for its radio id. It then
 * sends a click report whose form depends on which adapter holds the cards: a
 * TransceiverListAdapter reports by view type, and a HomeAdapter adds its source name to the jump
 * and reports a sort click. Binding sets the title, image and tag text and refreshes the playing
 * state.
 */
package com.dalsaria.dbmusic.model.transceiver.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.utils.PageSourceHelper;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.common.adapter.view.PlayingRectangleTitleAnimItemView;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverBean;
import com.dalsaria.utils.ClickUtils;

import adapter2.CommonAdapter;
import app.core2.AppConfigManager;
import app.flow.MusicViewHelper;
import app.jump2.JumpLauncher;
import app.report3.FromTypeNames;
import app.report3.HomeRecordReporter;
import app.report3.ReportState;
import app.report3.SearchKeyStore;
import util.collection.CollectionUtils;

import java.util.List;

public class TransceiverItemAdapter extends CommonAdapter<TransceiverBean> {
    @Override
    public void initViewHolder(CommonViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickUtils.isFastClick()) {
                    return;
                }
                // The position is read at click time, not when the holder was created, because
                // holders are reused for other items; an out-of-range position yields null and the
                // click is ignored.
                int position = getPosition(holder);
                List<TransceiverBean> list = (List<TransceiverBean>) getAdapter().getItems();
                TransceiverBean bean = CollectionUtils.getOrDefault(list, position, (TransceiverBean) null);
                if (bean == null) {
                    return;
                }
                if (getAdapter() instanceof TransceiverListAdapter) {
                    if (bean.getJumpConfig() != null) {
                        JumpLauncher.startActivity(v.getContext(), bean.getJumpConfig());
                    } else {
                        AppConfigManager.getInstance().getPlayService().gotoSongList(v.getContext(), bean.getRadio_id());
                    }
                    TransceiverListAdapter.ViewTypeProvider viewTypeProvider = ((TransceiverListAdapter) getAdapter()).getViewTypeProvider();
                    // Only view types 0 and 2 are reported; any other view type, or a missing
                    // provider, still navigates but sends nothing.
                    if (viewTypeProvider != null) {
                        if (viewTypeProvider.getViewType() == 0) {
                            // Row and column assume five cards per row: position 7 gives row 1,
                            // column 2 here, zero-based, while the record below adds one to each,
                            // giving row 2, column 3.
                            HomeRecordReporter.reportTabClick(bean, bean, ReportState.getContentLabel(), ReportState.getContentValue(), ReportState.getContentExtra(), position / 5, position % 5);
                        } else if (viewTypeProvider.getViewType() == 2) {
                            MusicRecordWrapper.RecordBuilder()
                                    //top体
                                    .setTopic("dbyy_sec_nav")
                                    //搜索词
                                    .addKeyWords(SearchKeyStore.getCurrentKey())
                                    //功能位
                                    .setFunction("sec_nav")
                                    // 行号
                                    .addRowPosition(String.valueOf(position / 5 + 1))
                                    // 列号
                                    .addColumnPosition(String.valueOf(position % 5 + 1))
                                    // 内容id
                                    .addContentId(bean.getContentId())
                                    // 名称
                                    .addContentName(bean.getContentName())
                                    // 来源
                                    .addPageType(String.valueOf(1128))
                                    // 来源名称
                                    .addPageTypeName(FromTypeNames.getFromTypeName(1128))
                                    .setActionClick()
                                    .submit();
                        }
                    }
                } else if (getAdapter() instanceof HomeAdapter) {
                    String source = PageSourceHelper.getSourceName(((HomeAdapter) (getAdapter())).getFromType());
                    if (bean.getJumpConfig() != null) {
                        // The source name of the home adapter's from-type is appended as the from
                        // parameter, which the list-adapter path does not add.
                        JumpLauncher.startActivity(v.getContext(), bean.getJumpConfig().addParameter("from", source));
                    } else {
                        AppConfigManager.getInstance().getPlayService().gotoSongList(v.getContext(), bean.getRadio_id());
                    }
                    // Unlike the list path, the row comes from the bean itself and only the column
                    // is derived, as position modulo five.
                    HomeRecordReporter.reportSortClick(bean, bean, bean.getRowPosition(), position % 5);
                }
            }
        });
        // The item layout's root view is cast to MRectangleTitleView here and to
        // PlayingRectangleTitleAnimItemView in binding, so it must be usable as both.
        MRectangleTitleView view = (MRectangleTitleView) holder.itemView;
        view.setMovingSize(264, 264);
        view.setSingleLayerTitle();
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull TransceiverBean item) {
        PlayingRectangleTitleAnimItemView view = (PlayingRectangleTitleAnimItemView) holder.itemView;
        String playId = item.getRadio_id();
        // The play id falls back to the bean's play id when the radio id is null or empty; it is
        // used only for the playing-state update below.
        if (TextUtils.isEmpty(playId)) {
            playId = item.getPlayId();
        }
        view.setTitle(item.getRadio_name());
        view.loadImageUrl(item.getRadioImg());
        view.setTagTitle(item.getTag());
        MusicViewHelper.updatePlayStatusDefault(getAdapter(), holder.itemView.hasFocus(), getPosition(holder), playId, view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_transceiver;
    }
}
