/*
 * Builds the app's HTTP stack in three lazy steps: an OkHttp client, a Retrofit instance on that
 * client using the gson value, and the Api service created from Retrofit, so the first access to
 * api builds all three in turn. The client adds the stored login token as an Authorization header
 * to calls under the API base URL, waits up to 30 seconds per write, and opens sockets with a 16
 * KB send buffer.
 */
package cn.norraria.pen.api

import cn.norraria.pen.Constants
import cn.norraria.pen.store.getLoginResult
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.net.InetAddress
import java.net.Socket
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.logging.HttpLoggingInterceptor.Level
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import kotlin.text.contains
import kotlin.text.startsWith

private val myLoggingInterceptor = object : Interceptor {
    private val bodyInterceptor = HttpLoggingInterceptor().also { it.level = Level.BODY }
    private val headerInterceptor = HttpLoggingInterceptor().also { it.level = Level.HEADERS }
    private val basicInterceptor = HttpLoggingInterceptor().also { it.level = Level.BASIC }

    override fun intercept(chain: Interceptor.Chain): Response {
        val body = chain.request().body
        val contentType = body?.contentType()?.toString()
        return if (contentType != null && (contentType.contains("multipart")
                    || contentType.contains("application/octet-stream")))
            headerInterceptor.intercept(chain) else
                bodyInterceptor.intercept(chain)
    }
}

/**
 * Each createSocket overload builds its socket the same way and then passes it through
 * updateBufferSize, so no variant skips the buffer setting.
 */
private val socketFactory = object : SocketFactory() {
    /**
     * 设置 Socket 的发送缓冲区大小
     */
    private val bufferSize = 16 * 1024

    override fun createSocket(): Socket {
        return updateBufferSize(Socket())
    }

    override fun createSocket(host: String?, port: Int): Socket {
        return updateBufferSize(Socket(host, port))
    }

    override fun createSocket(
        host: String?,
        port: Int,
        localHost: InetAddress?,
        localPort: Int
    ): Socket {
        return updateBufferSize(Socket(host, port, localHost, localPort))
    }

    override fun createSocket(host: InetAddress?, port: Int): Socket {
        return updateBufferSize(Socket(host, port))
    }

    override fun createSocket(
        address: InetAddress?,
        port: Int,
        localAddress: InetAddress?,
        localPort: Int
    ): Socket {
        return updateBufferSize(Socket(address, port, localAddress, localPort))
    }


    private fun updateBufferSize(socket: Socket): Socket {
        // For the no-argument overload the socket is still unconnected at this point; the size is
        // only a hint the OS may adjust.
        socket.sendBufferSize = bufferSize
        return socket
    }
}

/**
 * Dates go as ISO-8601, the form the server sends.
 */
val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").create()

val okHttpClient: OkHttpClient by lazy {
    OkHttpClient.Builder()
        .addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                // Gets the okHttpRequest
                val okHttpRequest = chain.request()
                // Fetched inside intercept, so each request uses whatever getLoginResult returns
                // at send time rather than a value fixed when the client was built.
                val loginResult = getLoginResult()
                // Both conditions must hold to add the header: with a null loginResult, or a URL
                // outside Constants.API_BASE_URL such as another host, the original request goes
                // through unchanged.
                return if (loginResult == null || !okHttpRequest.url.toString()
                        .startsWith(Constants.API_BASE_URL)
                ) chain.proceed(chain.request())
                else
                    chain.proceed(
                        okHttpRequest.newBuilder()
                            .addHeader("Authorization", loginResult.token)
                            .build()
                    )
            }
        })
        .socketFactory(socketFactory)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()
}

val retrofit: Retrofit by lazy {
    // Relative Api paths resolve under this same base URL, which is the prefix the token
    // interceptor checks.
    Retrofit.Builder()
        .baseUrl(Constants.API_BASE_URL)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(okHttpClient)
        .build()
}

val api: Api by lazy {
    retrofit.create(Api::class.java)
}
