/*
 * Handles a click on a song list fragment's collect button. It passes the fragment's collect flag,
 * the current play info id and both list types to the presenter's updateCollect, then reports a
 * navigation click when a select-item listener is set.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment

import android.view.View
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton
import app.report3.ListNavReports

class CollectClickListener (
  private val button: MBSimpleImageButton,
  private val fragment: CommonSongListFragment
) : View.OnClickListener {

  override fun onClick(v: View) {
    // If the presenter is null nothing is updated; a null view model or play info sends a null id.
    fragment.mPresenter?.updateCollect(
      button.context,
      fragment.isSongListCollect,
      fragment.mPlayViewModel?.currentPlayInfo()?.id(),
      fragment.type , fragment.songListType
    )

    // Report the collect action based on the current collect state
    fragment.onSelectItemListener?.let {
     // A flag of 1 counts as already collected, so cancel_collect is reported; any other value
     // reports collect.
     if (fragment.isSongListCollect == 1) {
       ListNavReports.reportListNavClick("cancel_collect",it.getNavStatisticsType())
     } else {
       ListNavReports.reportListNavClick("collect",it.getNavStatisticsType())
     }
    }
  }
}
