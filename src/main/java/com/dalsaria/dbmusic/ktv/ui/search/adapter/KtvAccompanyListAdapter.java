/*
 * Adapter for a grid whose rows are song pairs, each holding up to two song beans, that keeps each
 * bean's "clicked" label in step with the set of accompaniment IDs held by the play model.
 * setItems builds an index from accId to row positions and sets every bean's label from that set.
 * Ordered-list events from the bus then use the index to flip labels on matching beans and notify
 * only their rows, tagged for the left or right side. The grid view is held weakly so a full
 * refresh can restore selection and focus. subscribeOrderEvents must be called for these updates
 * to arrive.
 */
package com.dalsaria.dbmusic.ktv.ui.search.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import androidx.leanback.widget.BaseGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import app.ktv.convert.DownloadManagerHolder;
import app.ktv.KtvSongPair;
import callback2.Consumer;
import util.collection.CollectionUtils;

public class KtvAccompanyListAdapter extends StatisticsAdapter {
    // accId 到列表位置的映射表
    public LinkedHashMap<String, List<Integer>> accIdPositions = new LinkedHashMap<>();
    /**
     * Held weakly so the adapter does not keep the grid alive; get() may return null once the view
     * is gone.
     */
    public WeakReference<BaseGridView> gridViewRef;

    /**
     * Payload tags for notifyItemChanged: LEFT means the first bean of the pair and RIGHT the
     * second, ADD means the label was set and NO means it was cleared.
     */
    public static final String ADD_POINTED_LEFT_TAG = "KEY_ADD_POINTED_LEFT_TAG"; //标识加入已点
    public static final String ADD_POINTED_RIGHT_TAG = "KEY_ADD_POINTED_RIGHT_TAG";

    public static final String NO_POINTED_LEFT_TAG = "KEY_NO_POINTED_LEFT_TAG";
    public static final String NO_POINTED_RIGHT_TAG = "KEY_NO_POINTED_RIGHT_TAG";


    public KtvAccompanyListAdapter(BaseGridView gridView) {
        this.gridViewRef = new WeakReference<>(gridView);
    }

    /**
     * Re-runs setItems on the current list so labels and the index are recomputed from the play
     * model, rebinds every row, then restores the previously selected position and focus.
     */
    private void refreshKeepingSelection() {
        // Stays -1 when there is no grid, and getSelectedPosition also reports -1 when nothing is
        // selected, so selection is restored only for a real position.
        int position = -1;
        if (gridViewRef != null && gridViewRef.get() != null) {
            position = gridViewRef.get().getSelectedPosition();
        }
        List<?> list = getItems();
        setItems(list);
        // Notified without a payload, so every row gets a full rebind.
        notifyItemRangeChanged(0, list.size());
        if (position != -1) {
            gridViewRef.get().setSelectedPosition(position);
            ViewHelper.requestFocusDeep(gridViewRef.get());
        }
    }

    @Override
    public void setItems(@NonNull List<?> list) {
        // The accIds in this set decide which beans are labelled as clicked.
        Set<String> set = DownloadManagerHolder.Companion.getInstance().getKtvPlayModel().getAccIds();
        // Cleared first so positions from the previous list do not linger.
        accIdPositions.clear();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Non-pair items are skipped but still advance i, so stored positions match adapter
            // positions.
            Object object = list.get(i);
            if (object instanceof KtvSongPair) {
                KtvSongPair item = ((KtvSongPair) object);
                // A side with a null bean or null accompaniment is neither indexed nor labelled.
                if (item.getFirst() != null && item.getFirst().getAccompaniment() != null) {
                    String accId = item.getFirst().getAccompaniment().accId;
                    List<Integer> positions = accIdPositions.get(accId);
                    if (positions == null) {
                        positions = new ArrayList<>();
                    }
                    positions.add(i);
                    accIdPositions.put(accId, positions);
                }
                if (item.getSecond() != null && item.getSecond().getAccompaniment() != null) {
                    String accId = item.getSecond().getAccompaniment().accId;
                    List<Integer> positions = accIdPositions.get(accId);
                    if (positions == null) {
                        positions = new ArrayList<>();
                    }
                    positions.add(i);
                    accIdPositions.put(accId, positions);
                }

                if (item.getFirst() != null && item.getFirst().getAccompaniment() != null) {
                    item.getFirst().setClickedLabel(set.contains(item.getFirst().getAccompaniment().getAccId()));
                }
                if (item.getSecond() != null && item.getSecond().getAccompaniment() != null) {
                    item.getSecond().setClickedLabel(set.contains(item.getSecond().getAccompaniment().getAccId()));
                }
            }
        }

