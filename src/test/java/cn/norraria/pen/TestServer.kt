package cn.norraria.pen

import cn.norraria.pen.server.ApiServer

/**
 * The replacement server (stubs/server) on a free 127.0.0.1 port, started once; the app's address
 * setting ("pen.api") points at it.
 */
object TestServer {
    val server: ApiServer by lazy { ApiServer.start(0).also { System.setProperty("pen.api", it.baseUrl()) } }
}
