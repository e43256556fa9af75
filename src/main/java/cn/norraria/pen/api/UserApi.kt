/*
 * Declares Retrofit suspend calls to fetch or update the user profile, reset phone or password,
 * and search a user by phone number.
 */
package cn.norraria.pen.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UserApi {
    @POST("user/profile")
    suspend fun updateUserProfile(@Body userProfileDto: UserProfileDto): SingleResult<*>;

    @GET("user/profile")
    suspend fun getUserProfile(): SingleResult<UserProfileDto>;

    @POST("user/resetPhone")
    suspend fun resetPhone(@Body dto: ResetPhoneDto): SingleResult<*>;

    @POST("user/resetPassword")
    suspend fun resetPassword(@Body dto: ResetPasswordDto): SingleResult<*>;

    /**
     * The phone value is sent as a URL query parameter rather than in a request body.
     */
    @GET("user/searchByPhone")
    suspend fun searchUserByPhone(@Query("phone") phone: String): SingleResult<UserProfileDto>;
}
