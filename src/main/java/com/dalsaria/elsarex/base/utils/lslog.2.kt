package com.dalsaria.elsarex.base.utils

/**
 * Declares no members; logging goes through the top-level log function.
 */
class lslog
