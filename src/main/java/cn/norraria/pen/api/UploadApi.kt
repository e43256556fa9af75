/*
 * Declares a Retrofit suspend call that posts one multipart file part to common/upload.
 */
package cn.norraria.pen.api

import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UploadApi {
    @Multipart
    @POST("common/upload")
    suspend fun upload(@Part file: MultipartBody.Part): SingleResult<UploadResultDto>
}
