/*
 * Gives a view a shrink-on-press effect plus click and long-click handling for both touch and key
 * input. Touch events go through dispatchTouchEvent to a BeautyTouchListener, which calls back
 * into onBeautyTouch with gesture codes. Key events go through handleKeyEvent, which
 * withOnKeyListener wires up. Both paths scale scaleTarget to 95% of its resting scale on press
 * and back on release. With animation enabled, the touch long press and key holds run their
 * listener when the release animation ends. originalScale and the two animators are shared by both
 * input paths.
 */
package com.dalsaria.dbmusic.business.widget.fuctionclick;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import app.ui.event.ClickableKeyView;
import callback2.VoidAction;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;

public class ScaleClickListener implements ClickableKeyView, Animator.AnimatorListener, BeautyTouchListener.OnBeautyTouchLisener {
    /**
     * The pressed scale is this fraction of originalScale. For example, 1.0 goes to 0.95 and back,
     * each way taking ANIM_DURATION ms.
     */
    public static final float SCALE_PRESSED = 0.95f;
    public static final int ANIM_DURATION = 80;

    public final View targetView;
    /**
     * Resting scale. It is 0.0f until first captured, and handleKeyEvent treats that value as not
     * yet read.
     */
    public float originalScale;
    /**
     * Press state for the key path only. touchDown below tracks the touch path.
     */
    public boolean pressed;
    /**
     * Repeat count of the latest key down, read on key up to tell a held key from a tap.
     */
    public int repeatCount;
    public View.OnLongClickListener longClickListener;
    public View.OnClickListener clickListener;
    public ObjectAnimator pressAnimator;
    public ObjectAnimator releaseAnimator;
    public boolean animationDisabled;
    /**
     * The view that is scaled. It starts as targetView and can be replaced through setScaleTarget,
     * while the listeners are still given the touched or keyed view.
     */
    public View scaleTarget;
    public boolean touchDown = false;
    public BeautyTouchListener touchListener;
    /**
     * Guards the long-press action so that one release animation runs it at most once.
     */
    public boolean actionFired = false;
    public static ScaleClickListener create(View view) {
        return new ScaleClickListener(view);
    }

    public ScaleClickListener(@NonNull View view) {
        this.targetView = view;
        this.scaleTarget = view;
        // The touch listener reports back to this object, so its gesture codes drive
        // onBeautyTouch.
        touchListener = new BeautyTouchListener(this);
    }

