/*
 * Declares a provider that returns an IElsaRexTemplate instance.
 */
package com.dalsaria.elsarex.template

interface IGetElsaRexTemplate {
    fun getElsaRexTemplate(): IElsaRexTemplate
}
