/*
 * Retrofit contract for fetching the lyric template list as a Gson-parsed response.
 */
package com.dalsaria.elsarex.business.http

import com.dalsaria.elsarex.business.bean.LyricTemplatesResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url

internal interface Api {
	@GET
	suspend fun get(@Url url: String, @HeaderMap headers: Map<String, String>): Response<LyricTemplatesResponse>
}
