/*
 * Retrofit calls that ask the server to send a captcha for password reset, phone binding, or
 * either step of changing the phone number. sendResetPhoneOld is the only one without a phone
 * parameter.
 */
package cn.norraria.pen.api

import retrofit2.http.POST
import retrofit2.http.Query

interface CaptchaApi {

    @POST("captcha/resetPassword")
    suspend fun sendResetPasswordCaptcha(
        @Query("phone") phone: String,
    ): SingleResult<Unit>

    @POST("captcha/bindPhone")
    suspend fun sendBindPhoneCaptcha(
        @Query("phone") phone: String,
    ): SingleResult<Unit>

    @POST("captcha/resetPhoneOld")
    suspend fun sendResetPhoneOld(): SingleResult<Unit>

    @POST("captcha/resetPhoneNew")
    suspend fun sendResetPhoneNew(
        @Query("phone") phone: String,
    ): SingleResult<Unit>

}
