/*
 * Declares access to template beans; hasCache defaults to true when omitted.
 */
package com.dalsaria.elsarex.template

interface IElsaRexTemplate {
    fun getTemplates(hasCache:Boolean = true):List<BaseTemplateBean>
}
