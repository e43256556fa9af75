/*
 * Retrofit endpoints for creating, renaming, deleting and listing groups, and for reading group
 * members and their books. Every method suspends, so it must be called from a coroutine. Mutating
 * calls return SingleResult<*>, whose payload is not read. Listing calls take pageNum and pageSize
 * and return PageResult of DTOs that callers convert into model objects.
 */
package cn.norraria.pen.api

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface GroupApi {

    @POST("group")
    suspend fun createGroup(@Query("name") name: String): SingleResult<*>

    @POST("group/rename")
    suspend fun renameGroup(@Query("groupId") groupId: Long,
                            @Query("name") name: String): SingleResult<*>

    /**
     * The groupId is placed into the URL path rather than sent as a query parameter.
     */
    @DELETE("group/{groupId}")
    suspend fun deleteGroup(@Path("groupId") groupId: Long): SingleResult<*>

    /**
     * isMine is passed as a query flag that selects which groups the server lists.
     */
    @GET("group/my-list")
    suspend fun getGroupList(@Query("isMine") isMine: Boolean,
                             @Query("pageNum") pageNum: Int,
                             @Query("pageSize") pageSize: Int): PageResult<GroupDto>

    @GET("group/me")
    suspend fun getMyGroupMemberInfo(@Query("groupId") groupId: Long): SingleResult<GroupMemberDto>

    @GET("group/members")
    suspend fun getGroupMembers(@Query("groupId") groupId: Long,
                                @Query("pageNum") pageNum: Int,
                                @Query("pageSize") pageSize: Int): PageResult<GroupMemberDto>

    @GET("group/memberBookList")
    suspend fun getMemberBookList(@Query("groupId") groupId: Long,
                                  @Query("memberId") memberId: Long): SingleResult<List<MemberBookDto>>

}
