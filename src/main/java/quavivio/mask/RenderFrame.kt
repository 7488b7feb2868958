/*
 * Keeps a frame's bitmap, its two Position/TexCoord pairs and the texture id that TextureHelper
 * creates from the bitmap. uploadTexture builds the texture and stores its id. replaceBitmap
 * deletes any such texture first, so a new bitmap needs a fresh uploadTexture call.
 */
package quavivio.mask

import android.graphics.Bitmap
import quavivio.Position
import quavivio.TexCoord
import utils.TextureHelper

/**
 * 用于保存每一帧的数据
 */
class RenderFrame {
    var bitmap: Bitmap? = null
        private set
    var texPair: Pair<Position, TexCoord>? = null
    var positionPair: Pair<Position, TexCoord>? = null
    var textureId = 0
        private set


    fun replaceBitmap(bitmap: Bitmap?) {
        // An id above 0 counts as a live texture; resetting it to 0 stops later calls, such as
        // release, from deleting it twice.
        if (textureId > 0) {
            TextureHelper.delete(textureId)
            textureId = 0
        }
        this.bitmap = bitmap
    }

    fun uploadTexture():Int {
        textureId = TextureHelper.create(bitmap)
        return textureId
    }

    fun release() {
        replaceBitmap(null)
        texPair = null
        positionPair = null
    }

    /**
     * Uses the bitmap and both pairs but not textureId, matching equals; a null bitmap hashes to
     * 0.
     */
    override fun hashCode(): Int {
        var result = bitmap.hashCode()
        result = 31 * result + (texPair?.hashCode() ?: 0)
        result = 31 * result + (positionPair?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other is RenderFrame) {
            return  (bitmap == other.bitmap) && (texPair?.first == other.texPair?.first)
                    && texPair?.second == other.texPair?.second && positionPair?.first == other.positionPair?.first
                    && positionPair?.second == other.positionPair?.second
        } else {
            return false;
        }
    }

    constructor(
        bitmap: Bitmap?,
        positionPair: Pair<Position, TexCoord>?,
        texPair: Pair<Position, TexCoord>?
    ) {
        this.positionPair = positionPair
        this.texPair = texPair
        this.bitmap = bitmap
    }

    constructor()
}
