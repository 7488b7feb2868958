/*
 * Twelve process-wide page, content, referer and jump strings, each starting empty and exposed to
 * Java through static getters and setters by @JvmStatic.
 */
package app.report3

object ReportState {

    @JvmStatic
    var pageSource = ""

    @JvmStatic
    var pageTarget = ""

    @JvmStatic
    var contentKind = ""

    @JvmStatic
    var contentLabel = ""

    @JvmStatic
    var contentValue = ""

    @JvmStatic
    var contentExtra = ""

    @JvmStatic
    var refererName = ""

    @JvmStatic
    var refererId = ""

    @JvmStatic
    var jumpKind = ""

    @JvmStatic
    var jumpTarget = ""

    @JvmStatic
    var jumpLabel = ""

    @JvmStatic
    var jumpExtra = ""

}
