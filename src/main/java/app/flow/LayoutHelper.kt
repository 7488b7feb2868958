/*
 * Inflates layouts through AsyncLayoutLoader, with each request keyed by a string tag and a layout
 * id. If the loader throws LayoutHelperException, inflateLayout falls back to a plain
 * LayoutInflater inflation of the same id. preloadLayouts queues requests for two of the tags
 * ahead of time, built on AdaptiveContextWrapper contexts. inflateLayout builds its requests on
 * the inflater's own context.
 */
package app.flow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.asynclayout.AsyncLayoutLoader
import app.layoutrequest.AsyncLayoutRequest
import com.dalsaria.asynclayoutinflater.exception.LayoutHelperException
import com.dalsaria.dbmusic.R

/**
 * 布局加载工具
 * 支持异步布局加载和普通布局加载
 */
object LayoutHelper {

    // 布局标签常量
    const val activityMan = "activity_man"
    /**
     * Tags are plain strings carried by each AsyncLayoutRequest; of this list only activityMan and
     * fragmentChoice are used by preloadLayouts below.
     */
    const val fragmentChoice = "fragment_choice"
    const val fragmentLeaderBoard = "fragment_leader_board"
    const val fragmentSinger = "fragment_singer"
    const val fragmentSquare = "fragment_square"
    const val fragmentTransceiver = "fragment_transceiver"
    const val layoutItemChoiceBanner = "layout_item_choice_banner"
    const val layoutItemLeaderBoard = "layout_item_leader_board"

    /**
     * 加载布局
     * 优先使用异步加载，失败则降级到普通加载
     */
    @JvmStatic
    fun inflateLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        tag: String,
        layoutResId: Int
    ): View {
        return try {
            // 尝试异步加载布局
            val view = AsyncLayoutLoader
                .inflate(AsyncLayoutRequest(inflater.context, tag, layoutResId, container))
            // Only the async path forces MATCH_PARENT in both directions. The fallback inflates
            // with attachToRoot false, so it keeps whatever params LayoutInflater builds from a
            // non-null container, and none when the container is null.
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            view
        } catch (e: LayoutHelperException) {
            // 异步加载失败，降级到普通加载
            inflater.inflate(layoutResId, container, false)
        }
    }

    /**
     * 预加载布局
     */
    @JvmStatic
    fun preloadLayouts(context: Context) {
        // Each preload request gets its own new AdaptiveContextWrapper around the given context,
        // so preloaded views see the adapted resources.
        AsyncLayoutLoader.preload(
            AsyncLayoutRequest(
                AdaptiveContextWrapper(context),
                activityMan,
                R.layout.activity_man
            )
        )
        AsyncLayoutLoader.preload(
            AsyncLayoutRequest(
                AdaptiveContextWrapper(context),
                fragmentChoice,
                R.layout.fragment_choice
            )
        )
    }
}
