/*
 * Converts a response String to T: it is returned as is when the target is String and otherwise
 * parsed by Gson.
 */
package com.norlatec.dvtime.net

import com.google.gson.Gson
import com.twy.network.interfaces.Converter
import java.lang.reflect.Type

class GsonResponseBodyConverter<T>(private val gson: Gson, private val type: Type) : Converter<String, T> {

    override fun convert(value: String?): T {
        // The cast requires type to be a plain Class; a parameterized type would throw
        // ClassCastException here.
        return if ((type as Class<*>).name == "java.lang.String") value as T else gson.fromJson<T>(value, type)
    }
}
