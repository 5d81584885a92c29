/* Stand-in for the com.twy.network library (not served): turns a response body into the type an IServices
 * method declares. Net asks its Converter.Factory for one per request. */
package com.twy.network.interfaces;

import java.lang.reflect.Type;

public interface Converter<F, T> {

    T convert(F value) throws Exception;

    abstract class Factory {
        /** Converter from the response body text to {@code type}; null means "pass the text on as it is". */
        public abstract Converter<String, ?> responseBodyConverter(Type type);
    }
}
