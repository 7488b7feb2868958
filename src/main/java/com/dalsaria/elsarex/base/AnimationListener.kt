package com.dalsaria.elsarex.base

/**
 * Callbacks from a lyric animation. ElsaRexLayout requests a redraw on each one.
 */
interface AnimationListener {

    /**
     * 动画更新
     */
    fun onAnimationUpdate()

    /**
     * 进场动画结束
     */
    fun onAnimationEnterEnd()

    /**
     * 出场动画结束
     */
    fun onAnimationExitEnd()
}
