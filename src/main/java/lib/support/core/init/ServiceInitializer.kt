package lib.support.core.init

import android.app.Application

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$module_flavor`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$module_flavors`

object ServiceInitializer {

    /**
     * Runs right after ARouter.init and hands it the app's route groups, which its scan of the
     * installed package does not always find.
     */
    fun init(app: Application) {
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$module_flavor`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$module_flavors`())
    }
}
