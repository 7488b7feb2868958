/*
 * Contract for opening a search screen, optionally tagged with source and page-type extras.
 */
package app.jump4;

import android.content.Context;

public interface JumpNavigator {
    void openSearch(Context context);

    void openSearchWithParams(Context context, String fromFrag, String fromKey);

    String EXTRA_FROM = "FROM";
    String EXTRA_PAGE_TYPE = "page_type";
}
