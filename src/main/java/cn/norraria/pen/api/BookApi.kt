/*
 * Declares the Retrofit endpoints for books, their pages, assets and pen settings. Most calls
 * return SingleResult or PageResult envelopes. The two pull calls return a raw ResponseBody, so
 * assertOK cannot check them. Recorded pen settings and page dots move as byte streams: a length
 * query reports the server's total, pull reads from a byte offset, and push uploads a multipart
 * file.
 */
package cn.norraria.pen.api

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Codes passed as the type query of uploadBookAssets.
 */
const val BOOK_ASSETS_TYPE_IMAGE = 1
const val BOOK_ASSETS_TYPE_RECORDING = 2
const val BOOK_ASSETS_TYPE_RENDER_IMAGE = 3

interface BookApi {

    @POST("app/book")
    suspend fun createBook(
        @Query("name") name: String,
        @Query("type") type: Int,
    ): SingleResult<Long>

    @DELETE("app/book")
    suspend fun deleteBook(
        @Query("bookId") bookId: Long,
    ): SingleResult<Unit>

    @GET("app/book")
    suspend fun getBook(
        @Query("bookId") bookId: Long,
    ): SingleResult<BookDto>

    @PUT("app/book")
    suspend fun updateBook(
        @Body dto: UpdateBookDto
    ): SingleResult<Unit>

    /**
     * pageNum and pageSize are sent as query parameters, and the result comes back as a
     * PageResult.
     */
    @GET("app/book/myList")
    suspend fun getMyBooks(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): PageResult<BookDto>

    /**
     * bookId, page and type go in the query string and the file goes in the multipart body. type
     * takes one of the BOOK_ASSETS_TYPE constants.
     */
    @Multipart
    @POST("app/book/assets")
    suspend fun uploadBookAssets(
        @Query("bookId") bookId: Long,
        @Query("page") page: Int,
        @Query("type") type: Int,
        @Part file: MultipartBody.Part,
    ): SingleResult<String>

    /**
     * 查询笔设置录制总流长度
     */
    @GET("app/book/queryPenSettingsLength")
    suspend fun getBookPenSettingsLength(
        @Query("bookId") bookId: Long
    ): SingleResult<Long>
    /**
     * Returns the pen settings stream from offset onward as raw bytes. The total from
     * getBookPenSettingsLength marks where the stream ends.
     */
    @GET("app/book/pull/penSettings")
    suspend fun pullBookPenSettings(
        @Query("bookId") bookId: Long,
        @Query("offset") offset: Long,
    ): ResponseBody
    /**
     * Uploads pen settings data as a multipart file and gets back an envelope with no payload.
     */
    @Multipart
    @POST("app/book/push/penSettings")
    suspend fun pushPenSettings(
        @Query("bookId") bookId: Long,
        @Part file: MultipartBody.Part,
    ): SingleResult<Unit>

    /**
     * 更新笔记本标题
     */
    @POST("app/book/rename")
    suspend fun renameBook(
        @Query("bookId") bookId: Long,
        @Query("name") name: String,
    ): SingleResult<Unit>

    /**
     * 查询笔划录制总流长度
     */
    @GET("app/bookPage/queryDotsLength")
    suspend fun getBookPageDotsLength(
        @Query("bookId") bookId: Long,
        @Query("page") page: Int
    ): SingleResult<Long>
    /**
     * Per-page counterpart of pullBookPenSettings, read from offset. getBookPageDotsLength reports
     * the same page's total.
     */
    @GET("app/bookPage/pull/dots")
    suspend fun pullPageDots(
        @Query("bookId") bookId: Long,
        @Query("page") page: Int,
        @Query("offset") offset: Long,
    ): ResponseBody
    /**
     * Uploads one page's dot data as a multipart file.
     */
    @Multipart
    @POST("app/bookPage/push/dots")
    suspend fun pushPageDots(
        @Query("bookId") bookId: Long,
        @Query("page") page: Int,
        @Part file: MultipartBody.Part,
    ): SingleResult<Unit>

    @GET("app/bookPage")
    suspend fun getBookPage(
        @Query("bookId") bookId: Long,
        @Query("page") page: Int,
    ): SingleResult<PageDto>

    @POST("app/bookPage")
    suspend fun updateBookPage(
        @Body dto: PageDto
    ): SingleResult<Unit>

    @POST("app/bookPage/delete")
    suspend fun deleteBookPages(
        @Body dto: DeleteBookPageDto
    ): SingleResult<Unit>

    /**
     * Takes no paging parameters, yet returns its list as a PageResult.
     */
    @GET("app/book_config/list")
    suspend fun getBookConfigs(): PageResult<BookConfigDto>

}
