/*
 * Shared jump and content fields that PayReporter copies into pay reports.
 */
package app.report3

object JumpConfig3 {
    var configType: String? = ""
    var configTypeName: String? = ""
    var configId: String? = ""
    var configIdName: String? = ""
    var contentId: String? = ""
    var contentName: String? = ""
}
