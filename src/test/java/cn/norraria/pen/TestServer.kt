package cn.norraria.pen

import cn.norraria.pen.server.ApiServer

/**
 * The replacement server (stubs/server) on a free 127.0.0.1 port, started once per Robolectric
 * sandbox; each use points the app's address setting ("pen.api") at it, since test classes may run
 * in more than one sandbox.
 */
object TestServer {
    /**
     * Port 0 lets the system pick a free port. lazy starts the server once for each sandbox that
     * loads this object.
     */
    private val started: ApiServer by lazy { ApiServer.start(0) }
    /**
     * The property is set on every access, so each sandbox points at its own server.
     */
    val server: ApiServer get() = started.also { System.setProperty("pen.api", it.baseUrl()) }
}
