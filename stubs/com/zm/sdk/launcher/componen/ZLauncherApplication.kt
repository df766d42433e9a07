// Stand-in for the maker's launcher SDK, which can't be had here: the plain Application that
// BaseApplication extends, so that the app starts.
package com.zm.sdk.launcher.componen

import android.app.Application

open class ZLauncherApplication : Application()
