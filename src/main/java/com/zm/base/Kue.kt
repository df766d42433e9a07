package com.zm.base

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * The app's HTTP client. Each request is sent on a worker thread, and its handler runs on that
 * thread.
 */
class Kue private constructor() {

    private val executor = Executors.newCachedThreadPool()

    /**
     * Sends a request to [url] with [headers]: [onSuccess] for a 2xx answer, [onError] for any
     * other answer or an I/O failure.
     */
    fun send(url: String, headers: Map<String, String>, onSuccess: () -> Unit, onError: () -> Unit) {
        executor.execute {
            val succeeded = try {
                val connection = URL(url).openConnection() as HttpURLConnection
                headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
                try {
                    connection.responseCode in 200..299
                } finally {
                    connection.disconnect()
                }
            } catch (exception: IOException) {
                false
            }
            if (succeeded) onSuccess() else onError()
        }
    }

    companion object {
        private val instance = Kue()

        fun getInstance(): Kue = instance
    }
}
