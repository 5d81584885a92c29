/*
 * Declares HTTP endpoints as annotated interface methods, each returning an Observable<String> of
 * the raw response. Callers such as TestFragment pass these Observables to startRequestNetData,
 * and the annotations supply the method, path, fixed headers and query parameters.
 */
package com.norlatec.dvtime.net

import com.twy.network.business.Observable
import com.twy.network.interfaces.GET
import com.twy.network.interfaces.Headers
import com.twy.network.interfaces.POST
import com.twy.network.interfaces.Query

interface IServices {

    @GET("http://api.shop.example/shop-wx/i/custom_page/getIndexPageData?rt=YOUR_RT_TOKEN&channel=shop")
    fun getIndexPageData(): Observable<String>

    /**
     * Both fixed headers are sent on every call; userName is marked as already encoded, while
     * password is encoded normally.
     */
    @Headers("header1:header1value", "header2:header2value")
    @POST("servlet/GetUser")
    fun getUserPost(@Query(value = "userName", encoded = true) userName: String, @Query("password") password: String): Observable<String>

    @GET
    fun get(): Observable<String>

}
