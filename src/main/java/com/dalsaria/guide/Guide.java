package com.dalsaria.guide;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * A mask over an activity (or a given overlay layout) with a hole around the target view and the
 * components laid out around that hole. Created by {@link GuideBuilder}.
 */
public class Guide {

    private Configuration mConfiguration;
    private Component[] mComponents = new Component[0];
    private GuideBuilder.OnVisibilityChangedListener mOnVisibilityChangedListener;
    private MaskView mMaskView;
    private boolean mShown;

    Guide() {
    }

    void setConfiguration(Configuration configuration) {
        mConfiguration = configuration;
    }

    void setComponents(Component[] components) {
        mComponents = components;
    }

    void setCallback(GuideBuilder.OnVisibilityChangedListener listener) {
        mOnVisibilityChangedListener = listener;
    }

    public boolean isShow() {
        return mShown;
    }

    /**
     * Shows the guide over the activity's content.
     */
    public void show(Activity activity) {
        show(activity, null);
    }

    /**
     * Shows the guide inside overlay, or over the activity's content when overlay is null.
     * Nothing happens when there is neither, or when the guide is already shown.
     */
    public void show(Activity activity, ViewGroup overlay) {
        if (mShown) {
            return;
        }
        ViewGroup parent = overlay;
        if (parent == null) {
            if (activity == null) {
                return;
            }
            parent = (ViewGroup) activity.getWindow().getDecorView();
        }
        Context context = activity != null ? activity : parent.getContext();
        mMaskView = onCreateView(context, parent);
        if (mMaskView.getParent() == null) {
            parent.addView(mMaskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mShown = true;
        if (mConfiguration.mEnterAnimationId != -1) {
            Animation anim = AnimationUtils.loadAnimation(context, mConfiguration.mEnterAnimationId);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    notifyShown();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mMaskView.startAnimation(anim);
        } else {
            notifyShown();
        }
    }

    /**
     * Removes the guide, after the exit animation when one is set.
     */
    public void dismiss() {
        final MaskView maskView = mMaskView;
        if (!mShown || maskView == null) {
            return;
        }
        mShown = false;
        final ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent == null) {
            onDestroy();
            return;
        }
        if (mConfiguration.mExitAnimationId != -1) {
            Animation anim = AnimationUtils.loadAnimation(maskView.getContext(), mConfiguration.mExitAnimationId);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    parent.removeView(maskView);
                    if (mMaskView == maskView) {
                        onDestroy();
                    } else if (mOnVisibilityChangedListener != null) {
                        mOnVisibilityChangedListener.onDismiss();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            maskView.startAnimation(anim);
        } else {
            parent.removeView(maskView);
            onDestroy();
        }
    }

    private void notifyShown() {
        if (mOnVisibilityChangedListener != null) {
            mOnVisibilityChangedListener.onShown();
        }
    }

    private void onDestroy() {
        mMaskView = null;
        if (mOnVisibilityChangedListener != null) {
            mOnVisibilityChangedListener.onDismiss();
        }
    }

    private MaskView onCreateView(Context context, ViewGroup parent) {
        MaskView maskView = new MaskView(context);
        maskView.setMaskColor(context.getResources().getColor(mConfiguration.mFullingColorId));
        maskView.setMaskAlpha(mConfiguration.mAlpha);
        maskView.setCornerRadius(mConfiguration.mCorner);
        maskView.setShapeType(mConfiguration.mGraphStyle);
        maskView.setExtraHeight(mConfiguration.mOutBottomHeight);
        maskView.setXferMode(mConfiguration.mPorterMode);
        maskView.setHollowDisabled(mConfiguration.mOverlayTarget);
        maskView.setMarginAll(mConfiguration.mPadding);
        maskView.setMarginLeft(mConfiguration.mPaddingLeft);
        maskView.setMarginTop(mConfiguration.mPaddingTop);
        maskView.setMarginRight(mConfiguration.mPaddingRight);
        maskView.setMarginBottom(mConfiguration.mPaddingBottom);
        // Swallows touches so the content under the mask can't be clicked.
        maskView.setClickable(true);

        int[] parentLocation = new int[2];
        parent.getLocationInWindow(parentLocation);
        if (mConfiguration.mTargetView != null) {
            maskView.setAnchorRect(GuideHelper.viewRect(mConfiguration.mTargetView, parentLocation[0], parentLocation[1]));
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        for (Component component : mComponents) {
            maskView.addView(GuideHelper.inflateComponent(inflater, component));
        }
        return maskView;
    }
}
