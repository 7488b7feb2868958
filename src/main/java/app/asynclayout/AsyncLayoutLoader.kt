package app.asynclayout

import android.content.MutableContextWrapper
import android.view.LayoutInflater
import android.view.View
import app.layoutrequest.AsyncLayoutRequest
import com.dalsaria.asynclayoutinflater.exception.LayoutHelperException
import com.dalsaria.dbmusic.R
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Inflates layouts on a background thread ahead of use. preload starts the inflation under the
 * request's tag; inflate hands that view out once. When nothing was preloaded it uses the
 * request's own inflater, or throws LayoutHelperException so the caller inflates the normal way.
 */
object AsyncLayoutLoader {

    private val executor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    private val pending = ConcurrentHashMap<String, Future<View>>()

    /**
     * Starts inflating the layout in the background unless a view for the tag is already pending.
     */
    @JvmStatic
    fun preload(request: AsyncLayoutRequest) {
        if (pending.containsKey(request.tag)) {
            return
        }
        pending[request.tag] = executor.submit<View> {
            LayoutInflater.from(request.context).inflate(request.layoutId, request.parent, false)
        }
    }

    /**
     * Takes the view preloaded under the request's tag, waiting for it if it is still being
     * inflated. The view is marked with R.id.layout_enable_async_view and, when it was inflated
     * with a MutableContextWrapper, moved onto the request's context.
     */
    @JvmStatic
    fun inflate(request: AsyncLayoutRequest): View {
        val future = pending.remove(request.tag)
            ?: request.inflater?.let { return it.inflate(request) }
            ?: throw LayoutHelperException("no preloaded layout for ${request.tag}")
        val view = try {
            future.get()
        } catch (e: Exception) {
            throw LayoutHelperException("async inflate failed for ${request.tag}", e)
        }
        (view.context as? MutableContextWrapper)?.setBaseContext(request.context)
        view.setTag(R.id.layout_enable_async_view, true)
        return view
    }
}