        // Called last, so the index and labels are ready before the base adapter takes the list.
        super.setItems(list);
    }

    public void subscribeOrderEvents(LifecycleOwner owner) {
        KtvRxBusHelper.subscribeKtvOrderedListEventToOwner(owner, new Consumer<KtvOrderedListEvent>() {
            @Override
            public void call(KtvOrderedListEvent ktvOrderedListEvent) {
                // Type 1 clears a label, 2 refreshes the whole list, and 3 and 5 both set a label;
                // any other type is ignored.
                if (ktvOrderedListEvent.getType() == 1) {
                    //取消已点
                    unmarkClicked(ktvOrderedListEvent.getKtvSongBean());
                } else if (ktvOrderedListEvent.getType() == 2) {
                    //刷新
                    refreshKeepingSelection();
                } else if (ktvOrderedListEvent.getType() == 3) {
                    //点歌成功后标记已点
                    markClicked(ktvOrderedListEvent.getKtvSongBean());
                } else if (ktvOrderedListEvent.getType() == 5) {
                    //加入已点
                    markClicked(ktvOrderedListEvent.getKtvSongBean());
                }

            }
        });
    }

    /**
     * Looks up the rows for the bean's accId and sets the label on each side whose accId matches,
     * notifying that row with the side's tag. A row with both sides matching is notified twice.
     */
    private void markClicked(KtvSongBean ktvSongBean) {
        if (ktvSongBean.getAccompaniment() == null) {
            return;
        }
        List<Integer> positions = accIdPositions.get(ktvSongBean.getAccompaniment().accId);
        if (positions == null) {
            return;
        }
        int size = positions.size();
        if (size == 0) {
            return;
        }
        List<?> list = getItems();
        for (int i = 0; i < size; i++) {
            int position = positions.get(i);
            // A position past the end of the current list yields null, which fails the instanceof
            // check and is skipped.
            Object object = CollectionUtils.getOrDefault(list, position, null);
            if (object instanceof KtvSongPair) {
                KtvSongPair item = ((KtvSongPair) object);
                // Each side is checked again because the index lists a row for either side, and
                // the other side of the same pair may hold a different song.
                if (item.getFirst() != null && item.getFirst().getAccompaniment() != null && TextUtils.equals(item.getFirst().getAccompaniment().accId, ktvSongBean.getAccompaniment().accId)) {
                    //数据刷新
                    item.getFirst().setClickedLabel(true);
                    //通知对应position 刷新对应的数据
                    notifyItemChanged(position, ADD_POINTED_LEFT_TAG);
                }

                if (item.getSecond() != null && item.getSecond().getAccompaniment() != null && TextUtils.equals(item.getSecond().getAccompaniment().accId, ktvSongBean.getAccompaniment().accId)) {
                    //数据刷新
                    item.getSecond().setClickedLabel(true);
                    //通知对应position 刷新对应的数据
                    notifyItemChanged(position, ADD_POINTED_RIGHT_TAG);
                }
            }
        }

    }

    /**
     * Same lookup as markClicked, but clears the label and uses the NO tags.
     */
    private void unmarkClicked(KtvSongBean ktvSongBean) {
        if (ktvSongBean.getAccompaniment() == null) {
            return;
        }
        List<Integer> positions = accIdPositions.get(ktvSongBean.getAccompaniment().accId);
        if (positions == null) {
            return;
        }
        int size = positions.size();
        if (size == 0) {
            return;
        }
        List<?> list = getItems();
        for (int i = 0; i < size; i++) {
            int position = positions.get(i);
            Object object = CollectionUtils.getOrDefault(list, position, null);
            if (object instanceof KtvSongPair) {
                KtvSongPair item = ((KtvSongPair) object);
                if (item.getFirst() != null && item.getFirst().getAccompaniment() != null && TextUtils.equals(item.getFirst().getAccompaniment().accId, ktvSongBean.getAccompaniment().accId)) {

                    //数据刷新
                    item.getFirst().setClickedLabel(false);
                    //通知对应position 刷新对应的数据
                    notifyItemChanged(position, NO_POINTED_LEFT_TAG);
                }

                // Checked separately from the first side, so a pair with both sides matching is
                // cleared on both.
                if (item.getSecond() != null && item.getSecond().getAccompaniment() != null && TextUtils.equals(item.getSecond().getAccompaniment().accId, ktvSongBean.getAccompaniment().accId)) {
                    //数据刷新
                    item.getSecond().setClickedLabel(false);
                    //通知对应position 刷新对应的数据
                    notifyItemChanged(position, NO_POINTED_RIGHT_TAG);
                }
            }

        }

    }
}
