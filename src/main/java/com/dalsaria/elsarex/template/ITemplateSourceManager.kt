/*
 * Declares how template sources are registered by id, picked at random or by id, marked current
 * and observed through a listener, and torn down.
 */
package com.dalsaria.elsarex.template

interface ITemplateSourceManager {
    fun destroy()
    fun getRandomTemplateSource(): TemplateSource?
    fun getTemplateSource(id:String): TemplateSource?
    fun setCurrentTemplateSource(templateSource: TemplateSource?)
    fun getCurrentTemplateSource():TemplateSource?
    fun addTemplateSource(id:String,templateSource: TemplateSource)
    fun setTemplateSourceListener(v:TemplateSourceListener?)
}
