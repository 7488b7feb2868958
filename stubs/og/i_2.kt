// Stand-in for the download library's request parameter (url, file name, folder, extra tag),
// written from its callers. tag() keys the task registry in ng.b.
package og

open class i_2(
    val url: String,
    val saveName: String,
    val savePath: String,
    val extra: String = ""
) {
    open fun tag(): String = url
}
