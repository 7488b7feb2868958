/*
 * Pairs a removal tag with a callback for template download states.
 */
package app.elsarex.download

import com.dalsaria.elsarex.business.bean.TemplateBean
import com.dalsaria.elsarex.business.download.DownState

data class ElsaRexDownCallbackBean(
    val tag: String,
    val callback: (TemplateBean, DownState)->Unit
)
