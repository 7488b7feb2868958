/*
 * Receives a Bitmap from an Rx stream and sets it on the given MMaskImageView; the Disposable
 * passed to onSubscribe is dropped.
 */
package com.dalsaria.dbmusic.ktv.helper

import android.graphics.Bitmap
import com.dalsaria.dbmusic.business.widget.MMaskImageView
import io.reactivex.disposables.Disposable
import observer.Observer2
class MaskImageObserver(private val view: MMaskImageView) : Observer2<Bitmap>() {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(bitmap: Bitmap) {
        view.setImageBitmap(bitmap)
    }
}
