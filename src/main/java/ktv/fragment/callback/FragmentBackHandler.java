/*
 * Declares what a child fragment offers its host: whether it wants the back key, focus by source
 * string, exposure counting, reset handling, its BaseFragment and a function string.
 */
package ktv.fragment.callback;

import com.dalsaria.dbmusic.business.ui.BaseFragment;

/**
 * 子Fragment处理Back按键响应
 */
public interface FragmentBackHandler {
    /**
     * Fragment是否需要对BackKey做响应
     */
    boolean requestBackEvent();

    /**
     * 焦点请求
     */
    boolean requestFocus(String from);

    /**
     * 数数用
     */
    void addStatisticalExposure();

    BaseFragment requestBaseFragment();

    /**
     * 指定Fragment被reset时的处理
     */
    void reset();

    String getFragmentFun();
}
