/*
 * Wraps a non-null recommended tag string in a VM along with a mutable type code and a selection
 * flag.
 */
package com.dalsaria.dbmusic.model.search.vm;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.vm.VM;

import java.io.Serializable;

public class RecommendTagVm extends VM<String> implements Serializable {

    /**
     * These are candidate values for type, but neither the constructor nor setType checks that
     * type holds one of them.
     */
    public static final int KEY_ACTION_DEFAULT = 1;
    public static final int KEY_ACTION_REN_RAN = 2;

    /**
     * Starts false and changes only when written directly or through setSelect.
     */
    public boolean isSelect;
    public int type;

    public RecommendTagVm(int type, @NonNull String tag) {
        super(tag);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setType(int type) {
        this.type = type;
    }
}
