/*
 * A FrameLayout menu item that shows either a caption or an icon. Both values are read once from
 * XML attributes in the constructor and applied to an inflated child layout. Each later focus
 * change only toggles which of the two children is visible.
 */
package com.dalsaria.dbmusic.ktv.ui.player.menu

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView
import com.dalsaria.dbmusic.ktv.R

class KtvBottomItemView : FrameLayout {
    private lateinit var textView: MTypefaceTextView
    private lateinit var imageView: ImageView

    /**
     * Stays 0 when the view is built without an AttributeSet, because the attribute block below is
     * then skipped.
     */
    private var normalIcon: Int = 0
    private var focusTxt: String? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private fun initView(context: Context, set: AttributeSet?) {
        // Attributes are read only when the view comes from XML; a view built in code keeps a null
        // focusTxt and a normalIcon of 0.
        set?.apply {
            val typedArray: TypedArray =
                context.obtainStyledAttributes(this, R.styleable.KtvBottomItemView)
            // Falls back to icon_player_top_nor when the attribute is absent from the XML.
            normalIcon = typedArray.getResourceId(R.styleable.KtvBottomItemView_normalIcon, R.drawable.icon_player_top_nor)
            focusTxt = typedArray.getString(R.styleable.KtvBottomItemView_focusTxt)
            // The TypedArray is recycled as soon as both values are copied into fields, before the
            // layout is inflated.
            typedArray.recycle()
        }

        // Inflation must come before the findViewById calls; the layout is attached as children of
        // this FrameLayout.
        inflate(context, R.layout.ktv_bottom_item_view, this)
        // The !! makes construction throw if ktv_bottom_item_view lacks a view with this id.
        textView = findViewById<MTypefaceTextView>(R.id.text)!!
        imageView = findViewById<ImageView>(R.id.image)!!

        textView.text = focusTxt
        // The icon is set as the ImageView's background, not its image source.
        imageView.background = ResourceUtils2.getDrawableSafe(normalIcon)

    }

    // The text is shown while focused, the icon otherwise.
    public override fun onFocusChanged(hasFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        // The superclass call runs first so the normal focus handling still takes place before the
        // children are swapped.
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect)
        if (hasFocus) {
            textView.visibility = View.VISIBLE
            imageView.visibility = View.GONE
        } else {
            textView.visibility = View.GONE
            imageView.visibility = View.VISIBLE
        }
    }
}
