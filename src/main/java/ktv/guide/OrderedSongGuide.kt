/*
 * Builds a popup over a target view that shows one song row and, below it, a row of action
 * buttons, one per KtvPlayGuideData entry. showGuide creates the component, adds it to a
 * GuideBuilder and shows it. When the guide is shown, the listener is told and focus moves to the
 * first action. Left and right keys step between buttons by their tag, which is their position in
 * itemViews, while up and down keys are swallowed. A click passes the item's type string to the
 * listener and then calls onDismiss. getView must run before requestFirstFocus, because it assigns
 * bind.
 */
package ktv.guide

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.get
import app.ktv2.KtvHelper
import com.dalsaria.background.drawable.DrawableCreator
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.MOvalWireframeView
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.ComponentOrderedViewBinding
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.guide.Guide
import com.dalsaria.guide.GuideBuilder
import com.dalsaria.guide.SimpleComponent
import ktv.data.KtvPlayGuideData

/**
 * 已点歌曲弹框
 */
class OrderedSongGuide(
    val context: Context,
    val index: Int,
    val ktvSongBean: KtvSongBean,
    val data: ArrayList<KtvPlayGuideData>,
    //默认有播放
    val noPlaying: Boolean = false,
    val mOnOrderedItemOnClickListener: OrderedItemListener?
) :
    SimpleComponent() {
    /**
     * Action icon views in creation order; the icon at position i carries tag i, which lets the
     * key handler find its neighbours at i - 1 and i + 1.
     */
    val itemViews = ArrayList<View>()
    /**
     * Assigned in getView; reading it earlier, for example through requestFirstFocus, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bind: ComponentOrderedViewBinding

    companion object {

        /**
         * 显示引导弹框
         */
        fun showGuide(
            mTargetView: View,//目标view
            overlay: ViewGroup,//弹框根本局
            ktvSongBean: KtvSongBean,//获取歌曲对象
            index: Int,//position
            data: ArrayList<KtvPlayGuideData>,
            noPlaying: Boolean = false,//默认是否播放
            mOnOrderedItemOnClickListener: OrderedItemListener//监听
        ): Guide {

            // The activity taken from the target view serves both as the component's context and
            // as the host that shows the guide.
            val activity = ViewHelper.getActivity(mTargetView)
            val songGuide =
                OrderedSongGuide(
                    activity,
                    index,
                    ktvSongBean,
                    data,
                    noPlaying,
                    mOnOrderedItemOnClickListener
                )
            val builder = GuideBuilder()
            builder
                .setTargetView(mTargetView)
                .setAlpha(155)
                .setOverlayTarget(false)
                .setHighTargetCorner(ResourceUtils2.dimenToPx(50))
                .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                    override fun onShown() {
                        mOnOrderedItemOnClickListener.onGuideShown(mTargetView)
                        // This runs after the guide is shown, when getView has already filled the
                        // content layout, so the first action exists to take focus.
                        songGuide.requestFirstFocus()
                    }

                    override fun onDismiss() {
                        mOnOrderedItemOnClickListener.onDismiss(mTargetView)
                    }

                })
            builder.addComponent(songGuide)
            // The component must be added before createGuide. The returned Guide lets the caller
            // close it later.
            val guide = builder.createGuide()
            guide.show(activity, overlay)
            return guide
        }
    }

    override fun width(): Int {
        return ResourceUtils2.dimenToPx(720)
    }

    override fun height(): Int {
        return 0
    }

    override fun getAnchor(): Int {
        return 5
    }

    override fun getFitPosition(): Int {
        return 32
    }

    override fun getXOffset(): Int {
        return 0
    }

    override fun getYOffset(): Int {
        return 0
    }

    override fun getView(inflater: LayoutInflater): View {
        // The layout is inflated with no parent, so its root layout params come from the guide's
        // placement and not from a container.
        bind = ComponentOrderedViewBinding.bind(inflater.inflate(R.layout.component_ordered_view, null))
        val playerView = bind.playerView
        playerView.setSongInfo(ktvSongBean.accompaniment.songName)
        playerView.setIsVip(false)
        playerView.setHasMv(false)
        // Order label: index -1 shows "00". Other indexes are shown 1-based and padded below 10,
        // so 0 gives "01", 8 gives "09" and 9 gives "10".
        if (index < 9) playerView.setOrder(if (index == -1) "00" else "0" + (index + 1)) else playerView.setOrder(
            (index + 1).toString()
        )


        playerView.onTakeOffSong(false)


        //是否播放
        if (noPlaying) {
            playerView.play(true)
        } else {
            if (KtvHelper.isPlaying4()) {
                val playingAccompaniment = KtvHelper.getPlayingAccompaniment()
                if (index == -1 && TextUtils.equals(
                        playingAccompaniment.accId,
                        ktvSongBean.accompaniment.accId
                    )
                ) {
                    playerView.play(true)
                } else {
                    playerView.play(false)
                }
            } else {
                //是否播放
                if (index == -1) {
                    playerView.play(false)
                } else {
                    playerView.noPlay()
                }
            }
        }


        val drawable: Drawable = DrawableCreator.Builder()
            .setCornersRadius(50F)
            .setSolidColor(
                ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a10)
            ).build()
        // The !! throws if the inflated row has no view with this id.
        playerView.findViewById<View>(R.id.view_item_song_bg)!!.background = drawable


        //内容模块 data
        for (i in data.indices) {
            bind.componentOrderedViewContent.addView(createItemView(context, i, data[i]))
        }
        return bind.root
    }

    fun createItemView(context: Context, index: Int, data: KtvPlayGuideData): View {
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.layout_guide_ordered_item, null)
        val tvName: TextView = itemView.findViewById<TextView>( R.id.tv_item_song_menu_next_father)!!
        // Types outside the four known strings get an empty label, and the next when sets no icon
        // resources for them.
        when (data.type) {
            "delete" -> {
                tvName.text = "删除"
            }
            "top" -> {
                tvName.text =  "置顶"
            }
            "sing" -> {
                tvName.text = "重唱"
            }
            "cut_song" -> {
                tvName.text = "切歌"
            }
            else -> {
                tvName.text = ""
            }
        }
        // The label starts at scale 0, so it stays hidden until its icon gains focus and
        // animateScale grows it.
        tvName.scaleY = 0F
        tvName.scaleX = 0F
        val imageView: MOvalWireframeView =  itemView.findViewById<MOvalWireframeView>( R.id.view_item_song_menu_delete)!!
        when (data.type) {
            "delete" -> {
                imageView.setFocusAndNormalResource(R.drawable.icon_playlist_delete_nor, R.drawable.icon_playlist_delete_foc)
            }
            "top" -> {
                imageView.setFocusAndNormalResource(R.drawable.icon_player_top_nor, R.drawable.icon_player_top_foc)
            }
            "sing" -> {
                imageView.setFocusAndNormalResource(R.drawable.icon_player_sing_nor, R.drawable.icon_player_sing_foc)
            }
            "cut_song" -> {
                imageView.setFocusAndNormalResource(R.drawable.icon_player_cutsong_nor, R.drawable.icon_player_cutsong_foc)
            }
        }
        imageView.setOnFocusChangeListener { v, hasFocus ->  onFocusChanged(tvName,this,v, hasFocus) }

        imageView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent?): Boolean {
                if (KeyCodeUtils.isKeyDown(event)) {
                    // Up and down are consumed so that focus cannot leave the action row
                    // vertically.
                    if (KeyCodeUtils.isUpKey(keyCode) || KeyCodeUtils.isDownKey(keyCode)) return true
                    if (KeyCodeUtils.isLeftKey(keyCode)) {
                        // The first item consumes left without moving, so focus does not wrap; the
                        // last item does the same for right.
                        if (itemViews[0] == v) return true
                        // The neighbour is found by the tag set below, which equals the icon's
                        // position in itemViews.
                        if (v.tag is Int) {
                            ViewHelper.requestFocus(itemViews[(v.tag as Int) - 1])
                        }
                        return true
                    }
                    if (KeyCodeUtils.isRightKey(keyCode)) {
                        if (itemViews[itemViews.size - 1] == v) return true
                        if (v.tag is Int) {
                            ViewHelper.requestFocus(itemViews[(v.tag as Int) + 1])
                        }
                        return true
                    }
                    // Back is consumed and closes the popup through onDismiss.
                    if (KeyCodeUtils.isBackKey(keyCode)) {
                        onDismiss()
                        return true
                    }

                }
                // Key-up events and any other keys are left unhandled, so the view's default
                // handling, including click, still applies.
                return false
            }

        })
        imageView.tag = index
        itemViews.add(imageView)
        imageView.setOnClickListener { v ->  onItemClicked(this,v) }
        // The type string is stored on the item root; onItemClicked reads it from the icon's
        // parent, so the icon must be a direct child of that root.
        itemView.tag = data.type
        return itemView
    }

    private fun onFocusChanged(tvName: TextView, guide: OrderedSongGuide, v: View, hasFocus: Boolean) {
        ViewFocusHelper.setFocusedState(tvName, hasFocus)
        guide.animateScale(tvName, hasFocus)
    }

    private fun onItemClicked(guide: OrderedSongGuide,
                              view: View
    ) {
        // The cast throws if the parent is not a ViewGroup. If the parent's tag is not a String,
        // the listener is skipped, but onDismiss still runs.
        val parent = view.parent as ViewGroup
        if (parent.tag is String) {
            guide.mOnOrderedItemOnClickListener?.onItemClick(
                (view.parent as ViewGroup).tag as String,
                guide.ktvSongBean
            )
        }
        guide.onDismiss()
    }

    /**
     * 文字任务显示/隐藏
     */
    fun animateScale(view: View, hasFocus: Boolean) {
        // The view scales toward 1 on focus and toward 0 on focus loss over 400 ms, starting from
        // its current scale.
        ViewCompat.animate(view).scaleY(if (hasFocus) 1F else 0F).scaleX(if (hasFocus) 1F else 0F)
            .setDuration(400).start()
    }

    /**
     * 让第一个item获取初始焦点
     */
    fun requestFirstFocus() {
        val contentLayout = bind.componentOrderedViewContent
        // This targets the first child of the content layout, which is the item root and not the
        // icon. With empty data, get(0) throws IndexOutOfBoundsException.
        ViewHelper.requestFocus(contentLayout[0])
    }
}
