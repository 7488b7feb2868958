/*
 * Converts accompaniment records between the app's own Accompaniment, the internal AccompanyInfo
 * and the KG-aliased entity types, and wraps them in KtvSongBean lists. Each conversion builds or
 * fills a target object field by field and turns the Int flags 1/0 into booleans or back. Where
 * the app's model is filled, isCollect is recomputed from UserHelper.isAccountFollowed at call
 * time. The rest are small helpers: null-tolerant id accessors on KtvSongBean, LoadService retry
 * and error callbacks, and a mapping from Throwable to PageStateViewer calls.
 */
@file:JvmName("AccompanimentMapperKt")

package app.ktv.convert

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.annotation.MainThread

import app.core2.UserHelper

import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.common.layout.LayoutKtvSimpleError
import com.dalsaria.dbmusic.model.db.pojo.Accompaniment
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.error.NetErrorException
import com.dalsaria.dbmusic.model.error.music.TokenExpiredException
import com.dalsaria.dbmusic.model.error.user.NotFoundUserException
import com.dalsaria.dbmusic.model.http.entity.ktv.AccompanyInfo
import com.dalsaria.rxweaver.exception.RxCompatException
import com.dalsaria.utils.AppContext
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.Transport
import com.zaltatro.ultimatetv.entity.Accompaniment as KGAccompaniment
import com.zaltatro.ultimatetv.entity.AccompanyInfo as KGAccompanyInfo

/**
 * 给伴奏赋值
 */
fun com.dalsaria.dbmusic.model.db.pojo.Accompaniment.mergeAccompaniment(accompaniment: com.zaltatro.ultimatetv.entity.Accompaniment): com.dalsaria.dbmusic.model.db.pojo.Accompaniment =
    this.apply {
        // Duration is only overwritten when positive, so a source duration of 0 leaves an existing
        // 215000 in place.
        if (accompaniment.duration > 0) {
            this.duration = accompaniment.duration
        }
        this.accId = accompaniment.accId
        this.songName = accompaniment.songName
        this.singerId = accompaniment.singerId
        this.singerName = accompaniment.singerName
        // The boolean becomes the Int flag used by the app's model: true gives 1, false gives 0.
        this.hasOrigin = if (accompaniment.hasOrigin) 1 else 0
        //收藏字段更新
        this.isCollect = if (UserHelper.isAccountFollowed(accompaniment.accId)) 1 else 0
    }

/**
 *
 * 是否存在 songId
 */
fun KtvSongBean?.hasSongId() = songId.run {
    // Reads the songId extension below, which yields "" for a null bean or accompaniment, so null
    // gives false, and "0" also counts as having no id.
    !TextUtils.isEmpty(this) && !TextUtils.equals(this, "0")
}


/**
 * 注册重试事件, 如果是网络错误,交给{@link LayoutNetError} 自己处理不需要注册重试
 */
fun LoadService<*>.registerRetryAction(): Boolean {
    // When the net-error layout is showing, the callback is left untouched and false tells the
    // caller that no retry was registered.
    if (currentCallback == LayoutNetError::class.java) {
        return false;
    }
    // Reinstalls a Transport on whichever callback is current, so showing it moves focus to the
    // retry button via onRetryClick; true means registered.
    setCallBack(currentCallback) { context: Context, view: View ->
        onRetryClick(context, view)
    }
    return true;
}

/**
 * 内部业务的 AccompanyInfo -> Accompaniment
 */
fun AccompanyInfo.fromAccompanyInfo(): Accompaniment {
    // A fresh object: fields not copied below, such as weight, freeToken and playableCode, keep
    // their defaults.
    val accompaniment = Accompaniment()
    accompaniment.accId = this.accId
    accompaniment.songName = this.songName
    accompaniment.singerId = this.singerId
    accompaniment.mvId = this.mvId
    accompaniment.songId = this.songId
    accompaniment.singerName = this.singerName
    accompaniment.albumImg = this.albumImg
    accompaniment.albumImgLarge = this.albumImgLarge
    // hasOriginl is copied as it stands, with no conversion.
    accompaniment.hasOrigin = this.hasOriginl
    accompaniment.hasPitch = this.hasPitch
    accompaniment.isHQ = this.isHQ
    // hasMv is derived from mvId: an empty mvId or "0" gives 0, and "123" gives 1.
    accompaniment.hasMv = if (TextUtils.isEmpty(this.mvId)
        || TextUtils.equals("0", this.mvId)
    ) 0 else 1
    //收藏字段
    accompaniment.isCollect = if (UserHelper.isAccountFollowed(this.accId)) 1 else 0
    return accompaniment
}

