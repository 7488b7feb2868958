/*
 * Fetches the template list over HTTP and chooses between it and the locally cached list.
 * getNetworkData checks the HTTP status and the body's own success flag, then drops entries
 * without an id. getData wraps that check in a suspend lambda that yields a status code paired
 * with the response to use.
 */
package com.dalsaria.elsarex.business.http

import android.text.TextUtils
import com.dalsaria.elsarex.base.utils.log
import com.dalsaria.elsarex.business.ElsaRexNetBuilder
import com.dalsaria.elsarex.business.bean.LyricTemplatesResponse
import com.dalsaria.elsarex.business.bean.TemplateBean
import com.dalsaria.elsarex.business.cache.ElsaRexCacheImpl
import com.dalsaria.elsarex.business.ext.ElsaRexException
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal fun apiCreator(client: OkHttpClient): Api =
	Retrofit.Builder().client(client).baseUrl("http://www.example.com")
		.addConverterFactory(GsonConverterFactory.create()).build().create(Api::class.java)

internal class HttpAdministration(private val mElsaRexBuilder: ElsaRexNetBuilder,
                                  private val mElsaRexCacheImpl:
                                  ElsaRexCacheImpl) {
	// One Retrofit service is built per instance from the builder's client factory.
	private val api: Api = apiCreator(mElsaRexBuilder.httpClientFactory.create())
	private var basePath: String = ""

	init {
		mElsaRexBuilder.getBasePath()
	}

	private suspend fun getNetworkData(): LyricTemplatesResponse? {
		var httpBean: LyricTemplatesResponse? = null
		// This call sits outside the try, so network exceptions, or a null base path hitting !!,
		// reach the caller instead of being logged.
		val response = api.get(mElsaRexBuilder.getBasePath()!!, mElsaRexBuilder.getMap())
		try {
			if (!response.isSuccessful) {
				throw ElsaRexException("请求失败 ext=${response.message()}")
			}
			// An HTTP error or a body that fails isSuccess is thrown, caught just below and
			// logged, and null is returned.
			if (response.body() == null || response.body()?.isSuccess() != true) {
				throw ElsaRexException("请求失败code=${response.body()?.code}")
			}

			if (response.body() != null) {
				var newId: String
				val dataBean = arrayListOf<TemplateBean>()
				val data = response.body()?.data
				// Templates with an empty id are dropped; for example, three entries with ids "a",
				// "" and "b" leave two.
				data?.data?.forEach {
					newId = it.id
					if (!TextUtils.isEmpty(newId)) {
						dataBean.add(it)
					}
				}
				response.body()?.data?.data = dataBean
				httpBean = response.body()
			}
		} catch (e: Exception) {
			log("getNetworkData error=${e.message}")
		}
		return httpBean
	}


	// Nothing runs until the returned lambda is invoked in a coroutine scope; the Int is 1 for
	// network data, 0 for local data and -1 with null for a clear.
	suspend fun getData(): suspend CoroutineScope.() -> Pair<Int, LyricTemplatesResponse?> = {
		val httpData = getNetworkData() //本次获取的数据
		val localData = mElsaRexCacheImpl.getLocalData() //本地数据
		val mPresentVersion = ""
		if (httpData == null) {
			// A failed or rejected request falls back to the cached local data.
			0 to localData
		} else if (TextUtils.equals(mPresentVersion, "clear")) {
			-1 to null
		} else if (!TextUtils.equals(mPresentVersion, "") && !TextUtils.isEmpty(mPresentVersion)) {
			//成功走网络
			val dataBean = httpData.data?.data
			// A response with no usable templates also falls back to the local copy.
			if (dataBean.isNullOrEmpty()) {
				0 to localData
			} else {
				1 to httpData
			}
		} else {
			0 to localData
		}
	}

}
