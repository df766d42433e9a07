package lib.support.core.init

import android.app.Application
import android.content.pm.ApplicationInfo

import com.alibaba.android.arouter.launcher.ARouter

object StartupHelper {

    /** Runs first in onCreate, before ARouter.init: ARouter logs and debugs in a debuggable app only. */
    fun setup(app: Application) {
        if (app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            ARouter.openLog()
            ARouter.openDebug()
        }
    }
}
