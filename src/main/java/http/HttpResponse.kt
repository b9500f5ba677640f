package http

/**
 * An HTTP reply: its status code and its body as text.
 */
class HttpResponse(@JvmField val statusCode: Int, @JvmField val body: String?)
