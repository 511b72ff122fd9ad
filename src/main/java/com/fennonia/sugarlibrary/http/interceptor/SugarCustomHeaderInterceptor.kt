package com.fennonia.sugarlibrary.http.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.util.TreeMap

/**
 * Dynamic request headers, worked out per request: dynamic receives the headers the request
 * already has and returns the ones it should carry.
 */
abstract class SugarCustomHeaderInterceptor : Interceptor {

    abstract fun dynamic(dynamicMap: TreeMap<String, String>): TreeMap<String, String>

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val current = TreeMap<String, String>()
        for (name in request.headers().names()) {
            current[name] = request.header(name) ?: ""
        }
        val builder = request.newBuilder()
        for ((name, value) in dynamic(current)) {
            builder.header(name, value)
        }
        return chain.proceed(builder.build())
    }
}
