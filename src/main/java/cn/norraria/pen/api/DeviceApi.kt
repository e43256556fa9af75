/*
 * Retrofit endpoints for pen devices bound to the account, each keyed by MAC address except the
 * list call. canConnect and the bind calls carry a Unit payload, so only their code and message
 * matter once assertOK is applied.
 */
package cn.norraria.pen.api

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DeviceApi {

    @GET("app/device/list")
    suspend fun getBoundDeviceList(): PageResult<DeviceDto>

    @POST("app/device")
    suspend fun bindDevice(
        @Query("macAddress") macAddress: String
    ): SingleResult<Unit>

    @DELETE("app/device")
    suspend fun unbindDevice(
        @Query("macAddress") macAddress: String
    ): SingleResult<Unit>

    @GET("app/device/canConnect")
    suspend fun canConnect(
        @Query("macAddress") macAddress: String
    ): SingleResult<Unit>
}
