/*
 * Wraps a SelectPicFeedItem for list display and adds three mutable values: a select flag, a view
 * type and a USB-mounted flag.
 */
package com.dalsaria.dbmusic.model.upload.vm;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.vm.VM;
import com.dalsaria.dbmusic.model.http.entity.upload.SelectPicFeedItem;

public class SelectPicItemVM extends VM<SelectPicFeedItem> {
    /**
     * Defaults to false. UsbPicItemView sets it when a copy starts and reads it to ignore repeat
     * clicks.
     */
    private boolean select;
    /**
     * Defaults to 0 unless it is passed in the constructor or through setType; getViewType returns
     * it.
     */
    private int type;
    private boolean isUsbMount;

    public SelectPicItemVM(@NonNull SelectPicFeedItem picFeedItem) {
        super(picFeedItem);
    }

    public SelectPicItemVM(@NonNull SelectPicFeedItem picFeedItem, boolean select) {
        super(picFeedItem);
        this.select = select;
    }

    public SelectPicItemVM(@NonNull SelectPicFeedItem picFeedItem, int type, boolean select) {
        super(picFeedItem);
        this.select = select;
        this.type = type;
    }


    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getViewType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }
    public boolean isUsbMount() {
        return isUsbMount;
    }

    public void setUsbMount(boolean usbMount) {
        isUsbMount = usbMount;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
