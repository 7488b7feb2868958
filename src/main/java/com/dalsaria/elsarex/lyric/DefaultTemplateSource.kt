/*
 * Builds a lyric template from a TemplateBean whose cached files give the video paths, a color
 * JSON file and a font file. init loads the color bean first and then builds the animation
 * factory, so the factory picks up the JSON color. The factory is chosen by template type and set
 * up through initLyricAnimFactory, which applies the typeface, bold flag and text color. Colors
 * and fonts fall back to defaults when files are missing or cannot be parsed.
 */
package com.dalsaria.elsarex.lyric

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import com.dalsaria.elsarex.base.LyricAnimFactory
import com.dalsaria.elsarex.business.bean.TemplateBean
import com.dalsaria.elsarex.business.bean.TemplateColorBean
import com.dalsaria.elsarex.template.TemplateSource
import com.google.gson.Gson
import java.io.File
import java.io.FileReader

class DefaultTemplateSource(context: Context, val isDebug: Boolean, var templateBean: TemplateBean) :
	TemplateSource("", "", context) {
	private var mGson: Gson = Gson()
	private var mTemplateColorBean: TemplateColorBean? = null
	private var typeface: Typeface? = null
	override fun changeTypeface(typeface: Typeface) {
		this.typeface = typeface
		getLyricAnimFactory().setTypeFace(typeface)
	}

	override fun getLyricAnimFactory(): LyricAnimFactory {
		// The factory is created on first use and reused afterwards; types 1 to 4 each have their
		// own class, and any other type uses the type-1 factory.
		if (animFactory == null) {
			val lyricAnimFactory: LyricAnimFactory =
				when (templateBean.type) {
					1 -> OneLyricAnimFactory()
					2 -> TwoLyricAnimFactory()
					3 -> ThreeLyricAnimFactory()
					4 -> FourLyricAnimFactory()
					else -> OneLyricAnimFactory()
				}
			// It must be assigned before initLyricAnimFactory, which acts on animFactory through
			// ?.apply and would do nothing while it is null.
			this.animFactory = lyricAnimFactory
			initLyricAnimFactory()
			this.animFactory = lyricAnimFactory
		}
		return animFactory!!
	}

	override fun getTextColor(): Int {
		try {
			// A color from the template JSON wins; an unparseable string throws from parseColor,
			// is caught, and the type default is used.
			if (mTemplateColorBean?.color != null && !TextUtils.isEmpty(mTemplateColorBean?.color)) {
				return Color.parseColor(mTemplateColorBean?.color)
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
		// Only types 1 and 3 have their own default colors; other types get -1, which is opaque
		// white as an ARGB int.
		return when (templateBean.type) {
			1 -> Color.parseColor("#ff897868")
			3 -> Color.parseColor("#ffE3EFFF")
			else -> -1
		}
	}

	override fun init() {
		mPlayPathBean.setmLSdPath(templateBean.mCacheTemplateBean?.video?.l ?: "")
		mPlayPathBean.setmPSdPath(templateBean.mCacheTemplateBean?.video?.p ?: "")
		mPlayPathBean.setmPAssets("")
		mPlayPathBean.setmLAssets("")
		val path = templateBean.mCacheTemplateBean?.json ?: ""
		try {
			mTemplateColorBean = if (!TextUtils.isEmpty(path)) {
				val f = File(path)
				// A missing color file gives an empty bean, so getTextColor falls through to the
				// type default.
				if (f.exists()) {
					FileReader(f).use { mGson.fromJson(it, TemplateColorBean::class.java) }
				} else {
					TemplateColorBean("")
				}
			} else {
				TemplateColorBean("")
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
		typeface = null
		getLyricAnimFactory() //类型初始化
	}

	override fun initLyricAnimFactory() {
		animFactory?.apply {
			setTypeFace(getTypeface())
			// Uses the base class's bold setting.
			setBold(super.isBold())
			changeTextColor(getTextColor())
		}
	}

	override fun getTemplateType(): Int {
		return templateBean.type
	}

	override fun getTypeface(): Typeface? {
		try {
			val path = templateBean.mCacheTemplateBean?.font ?: ""
			// The font is reloaded from disk on every call; an empty path, a missing file or a
			// load error yields Typeface.DEFAULT.
			typeface = if (TextUtils.isEmpty(path) || !File(path).exists()) {
				Typeface.DEFAULT
			} else {
				Typeface.createFromFile(path)
			}
		} catch (e: Exception) {
			e.printStackTrace()
			typeface = Typeface.DEFAULT
		}
		return typeface
	}

}
