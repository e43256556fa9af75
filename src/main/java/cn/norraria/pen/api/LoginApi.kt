/*
 * Retrofit login endpoints: sending a phone captcha, logging in by phone and password or phone and
 * captcha, and logging in with a third-party code.
 */
package cn.norraria.pen.api

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface LoginApi {

    @POST("captcha/login")
    suspend fun sendLoginCaptcha(@Query("phone") phone: String): SingleResult<*>

    @POST("login/phone")
    suspend fun loginByPhone(@Body dto: LoginDto): SingleResult<LoginResultDto>

    @POST("login/phoneCaptcha")
    suspend fun loginByPhoneCaptcha(@Query("phone") phone: String, @Query("captcha") captcha: String): SingleResult<LoginResultDto>

    /**
     * Third-party logins return TPLoginResultDto instead of LoginResultDto.
     */
    @POST("login/qq")
    suspend fun loginByQQ(@Query("code") code: String): SingleResult<TPLoginResultDto>

    @POST("login/wx")
    suspend fun loginByWX(@Query("code") code: String): SingleResult<TPLoginResultDto>

}
