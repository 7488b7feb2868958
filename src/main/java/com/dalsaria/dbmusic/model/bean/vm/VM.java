package com.dalsaria.dbmusic.model.bean.vm;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * A view model wrapping one data object; subclasses expose what a view shows of it.
 */
public class VM<T> implements Serializable {

    private final T model;

    public VM(@NonNull T model) {
        this.model = model;
    }

    @NonNull
    public T getModel() {
        return model;
    }

    /**
     * The adapter view type of this item; 0 unless a subclass says otherwise.
     */
    public int getViewType() {
        return 0;
    }
}
