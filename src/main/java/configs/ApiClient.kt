/*
 * A request block fills an ApiRequest, and request hands its fields to Kue. The handlers then run
 * on Kue's worker thread, not the main thread.
 */
package configs

import com.zm.base.Kue

fun apiClient(kue: Kue) = ApiClient(kue)

/**
 * Sends the app's API requests through [kue]: baseURL + url with the headers.
 */
class ApiClient(private val kue: Kue) {

    fun request(init: ApiRequest.() -> Unit) {
        val request = ApiRequest().apply(init)
        // The address is plain concatenation, so a url without a leading slash joins baseURL with
        // no separator.
        kue.send(request.baseURL + request.url, request.headers, request.onSuccess, request.onError)
    }
}

class ApiRequest {
    var baseURL = ""
    var url = ""
    var headers: Map<String, String> = emptyMap()
    /**
     * Both handlers default to doing nothing, so an unset one is skipped silently.
     */
    internal var onSuccess: () -> Unit = {}
    internal var onError: () -> Unit = {}

    fun successHandler(handler: () -> Unit) {
        onSuccess = handler
    }

    fun errorHandler(handler: () -> Unit) {
        onError = handler
    }
}
