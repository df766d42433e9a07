/*
 * Robolectric tests that start MainActivity and check three things: the routed home screen and its
 * first row, the process-name lookup, and the music-dialog route with its callback.
 */
package com.zm.king

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.hm.wulian.R
import com.zm.base.BaseApplication
import lib.support.common.DialogCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherShowsTheHomeRouteWithItsRows() {
        // Launching inside onMain lets the home fragment's transaction run before its list is
        // read.
        val row = onMain {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // single() fails if the home fragment is not the only fragment on the activity.
            val home = activity.supportFragmentManager.fragments.single() as HwHomeFragment
            home.requireView().findViewById<RecyclerView>(R.id.rvHome)!!.row(0)
        }
        assertTrue(BaseApplication.app is BaseApplication)
        // The first row shows "No." plus question id 1 and that question's text from
        // QuestionStore.
        assertEquals("No.1", row.findViewById<TextView>(R.id.tv_numb)!!.text)
        assertEquals("物联网的英文缩写是？", row.findViewById<TextView>(R.id.tv_content)!!.text)
    }

    @Test
    fun processNameComesFromCmdlineOrIsNull() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        // The name found for this process is expected to begin with the command that started the
        // JVM.
        val own = app.getProcessName(ProcessHandle.current().pid().toInt())!!
        assertTrue(own, own.startsWith(ProcessHandle.current().info().command().get()))
        // No process has pid Int.MAX_VALUE, so its name is null.
        assertNull(app.getProcessName(Int.MAX_VALUE))
    }

    @Test
    fun musicRouteGivesTheMusicDialog() {
        val dialog = onMain {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The path's group is module_flavors, which ServiceInitializer hands to ARouter at
            // startup.
            val fragment = ARouter.getInstance().build("/module_flavors/gy").withInt("stage", 2)
                .navigation() as HwMusicDialogFragment
            fragment.setCallback(activity, object : DialogCallback {
                override fun onBindView(dialog: BaseVbFastDialogFragment) {
                    dialog.titleView.text = "背景音乐"
                }
            }).showByClassName()
            // The fragment manager is returned out of onMain, so the lookup runs after the looper
            // is idle and the show transaction has taken place.
            activity.supportFragmentManager
        }.findFragmentByTag("HwMusicDialogFragment") as HwMusicDialogFragment
        assertTrue(dialog.dialog!!.isShowing)
        assertEquals("背景音乐", dialog.titleView.text)
    }
}
