package lib.support.common

import androidx.fragment.app.FragmentActivity

object ActivityChecker {

    /** True while the activity is neither finishing nor destroyed. */
    fun isAlive(activity: FragmentActivity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed
}
