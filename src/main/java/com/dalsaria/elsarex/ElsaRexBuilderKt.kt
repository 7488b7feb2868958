/*
 * Declares the internal cache directory name constant; JvmName fixes its Java class name as
 * ElsaRexBuilderKt.
 */
@file:JvmName("ElsaRexBuilderKt")

package com.dalsaria.elsarex

internal const val DIR_FILE_NAME = ".elsaRexCache"
