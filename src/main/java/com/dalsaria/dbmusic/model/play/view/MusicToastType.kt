/*
 * Declares a member-less marker annotation for parameters and files, discarded after compilation.
 */
package com.dalsaria.dbmusic.model.play.view

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FILE)
annotation class MusicToastType
