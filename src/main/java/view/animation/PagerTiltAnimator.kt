/*
 * ViewPager2 extensions that tilt the pages next to the current item: the ±1 neighbours and the ±2
 * neighbours. Wide tilt rotates them to ±10 and ±20 degrees, narrow tilt to ±6 and ±12. The two
 * functions share two top-level AnimatorSet variables, and each cancels the other's running set
 * before starting its own, so switching between wide and narrow interrupts the earlier tilt. Only
 * pages whose view holders are currently bound are animated.
 */
package view.animation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * File-level state shared by every ViewPager2 in the process. primaryAnimatorSet holds the last
 * wide-tilt set and secondaryAnimatorSet the last narrow-tilt set.
 */
var primaryAnimatorSet: AnimatorSet? = null
var secondaryAnimatorSet: AnimatorSet? = null

fun ViewPager2.animateWideTilt(
    animationDuration: Long = 300
) {
    // The cast expects the pager's first child to be its RecyclerView, and throws
    // ClassCastException otherwise.
    val recyclerView = (getChildAt(0) as RecyclerView)
    // A position that is not bound, or out of range (currentItem 0 gives -1 and -2), yields null,
    // and that page is skipped.
    val previousView = recyclerView.findViewHolderForAdapterPosition(currentItem - 1)?.itemView
    val nextView = recyclerView.findViewHolderForAdapterPosition(currentItem + 1)?.itemView
    val previousPreviousView = recyclerView.findViewHolderForAdapterPosition(currentItem - 2)?.itemView
    val nextNextView = recyclerView.findViewHolderForAdapterPosition(currentItem + 2)?.itemView

    val leftRotationAnimator = previousView?.let {
        // Each animation starts from the view's current rotation, so an interrupted tilt carries
        // on from where it stopped instead of jumping.
        ObjectAnimator.ofFloat(previousView, "rotation", previousView.rotation, -10f)
    }
    val rightRotationAnimator = nextView?.let {
        ObjectAnimator.ofFloat(nextView, "rotation", nextView.rotation, 10f)
    }
    val farLeftRotationAnimator = previousPreviousView?.let {
        ObjectAnimator.ofFloat(previousPreviousView, "rotation", previousPreviousView.rotation, -20f)
    }
    val farRightRotationAnimator = nextNextView?.let {
        ObjectAnimator.ofFloat(nextNextView, "rotation", nextNextView.rotation, 20f)
    }

    val nonNullAnimators = listOfNotNull(
        leftRotationAnimator,
        rightRotationAnimator,
        farLeftRotationAnimator,
        farRightRotationAnimator
    )

    // With no bound neighbours, nothing is cancelled or started and primaryAnimatorSet keeps its
    // old value.
    if (nonNullAnimators.isNotEmpty()) {
        val newAnimatorSet = AnimatorSet().apply {
            setInterpolator(FastOutSlowInInterpolator())
            duration = animationDuration
            // The running narrow set is cancelled so both sets do not drive the same rotation
            // properties at once.
            if (secondaryAnimatorSet?.isRunning == true) {
                secondaryAnimatorSet?.cancel()
            }
            playTogether(nonNullAnimators)
        }
        primaryAnimatorSet = newAnimatorSet
        newAnimatorSet.start()
    }
}

fun ViewPager2.animateNarrowTilt(
    animationDuration: Long = 300
) {
    val recyclerView = (getChildAt(0) as RecyclerView)
    val previousView = recyclerView.findViewHolderForAdapterPosition(currentItem - 1)?.itemView
    val nextView = recyclerView.findViewHolderForAdapterPosition(currentItem + 1)?.itemView
    val previousPreviousView = recyclerView.findViewHolderForAdapterPosition(currentItem - 2)?.itemView
    // Example: with currentItem 3, positions 2 and 4 go to -6 and +6 degrees, and positions 1 and
    // 5 go to -12 and +12.
    val nextNextView = recyclerView.findViewHolderForAdapterPosition(currentItem + 2)?.itemView

    val leftRotationAnimator = previousView?.let {
        ObjectAnimator.ofFloat(previousView, "rotation", previousView.rotation, -6f)
    }
    val rightRotationAnimator = nextView?.let {
        ObjectAnimator.ofFloat(nextView, "rotation", nextView.rotation, 6f)
    }
    val farLeftRotationAnimator = previousPreviousView?.let {
        ObjectAnimator.ofFloat(previousPreviousView, "rotation", previousPreviousView.rotation, -12f)
    }
    val farRightRotationAnimator = nextNextView?.let {
        ObjectAnimator.ofFloat(nextNextView, "rotation", nextNextView.rotation, 12f)
    }

    val nonNullAnimators = listOfNotNull(
        leftRotationAnimator,
        rightRotationAnimator,
        farLeftRotationAnimator,
        farRightRotationAnimator
    )

    if (nonNullAnimators.isNotEmpty()) {
        val newAnimatorSet = AnimatorSet().apply {
            setInterpolator(FastOutSlowInInterpolator())
            duration = animationDuration
            // This mirrors the wide tilt: a running wide set is cancelled before the narrow one
            // starts.
            if (primaryAnimatorSet?.isRunning == true) {
                primaryAnimatorSet?.cancel()
            }
            playTogether(nonNullAnimators)
        }
        secondaryAnimatorSet = newAnimatorSet
        newAnimatorSet.start()
    }
}
