package cn.norraria.pen.error

/**
 * An expected error whose message is shown to the user as is.
 */
class AppException(message: String?) : Exception(message)
