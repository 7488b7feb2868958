/*
 * View extension functions that build ObjectAnimators but do not start them, so callers must call
 * start(). They animate alpha, translationX, translationY, and slides that move a view by a
 * fraction of its height, relative to its current translationY. All default to DEFAULT_DURATION
 * (300 ms). The three simple animators share the INTERPOLATOR instance, while the slide functions
 * take an interpolator parameter that defaults to a new FastOutSlowInInterpolator on each call.
 * Each slide animator puts translationY back to the value it had when the animator was built, once
 * the animation ends.
 */
package view.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Interpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

const val DEFAULT_DURATION = 300L

/**
 * One shared instance is used by animateAlpha, animateTranslationX and animateTranslationY.
 */
val INTERPOLATOR = FastOutSlowInInterpolator()

fun View.animateAlpha(fromAlpha: Float, toAlpha: Float, duration: Long = DEFAULT_DURATION): ObjectAnimator {
    return ObjectAnimator.ofFloat(this, "alpha", fromAlpha, toAlpha).apply {
        setDuration(duration)
        interpolator = INTERPOLATOR
    }
}

fun View.animateTranslationX(from: Float, to: Float, duration: Long = DEFAULT_DURATION): ObjectAnimator {
    return ObjectAnimator.ofFloat(this, "translationX", from, to).apply {
        setDuration(duration)
        interpolator = INTERPOLATOR
    }
}

fun View.animateTranslationY(from: Float, to: Float, duration: Long = DEFAULT_DURATION): ObjectAnimator {
    return ObjectAnimator.ofFloat(this, "translationY", from, to).apply {
        setDuration(duration)
        interpolator = INTERPOLATOR
    }
}

fun View.animateSlideInFromTop(
    percent: Float = 0.5F,
    duration: Long = DEFAULT_DURATION,
    interpolator: Interpolator = FastOutSlowInInterpolator()
): ObjectAnimator {
    // The current offset is captured now, when the animator is built, not when it starts. The
    // slide is measured from this value and restored to it at the end.
    val tmpTranslationY = this.translationY
    // Example: translationY 0, height 200 and percent 0.5 give a start of -100, so the view slides
    // down 100 px into place. A view that has not been laid out has height 0, so start equals end
    // and nothing moves.
    val translationYStart = tmpTranslationY - (percent * this.height)
    return ObjectAnimator.ofFloat(this, "translationY", translationYStart, tmpTranslationY).apply {
        this.setDuration(duration)
        this.interpolator = interpolator
        this.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // This also runs after cancel(), which snaps the view to its resting offset. The
                // listener then removes itself, so a restarted animator no longer resets
                // translationY.
                translationY = tmpTranslationY
                animation.removeListener(this)
            }
        })
    }
}

fun View.animateSlideOutToTop(
    percent: Float = 0.5F,
    duration: Long = DEFAULT_DURATION,
    interpolator: Interpolator = FastOutSlowInInterpolator()
): ObjectAnimator {
    val tmpTranslationY = this.translationY
    // Example: translationY 0, height 200 and percent 0.5 end at -100. The end listener then sets
    // translationY back to 0, so the view reappears in place unless the caller hides it.
    val translationYEnd = tmpTranslationY - (percent * this.height)
    return ObjectAnimator.ofFloat(this, "translationY", tmpTranslationY, translationYEnd).apply {
        this.setDuration(duration)
        this.interpolator = interpolator
        this.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                translationY = tmpTranslationY
                animation.removeListener(this)
            }
        })
    }
}

fun View.animateSlideInFromBottom(
    percent: Float = 0.5F,
    duration: Long = DEFAULT_DURATION,
    interpolator: Interpolator = FastOutSlowInInterpolator()
): ObjectAnimator {
    val tmpTranslationY = this.translationY
    // The offset is added here, so the view starts below its resting position. With height 200 and
    // percent 0.5 it starts at +100.
    val translationYStart = tmpTranslationY + (percent * this.height)
    return ObjectAnimator.ofFloat(this, "translationY", translationYStart, tmpTranslationY).apply {
        this.setDuration(duration)
        this.interpolator = interpolator
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                translationY = tmpTranslationY
                animation.removeListener(this)
            }
        })
    }
}

fun View.animateSlideOutToBottom(
    percent: Float = 0.5F,
    duration: Long = DEFAULT_DURATION,
    interpolator: Interpolator = FastOutSlowInInterpolator()
): ObjectAnimator {
    val tmpTranslationY = this.translationY
    // The view ends percent*height below its start, then is reset to the start by the end
    // listener, as in the slide out to the top.
    val translationYEnd = tmpTranslationY + (percent * this.height)
    return ObjectAnimator.ofFloat(this, "translationY", tmpTranslationY, translationYEnd).apply {
        this.setDuration(duration)
        this.interpolator = interpolator
        this.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                translationY = tmpTranslationY
                animation.removeListener(this)
            }
        })
    }
}
