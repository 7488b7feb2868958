package com.dalsaria.dbmusic.model.play.ui.screensaver

import android.view.LayoutInflater
import android.view.View
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.databinding.ActivityMusicAlbumPlayBinding
import com.dalsaria.dbmusic.model.play.ui.AbsSongPlayBusinessActivity
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.LyricShaderFragment
import com.dalsaria.rapidrouter.api.annotations.RRParam
import com.dalsaria.rapidrouter.api.annotations.RRUri
import ui.FragmentHost

/**
 * Same parameter set as the other screensaver routes; only type (Int) and finish (Boolean) carry a
 * declared type.
 */
@RRUri(
  uri = "music://screensaver-shader",
  params = [
    RRParam(name = "id"),
    RRParam(name = "type", type = Int::class),
    RRParam(name = "finish", type = Boolean::class),
    RRParam(name = "source"),
    RRParam(name = "isForciblySongMusic"),
    RRParam(name = "group_id")
  ]
)
class LyricShaderActivity : LyricBaseActivity() {
  /**
   * Bound only inside getLayoutView; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var mViewBinding: ActivityMusicAlbumPlayBinding

  override fun createMusicFragment(): FragmentHost {
    return LyricShaderFragment.newInstance()
  }

  /**
   * Returns the content frame's view id rather than a Context object.
   */
  override fun context(): Int {
    return contentLayoutId()
  }

  override fun initViewAndData() {
  }

  override fun getLayoutView(): View {
    mViewBinding = ActivityMusicAlbumPlayBinding.inflate(LayoutInflater.from(this))
    return mViewBinding.root
  }

  fun contentLayoutId(): Int {
    return R.id.activity_music_play_content_fl
  }
}
