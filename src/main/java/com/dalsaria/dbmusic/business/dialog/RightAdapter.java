package com.dalsaria.dbmusic.business.dialog;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;

import java.util.List;

/**
 * Adapter of the rows of a right dialog. It also carries where the rows are shown: the dialog's
 * tag, the page id and a key naming the row set.
 */
public class RightAdapter extends MultiTypeAdapter {

    private String dialogTag;
    private String pageId;
    private String key;

    public void setDialogTag(String dialogTag) {
        this.dialogTag = dialogTag;
    }

    public void setDialogType(String dialogType) {
        setDialogTag(dialogType);
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Replaces the rows; the caller notifies the change.
     */
    public void setData(@NonNull List<?> items) {
        setItems(items);
    }
}
