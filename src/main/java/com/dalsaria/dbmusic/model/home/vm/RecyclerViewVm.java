/*
 * Holds a RecyclerView.RecycledViewPool for its owner through plain get and set accessors, and
 * drops the reference in onCleared when the ViewModel ends.
 */
package com.dalsaria.dbmusic.model.home.vm;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @备注 控制回收池
 */
public class RecyclerViewVm extends ViewModel {

    @Override
    public void onCleared() {
        super.onCleared();
        pool = null;
    }

    public  RecyclerView.RecycledViewPool pool;

    public  RecyclerView.RecycledViewPool getPool() {

        return pool;
    }

    public void setPool(RecyclerView.RecycledViewPool pool1) {
        pool = pool1;
    }
}