/**
 * 酷狗 Accompaniment -> 内部业务的 Accompaniment
 */
fun KGAccompaniment.fromKugouAccompaniment(): Accompaniment {
    // Copies the ranking and source fields (weight, freeToken, songHot, formSource, playableCode)
    // but not mvId or songId.
    val accompaniment = Accompaniment()
    accompaniment.accId = this.accId
    accompaniment.songName = this.songName
    accompaniment.singerId = this.singerId
    accompaniment.singerName = this.singerName
    accompaniment.albumImg = this.albumImg
    accompaniment.albumImgLarge = this.albumImgLarge
    accompaniment.hasOrigin = if (this.hasOrigin) 1 else 0
    accompaniment.hasPitch = if (this.hasPitch) 1 else 0
    accompaniment.isHQ = if (this.isHQ) 1 else 0
    accompaniment.hasMv = if (this.hasMv) 1 else 0
    accompaniment.weight = this.weight
    accompaniment.freeToken = this.freeToken
    accompaniment.songHot = this.songHot
    accompaniment.formSource = this.formSource
    accompaniment.playableCode = this.playableCode
    //覆盖收藏字段的值
    accompaniment.isCollect = if (UserHelper.isAccountFollowed(this.accId)) 1 else 0
    return accompaniment
}

/**
 * 酷狗 KGAccompanyInfo -> 内部业务的 Accompaniment
 */
fun KGAccompanyInfo.fromKugouAccompanyInfo(): Accompaniment {
    val accompaniment = Accompaniment()
    accompaniment.accId = this.accId
    accompaniment.songName = this.songName
    accompaniment.singerId = this.singerId
    accompaniment.mvId = this.mvId
    accompaniment.singerName = this.singerName
    accompaniment.albumImg = this.albumImg
    accompaniment.albumImgLarge = this.albumImgLarge
    // Here hasOriginl is a method call on the source rather than a field.
    accompaniment.hasOrigin = this.hasOriginl()
    accompaniment.hasPitch = this.hasPitch
    accompaniment.isHQ = this.isHQ
    accompaniment.hasMv = if (TextUtils.isEmpty(this.mvId) || TextUtils.equals(
            "0", this.mvId )) 0 else 1
    //收藏字段
    accompaniment.isCollect = if (UserHelper.isAccountFollowed(this.accId)) 1 else 0
    return accompaniment
}

/**
 * 内部业务的 Accompaniment -> 酷狗 Accompaniment
 */
fun Accompaniment.toKugouAccompaniment(): KGAccompaniment {
    // Inside the apply block below, this is the receiver Accompaniment, while accompaniment names
    // the new object that is returned.
    val accompaniment = KGAccompaniment()
    this.apply {
        accompaniment.accId = this.accId
        accompaniment.songName = this.songName
        accompaniment.singerId = this.singerId
        this.mvId = this.mvId
        accompaniment.singerName = this.singerName
        accompaniment.albumImg = this.albumImg
        accompaniment.albumImgLarge = this.albumImgLarge
        // Only a flag equal to exactly 1 becomes true, so 0, 2 or -1 all give false.
        accompaniment.hasOrigin = this.hasOrigin == 1
        accompaniment.hasPitch = this.hasPitch == 1
        accompaniment.isHQ = this.isHQ == 1
        accompaniment.hasMv = this.hasMv == 1
        accompaniment.weight = this.weight
        accompaniment.freeToken = this.freeToken
        accompaniment.songHot = this.songHot
        accompaniment.formSource = this.formSource
        accompaniment.fromSourceId = this.fromSourceId
        accompaniment.playableCode = this.playableCode
        //覆盖收藏字段值
        this.isCollect = if (UserHelper.isAccountFollowed(this.accId)) 1 else 0
    }
    return accompaniment
}

/**
 * Builds the KG entity from the accompaniment held by the bean, then supplies formSource from the
 * bean when the accompaniment has none.
 */
