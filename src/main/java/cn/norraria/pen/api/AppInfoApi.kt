/*
 * Retrofit endpoint that fetches app information inside a SingleResult envelope.
 */
package cn.norraria.pen.api

import cn.norraria.pen.model.AppInfo

import retrofit2.http.GET

interface AppInfoApi {

    @GET("app-info")
    suspend fun getAppInfo(): SingleResult<AppInfo>
}
