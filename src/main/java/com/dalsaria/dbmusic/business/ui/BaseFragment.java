/*
 * Fragment base that puts the page-state and loading-dialog callbacks in one place, most of them
 * as empty hooks for subclasses. A direction set through setDirection selects a slide-plus-fade
 * animation for fragment transactions. onRequestFinish closes the host activity.
 */
package com.dalsaria.dbmusic.business.ui;

import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalsaria.dbmusic.business.helper.anim.MoveAnimation;
import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.zenderex.loading.dialog.LoadingDialog;

import app.dialog.LoadingDialogFactory;

public class BaseFragment extends Fragment implements PageStateViewer, LoadViewer {

    /**
     * Length of each slide animation in milliseconds.
     */
    public static final long DURATION = 300;

    /**
     * Starts at -1; any value other than the four MoveAnimation directions falls back to the
     * default fragment animation.
     */
    private int direction = -1;

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        switch (direction) {
            case MoveAnimation.DIRECTION_RIGHT:
                // Entering fades alpha from 0.3 to 1 while sliding in the chosen direction, and
                // exiting fades from 1 to 0.3; the other three cases differ only in direction.
                return MoveAnimation.create(MoveAnimation.DIRECTION_RIGHT, enter, DURATION).withAlpha(enter ? 0.3f : 1f, enter ? 1f : 0.3f);
            case MoveAnimation.DIRECTION_DOWN:
                return MoveAnimation.create(MoveAnimation.DIRECTION_DOWN, enter, DURATION).withAlpha(enter ? 0.3f : 1f, enter ? 1f : 0.3f);
            case MoveAnimation.DIRECTION_UP:
                return MoveAnimation.create(MoveAnimation.DIRECTION_UP, enter, DURATION).withAlpha(enter ? 0.3f : 1f, enter ? 1f : 0.3f);
            case MoveAnimation.DIRECTION_LEFT:
                return MoveAnimation.create(MoveAnimation.DIRECTION_LEFT, enter, DURATION).withAlpha(enter ? 0.3f : 1f, enter ? 1f : 0.3f);
            default:
                return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }

    @Override
    public void showLoadingDialog() {
        // Uses the fragment's current context, so it is meant to be called while the fragment is
        // attached.
        LoadingDialog.showDialog(getContext(), new LoadingDialogFactory()).show();
    }

    @Override
    public void cancelLoadingDialog() {
        LoadingDialog.cancel();
    }

    @Override
    public void onRequestPageEmpty() {

    }

    @Override
    public void onRequestPageError(int code, String errorMsg) {

    }

    @Override
    public void onRequestPageNetError() {

    }

    @Override
    public void onRequestPageSuccess() {

    }

    @Override
    public void onRequestLoading() {

    }

    @Override
    public void onRequestFinish() {
        // getActivity() is null once the fragment is detached, so the finish is skipped in that
        // case.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
