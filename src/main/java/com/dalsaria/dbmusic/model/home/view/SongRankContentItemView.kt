/*
 * Shows one row of a song ranking: album art, a two-digit rank number, the song name and the
 * singer. The row is focusable and clickable so that D-pad navigation can land on it. A focus
 * listener swaps its background: the highlight drawable while focused, and no background
 * otherwise. setData fills the row from a SongBean, and the caller supplies the rank position.
 */
package com.dalsaria.dbmusic.model.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout
import com.dalsaria.dbmusic.databinding.ViewItemSongRankContentBinding
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import app.image.ImageLoader
import java.text.DecimalFormat

class SongRankContentItemView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
) :
    DBConstraintLayout(context, attr), View.OnFocusChangeListener {
    private var mViewBinding: ViewItemSongRankContentBinding

    init {
        inflate(context, R.layout.view_item_song_rank_content, this)
        mViewBinding = ViewItemSongRankContentBinding.bind(this)
        isFocusable = true
        isClickable = true
        initView()
        initViewState()
        initListener()
    }

    private fun initListener() {
        onFocusChangeListener = this
    }

    private fun initView() {}
    private fun initViewState() {}
    private fun updateBg() {
        background =
            if (isFocused) {
                ResourceUtils2.getDrawableSafe(R.drawable.bg_top_menu_foc)
            } else if (isSelected) {
                ResourceUtils2.getDrawableSafe(R.drawable.bg_top_menu_select)
            } else {
                ResourceUtils2.getDrawableSafe(R.drawable.bg_top_menu_nor)
            }
    }

    /**
     * Losing focus sets the background to null instead of a normal drawable, so an unfocused row
     * shows whatever lies behind it.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            background = ResourceUtils2.getDrawableSafe(R.drawable.bg_home_song_rank_content_foc)
        } else {
            background = null
        }
    }

    /**
     * The position is shown exactly as passed and is not offset, so the caller decides whether
     * numbering starts at 0 or 1.
     */
    fun setData(data: SongBean, position: Int) {
        XLog.d("SongRankContentItemView setData")
        ImageLoader.loadOrPlaceholderWithDefaults(
            mViewBinding.viewSongRankPic,
            data.album_img
        )
        mViewBinding.rankOrderText.text = formatPosition(position)
        mViewBinding.rankNameText.text = data.songName
        mViewBinding.singerText.text = data.singerName
    }

    private fun formatPosition(position: Int): String {
        // 格式化器，至少两位数字，不足补零
        val format = DecimalFormat("00")
        // For example, 0 gives "00", 7 gives "07" and 123 gives "123"; values are never cut to two
        // digits.
        return format.format(position)
    }
}