    @Override
    public void onBeautyTouch(View view, @BeautyTouchListener.OnBeautyTouchLisener.onTouchType int type) {
        // A short tap arrives as TOUCH_DOWN, which shrinks the view, then TOUCH_UP, which grows it
        // back, then CLICK about 300 ms later. On a long press, LONG_PRESS arrives while touchDown
        // is true, so the view grows back and the long-click listener runs, with the click
        // listener as fallback. The later REPEAT and LONG_PRESS_CANCEL find touchDown false and do
        // nothing.
        switch (type) {
            case BeautyTouchListener.OnBeautyTouchLisener.LONG_PRESS:
            case BeautyTouchListener.OnBeautyTouchLisener.LONG_PRESS_CANCEL:
            case BeautyTouchListener.OnBeautyTouchLisener.REPEAT:
                if (touchDown) {
                    touchDown = false;
                    if (!animationDisabled) {
                        actionFired = false;
                        // The listener runs when the release animation ends. With animation
                        // disabled, it runs at once.
                        animateRelease(scaleTarget, originalScale * SCALE_PRESSED, originalScale, ANIM_DURATION, new VoidAction() {
                            @Override
                            public void call() {
                              if (!actionFired){
                                  if (longClickListener != null) {
                                      longClickListener.onLongClick(view);
                                  } else if (clickListener != null) {
                                      clickListener.onClick(view);
                                  }
                                  actionFired = true;
                              }
                            }
                        });
                    } else if (longClickListener != null) {
                        longClickListener.onLongClick(view);
                    } else if (clickListener != null) {
                        clickListener.onClick(view);
                    }
                }
                break;
            // Comes from ClickTask after the release animation from TOUCH_UP has already started.
            // The listener is called directly, without waiting for that animation.
            case BeautyTouchListener.OnBeautyTouchLisener.CLICK:
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                break;
            case BeautyTouchListener.OnBeautyTouchLisener.TOUCH_DOWN:
                if (!touchDown) {
                    touchDown = true;
                    if (!animationDisabled) {
                        // The resting scale is captured only while no animation runs, so a tap
                        // during an animation does not take a mid-animation value such as 0.97 as
                        // the new rest.
                        if ((pressAnimator == null || !pressAnimator.isRunning()) && (releaseAnimator == null || !releaseAnimator.isRunning())) {
                            this.originalScale = scaleTarget.getScaleX();
                        }
                        // animatePress skips the shrink if a release is still running.
                        animatePress(scaleTarget, originalScale, originalScale * SCALE_PRESSED, ANIM_DURATION);
                    }
                }
                break;
            case BeautyTouchListener.OnBeautyTouchLisener.TOUCH_UP:
                // Reached after a short press, because the touch listener sends no TOUCH_UP after
                // a long press. With animation off, only the flag changes.
                if (touchDown) {
                    if (!animationDisabled) {
                        animateRelease(scaleTarget, originalScale * SCALE_PRESSED, originalScale, ANIM_DURATION, null);
                    }
                    touchDown = false;
                }
                break;

            default:
               break;

        }
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Acts only on keys that KeyCodeUtils.isEnterKey accepts, and only when a listener is set.
        // All other keys fall through to the false return.
        if ((longClickListener != null || clickListener != null) && KeyCodeUtils.isEnterKey(keyCode)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // startTracking asks the framework to track this key for a long press. The repeat
                // count is kept so that ACTION_UP can see how long the key was held.
                event.startTracking();
                repeatCount = event.getRepeatCount();
                // Only the first down of a hold shrinks the view. Auto-repeat downs, which have a
                // count above 0, change nothing here.
                if (repeatCount == 0) {
                    if (!pressed) {
                        pressed = true;
                        if (!animationDisabled) {
                            // 0.0f is the field's default, so the resting scale is read from the
                            // view on the first key press and reused afterwards.
                            if (originalScale == 0.0f) {
                                originalScale = scaleTarget.getScaleX();
                            }
                            animatePress(scaleTarget, originalScale, originalScale * SCALE_PRESSED, ANIM_DURATION);
                        }
                    }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // A hold counts as a long press once the last down had a repeat count above 4,
                // that is, five or more auto-repeats. A plain tap has count 0 and skips this
                // block.
                if (repeatCount > 4) {
                    if (!animationDisabled ) {
                        animateRelease(scaleTarget, originalScale * SCALE_PRESSED, originalScale, ANIM_DURATION, new VoidAction() {
                            @Override
                            public void call() {
                                if (longClickListener != null) {
                                    longClickListener.onLongClick(targetView);
                                } else if (clickListener != null) {
                                    clickListener.onClick(targetView);
                                }
                                pressed = false;
                            }
                        });
                    } else {
                        if (longClickListener != null) {
                            longClickListener.onLongClick(targetView);
                        } else if (clickListener != null) {
                            clickListener.onClick(targetView);
                        }
                        pressed = false;
                    }
                }
                this.repeatCount = 0;
                // With animation, pressed is still true after a key long press. Because the release started above
                // is still running, animateRelease returns at once, so only the long-click action
                // runs.
                if (pressed) {
                    if (!animationDisabled) {
                        animateRelease(scaleTarget, originalScale * SCALE_PRESSED, originalScale, ANIM_DURATION, new VoidAction() {
                            @Override
                            public void call() {
                                if (clickListener != null) {
                                    clickListener.onClick(targetView);
                                }
                                pressed = false;
                            }
                        });
                    } else {
                        // With animation off, a short press calls the click listener at once. A
                        // long press never gets here, because pressed was already cleared above.
                        if (clickListener != null) {
                            clickListener.onClick(targetView);
                        }
                        pressed = false;
                    }
                }
            }
        }
        // Returns false for every key, so withOnKeyListener passes each event on to the extra key
        // listener, if one is set.
        return false;
    }
    /**
     * Shrinks from the first scale to the second over duration ms. A running release takes
     * priority, and a running press is left alone rather than restarted.
     */
    public final void animatePress(View targetView, float originalScale, float pressedScale, int duration) {
        if (releaseAnimator != null && releaseAnimator.isRunning()) {
            return;
        }
        if (pressAnimator == null || !pressAnimator.isRunning()) {
            pressAnimator = ObjectAnimator.ofPropertyValuesHolder(targetView,
                    PropertyValuesHolder.ofFloat("scaleX", originalScale, pressedScale),
                    PropertyValuesHolder.ofFloat("scaleY", originalScale, pressedScale)
            );
            pressAnimator.setDuration(duration).start();
        }
    }

    /**
     * Scales from the first value to the second and calls action when the animation ends. If a
     * release is already running, nothing new starts and the action passed to this call is never
     * run.
     */
    public final void animateRelease(View targetView, float originalScale, float pressedScale, int duration, VoidAction action) {
        if (releaseAnimator == null || !releaseAnimator.isRunning()) {
            releaseAnimator = ObjectAnimator.ofPropertyValuesHolder(targetView,
                    PropertyValuesHolder.ofFloat("scaleX", originalScale, pressedScale),
                    PropertyValuesHolder.ofFloat("scaleY", originalScale, pressedScale));
            releaseAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (action != null) {
                        action.call();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            releaseAnimator.setDuration(duration).start();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }


    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }


    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        this.longClickListener = l;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch event goes to the BeautyTouchListener together with targetView, so the
        // gesture codes it sends back name that view.
        return touchListener.onTouch(targetView, ev);
    }

    public ScaleClickListener withOnKeyListener(View.OnKeyListener keyListener) {
        // Replaces any key listener already on targetView. An event counts as handled only when
        // keyListener returns true, because handleKeyEvent returns false.
        targetView.setOnKeyListener((v, keyCode, event) -> {
            if (handleKeyEvent(event) || (keyListener != null && keyListener.onKey(v, keyCode, event))) {
                return true;
            }
            return false;
        });
        return this;
    }

    /**
     * With animation disabled, touch and key actions run at once instead of after a release
     * animation, and the scale is not changed.
     */
    public void setAnimationDisabled(boolean disabled) {
        this.animationDisabled = disabled;
    }

    /**
     * Animators already created keep their old target, and later ones use this view.
     */
    public void setScaleTarget(View scaleTarget) {
        this.scaleTarget = scaleTarget;
    }

}
