/*
 * Shows one ranked entry of a hot-search list as a focusable frame: a rank badge and a title.
 * loadData stores the zero-based position and shows an image badge for ranks 0 to 2, or a
 * zero-padded number for any other rank. onFocusChange reads that stored position to swap the
 * top-three image for a plain number while focused and put the image back on blur. It also
 * switches text colors, the background selection and the title marquee. Call loadData before focus
 * changes, because mPosition starts at 0 and would otherwise be treated as the first rank.
 */
package com.dalsaria.dbmusic.model.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts
import com.dalsaria.dbmusic.databinding.ItemSearchRecommendHotContentBinding

class SearchRecommendHotItemView : DBFrameLayouts, View.OnFocusChangeListener {
    /**
     * Set in init, which every constructor calls, so it is ready before loadData or any focus
     * callback.
     */
    private lateinit var mViewBinding: ItemSearchRecommendHotContentBinding

    /**位置 0，1，2序列。 实际显示的时候要 +1*/
    private var mPosition: Int = 0

    constructor(context: Context) : super(context) {
        init(context, null, 0);
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0);
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr);
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Inflating into this view must come before bind(this), which looks up the child views
        // that inflation just added.
        FrameLayout.inflate(context, R.layout.item_search_recommend_hot_content, this)
        mViewBinding = ItemSearchRecommendHotContentBinding.bind(this)
        initListener()
    }

    private fun initListener() {
        // The view listens to its own focus, so any focus listener set on it later takes this
        // one's place.
        onFocusChangeListener = this
    }

    /**
     * @param position 位置 0，1，2序列。 实际显示的时候要 +1
     */
    fun loadData(position: Int, title: String) {
        // 缓存位置
        mPosition = position
        // Positions 0, 1 and 2 get a medal image and hide the number; all other positions fall to
        // the numeric branch.
        when (position) {
            0 -> {
                mViewBinding.image.visibility = View.VISIBLE
                mViewBinding.image.setImageResource(R.drawable.icon_search_number_one)
                mViewBinding.num.visibility = View.GONE
            }
            1 -> {
                mViewBinding.image.visibility = View.VISIBLE
                mViewBinding.image.setImageResource(R.drawable.icon_search_number_two)
                mViewBinding.num.visibility = View.GONE
            }
            2 -> {
                mViewBinding.image.visibility = View.VISIBLE
                mViewBinding.image.setImageResource(R.drawable.icon_search_number_three)
                mViewBinding.num.visibility = View.GONE
            }
            else -> {
                // Shown rank is one-based: position 3 gives pos 4.
                val pos = position + 1
                mViewBinding.image.visibility = View.GONE
                mViewBinding.num.visibility = View.VISIBLE
                // Testing position rather than pos pads single-digit ranks: position 8 gives "09",
                // position 9 gives "10".
                if (position < 9) {
                    // position<9
                    mViewBinding.num.text = "0$pos"
                } else {
                    mViewBinding.num.text = pos.toString()
                }
            }

        }
        mViewBinding.name.text = title
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // The background child's selected state follows focus.
        mViewBinding.background.isSelected = hasFocus
        mViewBinding.name.autoMarquee(hasFocus)
        // Focused text uses color_text_block and unfocused text uses color_text_primary, for both
        // the title and the number.
        if (hasFocus) {
            mViewBinding.name.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_block))
            mViewBinding.num.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_block))
        } else {
            mViewBinding.name.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_primary))
            mViewBinding.num.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_primary))
        }
        // For positions 3 and up, neither when below matches, so the number set by loadData stays
        // as it is.
        if (hasFocus) {
            when (mPosition) {
                0 -> {
                    mViewBinding.image.visibility = View.GONE
                    mViewBinding.num.visibility = View.VISIBLE
                    // The fixed texts "01", "02" and "03" use the same zero-padded format that
                    // loadData uses for later ranks.
                    mViewBinding.num.text = "01"
                }
                1 -> {
                    mViewBinding.image.visibility = View.GONE
                    mViewBinding.num.visibility = View.VISIBLE
                    mViewBinding.num.text = "02"
                }
                2 -> {
                    mViewBinding.image.visibility = View.GONE
                    mViewBinding.num.visibility = View.VISIBLE
                    mViewBinding.num.text = "03"
                }
            }

        } else {
            // On blur this brings back the same image-badge state that loadData sets for the top
            // three.
            when (mPosition) {
                0 -> {
                    mViewBinding.image.visibility = View.VISIBLE
                    mViewBinding.image.setImageResource(R.drawable.icon_search_number_one)
                    mViewBinding.num.visibility = View.GONE
                }
                1 -> {
                    mViewBinding.image.visibility = View.VISIBLE
                    mViewBinding.image.setImageResource(R.drawable.icon_search_number_two)
                    mViewBinding.num.visibility = View.GONE
                }
                2 -> {
                    mViewBinding.image.visibility = View.VISIBLE
                    mViewBinding.image.setImageResource(R.drawable.icon_search_number_three)
                    mViewBinding.num.visibility = View.GONE
                }
            }

        }
    }
}
