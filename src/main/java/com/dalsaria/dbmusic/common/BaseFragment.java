/*
 * Base fragment that plays a slide-and-fade transition in the direction it is given, and shows or
 * cancels the shared loading dialog. Page-state callbacks are empty hooks, except onRequestFinish,
 * which closes the host activity.
 */
package com.dalsaria.dbmusic.common;

import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalsaria.dbmusic.common.helper.anim.MoveAnimation;
import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.zenderex.loading.dialog.LoadingDialog;

import lib.app.feature.common.page.loading.DefaultLoadingStyle;

public class BaseFragment extends Fragment implements PageStateViewer, LoadViewer {
    /**
     * Length passed to every MoveAnimation built here.
     */
    public static final long DURATION = 300L;
    /**
     * -1 matches no MoveAnimation direction, so the default transition is used until setDirection
     * is called.
     */
    public int direction = -1;

    /**
     * Must be set before the fragment transaction runs, because onCreateAnimation reads it then.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getDirection() {
        return direction;
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Each direction builds the same kind of animation: an entering fragment fades from 0.3 to
        // 1 while moving, and an exiting one fades from 1 to 0.3.
        switch (direction) {
            case MoveAnimation.DIRECTION_LEFT:
                return MoveAnimation.create(MoveAnimation.DIRECTION_LEFT, enter, DURATION)
                        .withAlpha(enter ? .3f : 1f, enter ? 1f : .3f);
            case MoveAnimation.DIRECTION_RIGHT:
                return MoveAnimation.create(MoveAnimation.DIRECTION_RIGHT, enter, DURATION)
                        .withAlpha(enter ? .3f : 1f, enter ? 1f : .3f);
            case MoveAnimation.DIRECTION_UP:
                return MoveAnimation.create(MoveAnimation.DIRECTION_UP, enter, DURATION)
                        .withAlpha(enter ? .3f : 1f, enter ? 1f : .3f);
            case MoveAnimation.DIRECTION_DOWN:
                return MoveAnimation.create(MoveAnimation.DIRECTION_DOWN, enter, DURATION)
                        .withAlpha(enter ? .3f : 1f, enter ? 1f : .3f);
            default:
                // Any other value, including the -1 default, uses the framework's animation
                // handling.
                return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }

    @Override
    public void showLoadingDialog() {
        LoadingDialog.create(getContext(), new DefaultLoadingStyle()).show();
    }

    public void cancelLoadingDialog() {
        LoadingDialog.cancel();
    }

    @Override
    public void onRequestFinish() {
        // getActivity is null once the fragment is detached, so the call is guarded.
        if(getActivity() != null){
            getActivity().finish();
        }
    }

    @Override
    public void onRequestLoading() {

    }

    @Override
    public void onRequestPageSuccess() {

    }

    @Override
    public void onRequestPageEmpty() {

    }

    @Override
    public void onRequestPageNetError() {

    }

    @Override
    public void onRequestPageError(int errorCode) {

    }

    @Override
    public void onRequestPageError(int code, String errorMsg) {
        // Drops the message and forwards only the code.
        onRequestPageError(code);
    }
}
