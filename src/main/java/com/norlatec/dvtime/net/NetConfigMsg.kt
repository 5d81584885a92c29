package com.norlatec.dvtime.net

import com.google.gson.Gson
import com.twy.network.business.Net
import com.twy.network.interfaces.Converter
import java.lang.reflect.Type

/**
 * Holds the app's single IServices. Every request goes to the URL written into
 * Net.getInstance().baseUrl just before it.
 */
class NetConfigMsg {
    companion object {
        private val gson = Gson()

        // A field (no getter), so that getService() below has the JVM name to itself.
        @JvmField
        val service: IServices = Net.Builder()
            .setConverterFactory(object : Converter.Factory() {
                override fun responseBodyConverter(type: Type): Converter<String, *> {
                    return GsonResponseBodyConverter<Any>(gson, type)
                }
            })
            .addInterceptor(QueryParameterInterceptor())
            .build()
            .create(IServices::class.java)

        fun getService(): IServices {
            return service
        }
    }
}
