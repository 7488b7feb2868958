package com.dalsaria.euthenia.provider.dal.db.helper;

/**
 * A WHERE clause with "?" placeholders and the values that go into them, in order.
 */
public class DbSelection {
    private final String selection;
    private final String[] selectionArgs;

    public DbSelection(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    public String getSelection() {
        return selection;
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }
}
