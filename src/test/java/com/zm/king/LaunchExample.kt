/*
 * Launches the app, prints each home row and saves a rendering of the whole screen; it asserts
 * nothing.
 */
package com.zm.king

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hm.wulian.R
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Starts the app from its launcher, prints the home screen's rows and writes target/home.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchExample {

    @Test
    fun launch() = onMain {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val rows = activity.findViewById<RecyclerView>(R.id.rvHome)!!
        // Each line prints the row's number, question and answer state, joined by two spaces.
        for (position in 0 until rows.adapter!!.itemCount) {
            val row = rows.row(position)
            println(listOf(R.id.tv_numb, R.id.tv_content, R.id.tv_result).joinToString("  ") {
                row.findViewById<TextView>(it)!!.text
            })
        }
        // The decor view is measured exactly to the display and laid out at that size, so
        // createBitmap gets a non-zero width and height.
        val screen = activity.window.decorView
        val size = activity.resources.displayMetrics
        screen.measure(
            View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY)
        )
        screen.layout(0, 0, size.widthPixels, size.heightPixels)
        // NATIVE graphics mode makes draw paint real pixels into the bitmap.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The path is relative to the working directory, so a missing target folder makes
        // outputStream throw. PNG is lossless, so the quality of 100 has no effect.
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/home.png")
    }
}
