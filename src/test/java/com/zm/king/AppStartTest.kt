package com.zm.king

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.zm.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class AppStartTest {

    @Test
    fun launcherShowsHomeRows() {
        InstrumentationRegistry.getInstrumentation().runOnMainSync {
            assertTrue(RuntimeEnvironment.getApplication() is BaseApplication)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val home = activity.supportFragmentManager.fragments.single() as HwHomeFragment
            val rows = home.requireView().findViewById<RecyclerView>(com.hm.wulian.R.id.rvHome)!!
            rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
            assertEquals(3, rows.adapter!!.itemCount)
            assertEquals("No.1", rows.getChildAt(0).findViewById<TextView>(com.hm.wulian.R.id.tv_numb)!!.text)
        }
    }

    @Test
    fun second() {
        InstrumentationRegistry.getInstrumentation().runOnMainSync {
            Robolectric.buildActivity(MainActivity::class.java).setup().get()
        }
        InstrumentationRegistry.getInstrumentation().waitForIdleSync()
    }
}
