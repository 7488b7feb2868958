/*
 * Adds lookups and edits on SelectPicItemVM rows to the multi-type adapter: appending rows,
 * finding a row by path, collecting rows, and pushing a USB mount state into the row whose model
 * type is 22. Each lookup walks getItems() in order and ignores entries that are not
 * SelectPicItemVM. Rows of view type 2 are left out of indexOfPath and getSelectedPics.
 */
package com.dalsaria.dbmusic.model.upload.adapter;

import android.text.TextUtils;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.model.http.entity.upload.SelectDefaultPicFeedItem;
import com.dalsaria.dbmusic.model.http.entity.upload.SelectPicFeedItem;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;

import java.util.ArrayList;
import java.util.List;

public class UploadAdapter extends MultiTypeAdapter {
    public List<SelectPicItemVM> selectedPics;
    /**
     * Set while the LAN receiver is taking in files (the screen's showLoading/hideLoading).
     */
    public boolean loading;

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Appends to the list from getItems and hands it back through setItems, so the new row lands
     * after all existing ones.
     */
    public void addItem(SelectPicItemVM selectPicItemVM) {
        List<Object> dataSet = (List<Object>) getItems();
        dataSet.add(selectPicItemVM);
        setItems(dataSet);
    }

    public void addItems(List<SelectPicItemVM> selectPicItems) {
        List<Object> dataSet = (List<Object>) getItems();
        dataSet.addAll(selectPicItems);
        setItems(dataSet);
    }

    /**
     * True only when some row's model is a SelectDefaultPicFeedItem with exactly this path;
     * TextUtils.equals also treats two null paths as equal.
     */
    public boolean hasDefaultPath(String path) {
        for (Object renderBean : getItems()) {
            if (renderBean instanceof SelectPicItemVM
                    && ((SelectPicItemVM) renderBean).getModel() instanceof SelectDefaultPicFeedItem
                    && TextUtils.equals(((SelectPicFeedItem) ((SelectPicItemVM) renderBean).getModel()).getPath(), path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The returned index counts every item in the adapter, not only selected rows, so it can be
     * used directly for adapter positions; -1 when nothing matches.
     */
    public int indexOfPath(String filePath) {
        List<?> dataSet = getItems();
        int size = dataSet.size();
        Object object;
        for (int i = 0; i < size; i++) {
            object = dataSet.get(i);
            if (object instanceof SelectPicItemVM && ((SelectPicItemVM) object).getViewType() != 2 && TextUtils.equals(((SelectPicItemVM) object).getModel().getPath(), filePath))
                return i;
        }
        return -1;
    }

    /**
     * selectedPics is rebuilt on each call, so the result reflects the items at call time and
     * earlier results are not updated.
     */
    public List<SelectPicItemVM> getSelectedPics() {
        selectedPics = new ArrayList<>();
        List<?> dataSet = getItems();
        int size = dataSet.size();
        Object object;
        for (int i = 0; i < size; i++) {
            object = dataSet.get(i);
            if (object instanceof SelectPicItemVM && ((SelectPicItemVM) object).getViewType() != 2) {
                selectedPics.add((SelectPicItemVM) object);
            }
        }
        return selectedPics;
    }

    /**
     * Only the first row whose model type is 22 is changed; notifyItemChanged redraws just that
     * position, and when no such row exists nothing is notified.
     */
    public void updateUsbMount(boolean isMount) {
        List<?> dataSet = getItems();
        int set = -1;
        for (Object object : dataSet) {
            if (object instanceof SelectPicItemVM
                    && ((SelectPicItemVM) object).getModel().getType() == 22) {
                ((SelectPicItemVM) object).setUsbMount(isMount);
                set = dataSet.indexOf(object);
                break;
            }
        }
        if (set != -1) {
            notifyItemChanged(set);
        }
    }

}
