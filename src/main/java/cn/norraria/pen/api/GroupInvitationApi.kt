/*
 * Retrofit endpoints for group invitations: counting idle invitations, paging through sent or
 * received ones, checking whether a user may be invited, and creating, accepting or rejecting
 * them. Each call suspends and must run in a coroutine. Accept sends a JSON body, while every
 * other call uses query parameters.
 */
package cn.norraria.pen.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface GroupInvitationApi {

    @GET("group-invitation/idleCount")
    suspend fun getNewInvitationCount(): SingleResult<Int>

    /**
     * inviteMe is passed as a query flag that selects received or sent invitations.
     */
    @GET("group-invitation/list")
    suspend fun getInvitationList(@Query("inviteMe") inviteMe: Boolean,
                                  @Query("pageNum") pageNum: Int,
                                  @Query("pageSize") pageSize: Int): PageResult<GroupInvitationDto>

    @GET("group-invitation/canInvite")
    suspend fun canInvite(@Query("userId") userId: Long,
                          @Query("groupId") groupId: Long): SingleResult<Boolean>

    @POST("group-invitation")
    suspend fun createGroupInvitation(@Query("userId") userId: Long,
                                      @Query("groupId") groupId: Long): SingleResult<*>

    @POST("group-invitation/accept")
    suspend fun acceptGroupInvitation(@Body dto: AcceptGroupInvitationDto): SingleResult<*>

    @POST("group-invitation/reject")
    suspend fun rejectGroupInvitation(@Query("id") id: Long): SingleResult<*>

}
