/*
 * Contract for opening the search screen, with or without a keyword, and for creating its
 * back-handling fragment.
 */
package app.search.nav;

import android.content.Context;

import ktv.fragment.callback.FragmentBackHandler;

public interface SearchNavigator {
  String KEY_FROM = "FROM";

  void openSearch(Context context);

  void openSearchWithKeyword(Context context ,String keyword);


  FragmentBackHandler createFragment(String from);
}
