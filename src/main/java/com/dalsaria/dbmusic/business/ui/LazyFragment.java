/*
 * Delays a subclass's one-time setup until the fragment is both resumed and visible, and clears
 * all flags when the view is destroyed so setup runs again for a new view.
 */
package com.dalsaria.dbmusic.business.ui;

public abstract class LazyFragment extends BaseFragment {

    public boolean loaded = false;
    public boolean visible = false;
    public boolean resumed = false;
    /**
     * Once a user-visible hint has arrived, onResume stops deriving visibility from isHidden.
     */
    public boolean hintSet = false;

    private void loadIfReady() {
        // The loaded check limits lazyInit to one call per view.
        if (!loaded && (visible && resumed)) {
            lazyInit();
            loaded = true;
        }
    }

    public abstract void lazyInit();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
        visible = false;
        hintSet = false;
        resumed = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visible = !hidden;
        loadIfReady();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (!hintSet)
            visible = !isHidden();

        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        hintSet = true;
        loadIfReady();
    }

}
