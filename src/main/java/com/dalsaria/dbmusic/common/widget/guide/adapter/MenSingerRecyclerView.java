/*
 * Scales rows of a vertical list by their distance from a selected position and starts a text
 * marquee on the selected row. setSelectItem stores the position and scrolls to it. It then resets
 * the seven-row window around each position recorded in provincePoistion to the smallest scale,
 * animates the new window and records the new position. Rows without a laid-out view holder are
 * skipped.
 */
package com.dalsaria.dbmusic.common.widget.guide.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MenSingerRecyclerView extends DBVerticalRecyclerView {

    /**
     * Adapter position of the centred row; toSize compares against it to decide which row gets the
     * selected state and marquee.
     */
    public int selectPosition;

    /**
     * Scales by distance from the selected row: three away 0.4, two away 0.6, one away 0.8, the
     * row itself 1.0.
     */
    public final float smallSize = 0.4f;
    public final float normalSize = 0.6f;
    public final float mediumSize = .8f;
    public final float largeSize = 1.0f;
    /**
     * Positions whose windows were enlarged; setSelectItem resets and empties it before adding the
     * new selection.
     */
    public List<Integer> provincePoistion = new ArrayList<>();

    public MenSingerRecyclerView(Context context) {
        super(context);
    }

    public MenSingerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenSingerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 执行动画
     */
    private void performTheAnimation() {
        // Example: with selectPosition 10, rows 7 and 13 go to 0.4, 8 and 12 to 0.6, 9 and 11 to
        // 0.8, and 10 to 1.0.
        int start = selectPosition;
        toSize(start - 3, smallSize);
        toSize(start - 2, normalSize);
        toSize(start - 1, mediumSize);
        toSize(selectPosition, largeSize);
        toSize(start + 1, mediumSize);
        toSize(start + 2, normalSize);
        toSize(start + 3, smallSize);
    }

    /**
     * 恢复缩放
     */
    private void reduction(int position) {
        // The centre position is reset as well.
        reductionSize(position - 3);
        reductionSize(position - 2);
        reductionSize(position - 1);
        reductionSize(position);
        reductionSize(position + 1);
        reductionSize(position + 2);
        reductionSize(position + 3);
    }

    /**
     * 从新设置大小
     *
     * @param position 需要设置的item
     */
    private void reductionSize(int position) {
        // Negative positions, positions past the end and rows that are not laid out give no holder
        // and are ignored.
        RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(position);
        if (viewHolder == null) {
            return;
        }
        ((MTypefaceTextView) viewHolder.itemView).stopTextMarquee();
        viewHolder.itemView.setSelected(false);
        // 0.4 equals smallSize, so reset rows match the outermost neighbours.
        viewHolder.itemView.animate().scaleX(0.4f).scaleY(0.4f).setDuration(200).start();
    }

    /**
     * 开始缩放
     *
     * @param position 需要设置的item
     * @param size     缩放大小
     */
    private void toSize(int position, float size) {
        RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(position);

        if (viewHolder == null) {
            return;
        }
        if (position == selectPosition) {
            viewHolder.itemView.setSelected(true);
            ((MTypefaceTextView) viewHolder.itemView).startTextMarquee();
        } else {
            ((MTypefaceTextView) viewHolder.itemView).stopTextMarquee();
            viewHolder.itemView.setSelected(false);
        }
        viewHolder.itemView.animate().scaleX(size).scaleY(size).setDuration(200).start();

    }

    /**
     * 外部调用
     *
     * @param position 选中的item
     */
    public void setSelectItem(int position) {
        // Set first because toSize reads it to pick the row that gets the marquee.
        selectPosition = position;
        setSelectedPositionSmooth(selectPosition);

        if (provincePoistion.size() != 0) {
            for (int x = 0; x < provincePoistion.size(); x++) {
                reduction(provincePoistion.get(x));
            }
        }
        for (Iterator<Integer> it = provincePoistion.iterator(); it.hasNext(); ) {
            int value = it.next();
            reduction(value);
            it.remove();
        }

        performTheAnimation();
        provincePoistion.add(selectPosition);

    }

}
