/*
 * Declares a provider that returns an ITemplateSourceManager instance.
 */
package com.dalsaria.elsarex.template

interface IGetTemplateSourceManager {
    fun getTemplateSourceManager(): ITemplateSourceManager
}
