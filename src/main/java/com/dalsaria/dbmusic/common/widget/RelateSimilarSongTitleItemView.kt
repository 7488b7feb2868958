/*
 * A section header for related and similar song lists, showing a title with an optional count and
 * a play-all button. init inflates and binds the layout, then wires the button. Clicks and up-key
 * presses are forwarded to the addAllCall and upKeyCall hooks that the owner assigns. loadData
 * decides from the title whether the button shows at all.
 */
package com.dalsaria.dbmusic.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.core.ThrowingRunnable
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout
import com.dalsaria.dbmusic.databinding.ViewItemRelateSimilarSongTitleBinding
import com.dalsaria.dbmusic.model.play.adapter.RelateSimilarSongTitleData

class RelateSimilarSongTitleItemView : DBConstraintLayout {

    private var mViewBinding: ViewItemRelateSimilarSongTitleBinding? = null
    /**
     * Called when the play-all button is clicked. If it is left null, a click does nothing.
     */
    var addAllCall: ThrowingRunnable? = null
    /**
     * Called when up is pressed on the play-all button. The key is consumed even when this is
     * null.
     */
    var upKeyCall: ThrowingRunnable? = null

    constructor(context: Context) : super(context) {
        init(context, null, -1)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, null, -1)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }


    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        inflate(context, R.layout.view_item_relate_similar_song_title, this)
        mViewBinding = ViewItemRelateSimilarSongTitleBinding.bind(this)
        setListener()
    }

    private fun setListener() {
        mViewBinding?.run {
            playAllButton.setOnClickListener {
                addAllCall?.call()
            }

            playAllButton.setOnKeyListener { v, keyCode, event ->
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isUpKey(keyCode)) {
                        upKeyCall?.call()
                        true
                    } else if (KeyCodeUtils.isLeftKey(keyCode) || KeyCodeUtils.isRightKey(keyCode)) {
                        // Left and right are consumed and the button shakes, so focus does not
                        // move sideways from it. All other keys fall through with false.
                        ViewFocusHelper.shakeHorizontal(playAllButton)
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        }
    }

    fun loadData(data: RelateSimilarSongTitleData) {
        mViewBinding?.run {
            //只有相关歌曲标题显示播放全部按钮
            if (data.title == ResourceUtils2.getStringSafe(R.string.relate_song)) {
                playAllButton.visibility = View.VISIBLE
            } else {
                playAllButton.visibility = View.GONE
            }

            // A size of zero leaves the plain title. Otherwise the count is appended, so a title
            // with size 12 becomes title（12首）.
            if (data.size != 0) {
                songNameText.text = data.title + "（" + data.size + "首）"
            } else {
                songNameText.text = data.title
            }

        }
    }
}