fun KtvSongBean.songToKugouAccompaniment(): KGAccompaniment {
    val songAccompaniment = this.accompaniment
    // A lambda with KGAccompaniment as receiver: bare names on the left are fields of the new
    // object, and songAccompaniment is captured from the bean.
    val copy: KGAccompaniment.() -> Unit = {
        accId = songAccompaniment.accId
        songName = songAccompaniment.songName
        singerId = songAccompaniment.singerId
        singerName = songAccompaniment.singerName
        albumImg = songAccompaniment.albumImg
        albumImgLarge = songAccompaniment.albumImgLarge
        hasOrigin = songAccompaniment.hasOrigin == 1
        hasPitch = songAccompaniment.hasPitch == 1
        isHQ = songAccompaniment.isHQ == 1
        hasMv = songAccompaniment.hasMv == 1
        weight = songAccompaniment.weight
        freeToken = songAccompaniment.freeToken
        songHot = songAccompaniment.songHot
        formSource = songAccompaniment.formSource
        playableCode = songAccompaniment.playableCode
    }
    val kgAccompaniment = KGAccompaniment().apply(copy)

    //填充source
    if (TextUtils.isEmpty(kgAccompaniment.formSource)) {
        // An empty or null formSource falls back to the bean's sourceApi, so an accompaniment from
        // a list tagged "search" takes "search".
        kgAccompaniment.formSource = this.sourceApi
    }
    return kgAccompaniment
}

/**
 * Produces one bean per element in the same order, each pointing at the same Accompaniment
 * instance rather than a copy; both source arguments default to "".
 */
fun List<Accompaniment>.toSongBeans(sourceApi: String? = "", sourceId: String? = "") =
    this.map {
        KtvSongBean().apply {
            accompaniment = it
            this.sourceApi = sourceApi
            this.sourceId = sourceId
        }
    }


/**
 * 页面级错误处理
 */

@MainThread
fun Throwable.handlePageError(pageStateViewer: PageStateViewer) {
    // A TokenExpiredException whose code is not 10041 only finishes the request. Code 10041, and
    // any NotFoundUserException, are shown as a page error, with the code read through
    // RxCompatException.
    if (this is TokenExpiredException || this is NotFoundUserException) {
        if (this is TokenExpiredException && this.code != 10041) {
            pageStateViewer.onRequestFinish()
        } else {
            pageStateViewer.onRequestPageError((this as RxCompatException).code, this.message)
        }
    } else if (this is NetErrorException) {
        //网络中断的处理
        pageStateViewer.onRequestPageNetError()
    } else if (this is RxCompatException) {
        // Any other RxCompatException passes its own code and message to the page.
        pageStateViewer.onRequestPageError(this.code, this.message)
    } else {
        // A Throwable of any other kind is reported with the fixed code -10002.
        pageStateViewer.onRequestPageError(-10002, this.message)
    }
}


//是否有麦克风
fun hasMicrophone(): Boolean {
    // Asks the PackageManager of the application context whether the device declares the
    // microphone feature.
    return AppContext.getContext().packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)
}

/**
 * 拓展ID
 */
val KtvSongBean?.accId
    get() = this?.accompaniment?.accId ?: ""
/**
 * Like accId, these getters fall back to "" (or 0 for playableCode) when the bean or its
 * accompaniment is null, so callers never receive null.
 */
val KtvSongBean?.songId
    get() = this?.accompaniment?.songId ?: ""
val KtvSongBean?.mvId
    get() = this?.accompaniment?.mvId ?: ""

val KtvSongBean?.playableCode
    get() = this?.accompaniment?.playableCode ?: 0

/**
 * When the bean or its accompaniment is null, the setter does nothing and gives no signal.
 */
fun KtvSongBean?.setSongId(songId: String) {
    this?.accompaniment?.songId = songId
}

fun KtvSongBean?.setMvId(mvId: String) {
    this?.accompaniment?.mvId = mvId
}


/**
 * Only VISIBLE counts as visible, so INVISIBLE and GONE both give false.
 */
val View.isVisible
    get() = this.visibility == View.VISIBLE

fun onRetryClick(context:Context, view:View) {
    // Gives focus to the retry button inside the error layout; registerRetryAction installs this
    // as the callback's Transport.
    ViewHelper.requestFocus(view.findViewById<View>(R.id.layout_error_retry_bt))
}

/**
 * 显示异常错误
 */
fun LoadService<*>.showLoadAccError(msg: String) {
    // Switches the page to LayoutKtvSimpleError and writes msg into its text view; if that id is
    // absent, the ?. skips the write.
    this.setCallBack(LayoutKtvSimpleError::class.java, object : Transport {
        override fun order(context: Context, view: View) {
            view.findViewById<TextView>(R.id.layout_ktv_load_acc_error)?.text = msg
        }
    })

}
