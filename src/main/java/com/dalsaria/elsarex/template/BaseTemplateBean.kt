package com.dalsaria.elsarex.template

/**
 * Base of the lyric templates: the id that keys a template's cache and source, and its display name.
 */
open class BaseTemplateBean {
    var id: String = ""
    var name: String = ""
}
