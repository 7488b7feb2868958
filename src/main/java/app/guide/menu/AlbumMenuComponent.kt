/*
 * Shows a guide overlay, anchored on a view, that presents one album's cover and title and a
 * single collection button. Callers fill a ComponentBuilder and pass it to showGuide. showGuide
 * wraps the builder in this component, builds and shows a Guide, and forwards visibility events to
 * an optional listener. getView inflates the layout and stores the root, which width reads later.
 * It also wires the button's click and key handling to companion helpers, which run the builder's
 * action and then dismiss.
 */
package app.guide.menu

import android.app.Activity
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callback2.VoidAction
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean
import com.dalsaria.guide.Guide
import com.dalsaria.guide.GuideBuilder
import com.dalsaria.guide.SimpleComponent

/**
 * 专辑菜单
 */
class AlbumMenuComponent constructor(builder: ComponentBuilder) : SimpleComponent() {


    /**
     * Only getView sets this, and width dereferences it, so width must not run before getView.
     */
    private var rootView: ViewGroup? = null

    override fun getView(layoutInflater: LayoutInflater): View {
        rootView = layoutInflater.inflate(layoutId(), null) as ViewGroup
        //专辑视图
        val albumView =
            rootView!!.findViewById<View>(R.id.layout_item_album_view) as MRectangleTitleView
        albumView.setDoubleLayerTitle()
        albumView.setTitle(builder.albumBean?.album_name)

        // The large cover is preferred; when album_img_large is null or empty, album_img is loaded
        // instead.
        if (TextUtils.isEmpty(builder.albumBean?.album_img_large)) {
            albumView.loadImageUrl(builder.albumBean?.album_img)
        } else {
            albumView.loadImageUrl(builder.albumBean?.album_img_large)
        }
        albumView.isShowBgCd(true)
        //专辑收藏
        val collectionBtn =
            rootView!!.findViewById<View>(R.id.view_item_album_menu_component_collection) as MBSimpleImageButton

        ViewHelper.applyFocusEffect(collectionBtn)


        // Arrow presses are consumed so focus stays on this button, and back dismisses the menu.
        collectionBtn.setOnKeyListener { _, keyCode, event -> handleKey(this, keyCode, event) }
        collectionBtn.setOnClickListener {
            onConfirmClick(this)
        }

        return rootView!!
    }

    /**
     * getView and the companion helpers read this through self, so replacing it before getView
     * changes what is shown and which action a click runs.
     */
    var builder: ComponentBuilder = builder


    fun layoutId(): Int {
        return R.layout.view_item_album_menu_component
    }


    override fun getAnchor(): Int {
        return 5
    }

    override fun getFitPosition(): Int {
        return 32
    }

    override fun getXOffset(): Int {
        return ResourceUtils2.dimenToPx(0)
    }

    override fun getYOffset(): Int {
        return ResourceUtils2.dimenToPx(25)
    }

    override fun height(): Int {
        return 0
    }

    override fun width(): Int {
        return ResourceUtils2.getDimensionPx(rootView!!.context, 303)
    }


    /**
     * Holds everything the menu needs; every field is nullable, and a null albumBean passes null
     * to the title and image calls.
     */
    class ComponentBuilder {
        var container: ViewGroup? = null
        var onClickListener: VoidAction? = null
        var anchorView: View? = null
        var albumBean: AlbumBean? = null
    }

    companion object {

        fun showGuide(
            builder: ComponentBuilder,
            listener: GuideBuilder.OnVisibilityChangedListener?
        ): Guide {
            val activity: Activity? =
                ViewHelper.getActivity(builder.anchorView)
            val componentBuilder = AlbumMenuComponent(builder)
            val guideBuilder = GuideBuilder()
            guideBuilder.setTargetView(builder.anchorView)
                .setAlpha(150)
                .setHighTargetPorterMode(null)
                .setOverlayTarget(true)
                .setEnterAnimationId(R.anim.alpha_in)
                .setExitAnimationId(R.anim.alpha_out)

            guideBuilder.setOnVisibilityChangedListener(VisibilityListenerWrapper(listener))
            // The component is added before createGuide so the built guide includes it, and the
            // guide is returned so the caller keeps a handle on it.
            guideBuilder.addComponent(componentBuilder)
            val guide = guideBuilder.createGuide()
            guide.show(activity)
            return guide
        }


        /**
         * 点击确定按钮
         *
         * 1. 移除引导
         */
        private fun onConfirmClick(self: AlbumMenuComponent) {
            if (self.builder.onClickListener != null) {
                self.builder.onClickListener!!.call()
            }
            self.onDismiss()
        }

        private fun handleKey(self: AlbumMenuComponent, keyCode: Int, event: KeyEvent): Boolean {
            // Only key-down events are inspected; key-up events and unlisted keys return false so
            // normal handling continues. The four arrow keys are swallowed so focus cannot leave
            // the button, and back dismisses the menu and is consumed.
            if (KeyCodeUtils.isKeyDown(event)) {
                when {
                    KeyCodeUtils.isLeftKey(keyCode) -> return true
                    KeyCodeUtils.isRightKey(keyCode) -> return true
                    KeyCodeUtils.isUpKey(keyCode) -> return true
                    KeyCodeUtils.isDownKey(keyCode) -> return true
                    KeyCodeUtils.isBackKey(keyCode) -> {
                        self.onDismiss()
                        return true
                    }
                }
            }
            return false
        }

        /**
         * 回调通知
         */
        private class VisibilityListenerWrapper(val listener: GuideBuilder.OnVisibilityChangedListener?) :
            GuideBuilder.OnVisibilityChangedListener {

            override fun onShown() {
                if (listener != null) {
                    listener.onShown()
                }
            }

            override fun onDismiss() {
                if (listener != null) {
                    listener.onDismiss()
                }
            }
        }

    }

}
