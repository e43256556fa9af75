package cn.norraria.pen.api

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit interface; paths resolve against the base URL, so they must stay relative without a
 * leading slash.
 */
interface RegisterApi {

    /**
     * 发送注册验证码
     * @param phone 要注册的手机号码
     */
    @POST("captcha/register")
    suspend fun sendRegisterCaptcha(@Query("phone") phone: String): SingleResult<Any>

    /**
     * 通过手机注册
     * @param dto 注册信息
     */
    @POST("register/phone")
    suspend fun registerByPhone(@Body dto: RegisterDto): SingleResult<String>

    /**
     * 完善注册信息
     * @param dto 完善注册所需的信息
     */
    @POST("register/update")
    suspend fun updateRegister(@Body dto: UpdateRegisterDto): SingleResult<LoginResultDto>
}
