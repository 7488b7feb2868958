/*
 * Holds the request path string used to fetch templates.
 */
package com.dalsaria.elsarex.business.api

object ApiConstant {
    const val REQUEST_TEMPLATE = "/getTemplates"
}
