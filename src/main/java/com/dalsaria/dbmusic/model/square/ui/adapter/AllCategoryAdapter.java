/*
 * Extends StatisticsAdapter with one mutable int, selectedPosition, which is read and written
 * through a getter and setter and stored as given, with no range check.
 */
package com.dalsaria.dbmusic.model.square.ui.adapter;

import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter;

public class AllCategoryAdapter extends StatisticsAdapter {

    public int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
