/*
 * OkHttp interceptor that adds commonClientType=2 to every request's query string before passing
 * it on.
 */
package com.norlatec.dvtime.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class QueryParameterInterceptor implements Interceptor
{
    @Override
    public Response intercept(Chain chain) throws IOException
    {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();

        HttpUrl.Builder builder = httpUrl.newBuilder();
        // addQueryParameter appends, so a URL that already has this parameter ends up with it
        // twice.
        builder.addQueryParameter("commonClientType", "2");
        HttpUrl url = builder.build();

        Request newRequest = request.newBuilder().url(url).build();
        return chain.proceed(newRequest);
    }
}
