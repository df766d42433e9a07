/*
 * The one instance that getInstance returns owns the single Handler that every post goes through.
 */
package lib.support.common

import android.os.Handler
import android.os.Looper

/**
 * Runs tasks later on the main thread.
 */
class TaskDispatcher private constructor() {

    /**
     * The handler is bound to the main looper, so a task posted from any thread runs there, in
     * posting order.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun post(task: Runnable) {
        handler.post(task)
    }

    companion object {
        private val instance = TaskDispatcher()

        fun getInstance(): TaskDispatcher = instance
    }
}
