/*
 * Module-internal exception carrying a message, thrown when a template request fails.
 */
package com.dalsaria.elsarex.business.ext

internal class ElsaRexException(msg: String) : Exception(msg)
