package com.dalsaria.dbmusic.business.widget.menuview.vm;

/**
 * One item of a menu bar. Its type says which action the item stands for (e.g. 31 MV, 33 collect,
 * 36 play/pause); items are found in a bar by their type.
 */
public class BaseContentVm {

    private final int type;

    public BaseContentVm(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
