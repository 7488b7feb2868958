/*
 * Fragment base that defers setup to lazyInit(), which runs on the first onResume while the
 * fragment is not hidden. Destroying the view or the fragment clears the flag, so the next visible
 * resume runs lazyInit() again.
 */
package com.dalsaria.dbmusic.business.ui;

import com.dalsaria.dblog.XLog;

/**
 * 解决 ViewPage 懒加载问题
 * <p>
 */

public abstract class AbsViewPageLazyBaseFragment extends BaseFragment {
    /**
     * 防止重复加载
     */
    private boolean isLoaded = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        isLoaded = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoaded = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        XLog.i("onResume:" + this);
        // A fragment that is hidden at resume skips setup here and tries again on a later resume.
        if (!isLoaded() && !isHidden()) {
            XLog.i("lazyInit" + this);
            lazyInit();
            isLoaded = true;
        }
    }

    /**
     * get isLoaded
     *
     * @return 是否加载过
     */
    public boolean isLoaded() {
        return isLoaded;
    }

    public abstract void lazyInit();


}
