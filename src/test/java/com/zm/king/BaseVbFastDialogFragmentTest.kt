package com.zm.king

import android.content.Context
import android.view.Gravity
import com.hm.wulian.R
import lib.support.common.DialogCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Checks that a dialog's show is deferred, that a second dialog replaces the first under the same
 * tag, and that theme and gravity come from the callback. Also checks closing from the confirm
 * button, and that nothing shows once the activity is finishing or after it is recreated.
 */
@RunWith(RobolectricTestRunner::class)
class BaseVbFastDialogFragmentTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own launched activity.
     */
    private val launcher = onMain { Robolectric.buildActivity(MainActivity::class.java).setup() }
    private val activity = launcher.get()

    private val callback = object : DialogCallback {
        override fun themeRes(context: Context) = R.style.Theme_AppCompat_Light_Dialog
        override fun gravity() = Gravity.BOTTOM
        override fun onBindView(dialog: BaseVbFastDialogFragment) {
            dialog.confirmButton.setOnClickListener { dialog.dismiss() }
        }
    }

    /**
     * Dialogs are shown under their class's simple name as the tag.
     */
    private fun shown() = activity.supportFragmentManager.findFragmentByTag("BaseVbFastDialogFragment")

    @Test
    fun showsLaterInPlaceOfItsTagWithTheCallbacksThemeAndGravity() {
        // The first dialog is shown and settles before the second one is made.
        onMain { BaseVbFastDialogFragment().setCallback(activity, callback).showByClassName() }
        val second = BaseVbFastDialogFragment()
        onMain {
            second.setCallback(activity, callback).showByClassName()
            // Inside the same main-thread block the show has not run yet; it runs only once the
            // looper goes idle.
            assertFalse(second.isAdded)
        }
        assertSame(second, shown())
        // Only the second dialog remains after it replaces the first.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is BaseVbFastDialogFragment })
        assertEquals(R.style.Theme_AppCompat_Light_Dialog, second.theme)
        // The window's gravity and the dialog's theme come from the callback, not from
        // DialogFragment's defaults.
        assertEquals(Gravity.BOTTOM, second.dialog!!.window!!.attributes.gravity)

        onMain { second.confirmButton.performClick() }
        // The click listener set in onBindView dismisses the dialog, which removes it from its
        // tag.
        assertNull(shown())
    }

    @Test
    fun showsNothingOnceTheActivityIsFinishing() {
        onMain {
            BaseVbFastDialogFragment().setCallback(activity, callback).showByClassName()
            // Finishing in the same block, before the deferred show runs, leaves nothing shown.
            activity.finish()
        }
        assertNull(shown())
    }

    @Test
    fun aRecreatedDialogWithoutItsCallbackDismissesItself() {
        onMain { BaseVbFastDialogFragment().setCallback(activity, callback).showByClassName() }
        // After recreation, the restored dialog has lost its callback, so it dismisses itself and
        // nothing stays under the tag.
        val recreated = onMain { launcher.recreate().get() }
        assertNull(recreated.supportFragmentManager.findFragmentByTag("BaseVbFastDialogFragment"))
    }
}
