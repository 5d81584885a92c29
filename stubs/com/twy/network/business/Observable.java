/* Stand-in for the com.twy.network library (not served): what an IServices method returns. It carries one
 * request, fixed when the method was called (method, URL, headers, form body, response type); Net.startRequestData
 * sends it. */
package com.twy.network.business;

import java.lang.reflect.Type;
import java.util.Map;

public class Observable<T> {

    final String method;
    final String url;
    final Map<String, String> headers;
    final String formBody;
    final Type type;

    Observable(String method, String url, Map<String, String> headers, String formBody, Type type) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.formBody = formBody;
        this.type = type;
    }

    @Override
    public String toString() {
        return method + " " + url;
    }
}
