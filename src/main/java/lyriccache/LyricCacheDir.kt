package lyriccache

/**
 * The folder that the lyric-template cache uses, registered once the template business is set up.
 */
object LyricCacheDir {
    private var dir: String = ""

    @JvmStatic
    fun getCacheDir(): String = dir

    @JvmStatic
    fun setCacheDir(path: String) {
        dir = path
    }
}
