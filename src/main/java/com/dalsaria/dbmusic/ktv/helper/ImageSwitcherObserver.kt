/*
 * Receives a Bitmap from an Rx stream and sets it on the given FadeImageSwitcher; the Disposable
 * from onSubscribe is not kept.
 */
package com.dalsaria.dbmusic.ktv.helper

import android.graphics.Bitmap
import com.dalsaria.dbmusic.business.widget.FadeImageSwitcher
import io.reactivex.disposables.Disposable
import observer.Observer2
class ImageSwitcherObserver(private val switcher: FadeImageSwitcher) : Observer2<Bitmap>() {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(bitmap: Bitmap) {
        switcher.setImageBitmap(bitmap)
    }
}
