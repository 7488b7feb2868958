// Stand-in for the HTTP helper library's client factory: create() builds the OkHttp client.
package httpclient

import okhttp3.OkHttpClient

interface HttpClientFactory {
    fun create(): OkHttpClient
}

object DefaultHttpClientFactory : HttpClientFactory {
    override fun create(): OkHttpClient = OkHttpClient()
}
