/*
 * Fetches any URL as a raw body; @Url replaces the relative path.
 */
package cn.norraria.pen.api

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Url

interface DownloadApi {
    @GET
    suspend fun download(@Url url: String): ResponseBody
}
