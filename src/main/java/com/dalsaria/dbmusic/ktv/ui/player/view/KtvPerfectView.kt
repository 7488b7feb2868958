/*
 * Shows a running count of consecutive perfect hits as digit images, driven by a LiveData counter.
 * handleCurScore is the only public entry: a perfect result increments the counter through show,
 * and any other result resets it to zero through hide. The observer set up in initView reacts to
 * each new value. It hides the whole view at zero, animates the icons in at one, and swaps digit
 * drawables for later counts, with a delayed reveal of the second digit when the count reaches
 * ten.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseActivity
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.ViewPointPerfectBinding
import kotlin.math.min
import view.animation.animateSlideInFromBottom

/**
 * 类名： KtvPerfectView
 * 描述： 完美次数统计ui展示
 */

class KtvPerfectView : LinearLayout {

    /**
     * Counter of consecutive perfects; every visual change is made by its observer, not by the
     * callers that set it.
     */
    private lateinit var perfectNum: MutableLiveData<Int>

    lateinit var mBinding: ViewPointPerfectBinding

    companion object{
        private const val PERFECT_LINE = 20

        fun getPerfectLine() = PERFECT_LINE
    }

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {

        View.inflate(context, R.layout.view_point_perfect, this)
        mBinding = ViewPointPerfectBinding.bind(this)

        perfectNum = MutableLiveData()

        // The observer is bound to the host activity's lifecycle, so the host must be a
        // BaseActivity or this cast throws.
        perfectNum.observe(ViewHelper.getActivity(this) as BaseActivity, Observer {

            // Caps the shown count at 99 so two digit images suffice; for example, a count of 120
            // is drawn as 99.
            val num = min(it, 99)

            if (num == 0) {

                visibility = View.GONE

                // Resetting the second digit to INVISIBLE lets the delayed reveal at ten apply
                // again on the next streak.
                mBinding.numberTwo.visibility = View.INVISIBLE

            } else if (num in 1 until 10) {

                if (num == 1) {
                    visibility = View.VISIBLE
                }

                showOneIcon(num)

            } else if (num in 10 until 100) {

                if (num == 10) {
                    // The second digit becomes visible 300 ms later, only when the count first
                    // reaches exactly ten.
                    mBinding.numberTwo.postDelayed(ShowIconRunnable(this), 300)
                }

                showTwoIcon(num)

            }
        })

        //初始值为 0 ，才能维持 it 变化
        perfectNum.value = 0
    }

    //描述: 显示1位数icon
    private fun showOneIcon(num: Int) {

        // Only the first perfect of a streak slides in the label and multiplier icons; later
        // counts just change the digit.
        if (num == 1) {
            icon_perfect_in()
            icon_x_in()
        }

        icon_1_in(num)
    }

    //描述: 显示2位数icon
    private fun showTwoIcon(num: Int) {
        // Ones digit of the count, for example 23 gives 3.
        val two = num % 10

        // numberOne now holds the tens digit and changes only when the ones digit wraps to 0: 19
        // to 20 sets numberOne to 2 and numberTwo to 0, while 21 changes only numberTwo.
        if (two == 0) {
            icon_1_in(num / 10)
            icon_2_in(two)

        } else {
            icon_2_in(two)
        }
    }

    //描述: 根据数字切换res
    private fun switchNumToRes(number: Int): Int {

        return when (number) {
            0 -> R.drawable.impact_0
            1 -> R.drawable.impact_1
            2 -> R.drawable.impact_2
            3 -> R.drawable.impact_3
            4 -> R.drawable.impact_4
            5 -> R.drawable.impact_5
            6 -> R.drawable.impact_6
            7 -> R.drawable.impact_7
            8 -> R.drawable.impact_8
            9 -> R.drawable.impact_9
            else -> -1
        }
    }

    private fun hide() {
        perfectNum.value = 0
    }

    private fun icon_1_in(num: Int) {
        mBinding.numberOne.setImageBitmap(switchNumToRes(num))
    }

    private fun icon_2_in(num: Int) {
        mBinding.numberTwo.setImageBitmap(switchNumToRes(num))
    }

    private fun icon_perfect_in() {
        mBinding.viewPerfectIcon.animateSlideInFromBottom()
    }

    private fun icon_x_in() {
        mBinding.viewPerfectMiddle.animateSlideInFromBottom()
    }

    //描述: 累加完美次数（ui 动效处理）
    private fun show() {

        val num = perfectNum.value

        // A null value stays null; otherwise the count goes up by one, for example 3 becomes 4,
        // and the observer redraws.
        perfectNum.value = if (num == null) {
            null
        } else
            num + 1
    }

    //描述: 控制是否显示
    fun handleCurScore(isPerfect: Boolean) {
        if (isPerfect) {
            show()
        } else {
            hide()
        }
    }


    private class ShowIconRunnable(view: KtvPerfectView) : Runnable {

        /**
         * Keeps the view so the posted runnable can reach its binding when it runs.
         */
        val view: KtvPerfectView = view

        override fun run() {
            view.mBinding.numberTwo.visibility = View.VISIBLE
        }
    }

}
