package com.dalsaria.dbmusic.model.set.vm;

import java.util.List;

/**
 * A setting with its choices; currentPositionType is the type of the choice now selected.
 */
public class SetPlayOptionOneVm extends SetPlayOptionBaseVm {

    private List<SetPlayOptionVm> data;
    private String currentPositionType;

    public String getCurrentPositionType() {
        return currentPositionType;
    }

    public List<SetPlayOptionVm> getData() {
        return data;
    }

    public void setCurrentPositionType(String currentPositionType) {
        this.currentPositionType = currentPositionType;
    }

    public void setData(List<SetPlayOptionVm> data) {
        this.data = data;
    }
}
