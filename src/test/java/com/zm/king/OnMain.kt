package com.zm.king

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry

/** Runs [block] on the main thread, rethrows what it threw here, then waits until the main looper is idle. */
fun <T> onMain(block: () -> T): T {
    var result: Result<T>? = null
    InstrumentationRegistry.getInstrumentation().runOnMainSync { result = runCatching(block) }
    InstrumentationRegistry.getInstrumentation().waitForIdleSync()
    return result!!.getOrThrow()
}

/** Lays the list out and gives its row at [position]. */
fun RecyclerView.row(position: Int): View {
    measure(0, 0)
    layout(0, 0, 1080, 4000)
    return getChildAt(position)
}
