/*
 * Callback interface that receives each template source set as current, possibly null.
 */
package com.dalsaria.elsarex.template

/**
 * Description: 模板切换
 */
interface TemplateSourceListener {
    fun onTemplateSource(templateSource: TemplateSource?)
}
