/*
 * Attaches a scroll listener, created on the first attach from the given show listener and reused
 * after that, and later stops it or releases and removes it. Stop and detach do nothing before the
 * first attach.
 */
package adapter2

import androidx.recyclerview.widget.RecyclerView
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener
import androidx.leanback.widget.BaseGridView

class ScrollShowHelper(val adapter: MultiTypeAdapter, val mIShowListener: RecyclerViewScrollListener.IShowListener) {

  private var scrollListener: RecyclerViewScrollListener? = null
  var gridView: BaseGridView? = null

  fun attachScrollListener(recyclerView: RecyclerView) {
    if (scrollListener == null) {
      scrollListener = RecyclerViewScrollListener(recyclerView, mIShowListener)
    }
    // The view must be a BaseGridView; otherwise this cast throws before the listener is added.
    gridView = recyclerView as BaseGridView
    recyclerView.addOnScrollListener(scrollListener!!)
  }

  fun detachScrollListener(recyclerView: RecyclerView) {
    scrollListener?.let {
      it.release()
      recyclerView.removeOnScrollListener(scrollListener!!)
    }
  }

  fun stopShowListener() {
    scrollListener?.stop()
  }

}
