package com.dalsaria.dbmusic.business.widget.menuview;

import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the items of the menu bar shown. It keeps that bar, and a pending selection (title
 * and item position, -1 for none) that the menu view applies once the items are shown.
 */
public class MenBarContextAdapter extends MultiTypeAdapter {

    private MenBarVm currentMenBarVm;
    private int selectContentPosition = -1;
    private int selectTitlePosition = -1;
    private RecyclerView recyclerView;

    @Nullable
    public MenBarVm getCurrentMenBarVm() {
        return currentMenBarVm;
    }

    public void setCurrentMenBarVm(@Nullable MenBarVm currentMenBarVm) {
        this.currentMenBarVm = currentMenBarVm;
    }

    public int getSelectContentPosition() {
        return selectContentPosition;
    }

    public void setSelectContentPosition(int selectContentPosition) {
        this.selectContentPosition = selectContentPosition;
    }

    public int getSelectTitlePosition() {
        return selectTitlePosition;
    }

    public void setSelectTitlePosition(int selectTitlePosition) {
        this.selectTitlePosition = selectTitlePosition;
    }

    /**
     * Shows the items; onShown (may be null) runs once the list has laid them out, or at once when
     * the list is not on screen.
     */
    public void setContentList(@Nullable List<BaseContentVm> contentList, @Nullable Runnable onShown) {
        setItems(contentList == null ? new ArrayList<>() : new ArrayList<>(contentList));
        notifyDataSetChanged();
        if (onShown == null) {
            return;
        }
        RecyclerView list = recyclerView;
        if (list == null || !list.isAttachedToWindow()) {
            onShown.run();
            return;
        }
        ViewTreeObserver observer = list.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onShown.run();
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
    }
}
