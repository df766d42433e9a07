/*
 * Prepares each process when the app starts: it keeps a global Application reference, gives every
 * process except mainProcessName its own WebView data directory, then starts routing and services
 * and installs the crash handlers. attachBaseContext stores app before onCreate runs, which
 * matters because ARouter.init reads app rather than this. On API 28 and up, the WebView suffix is
 * set before initComponents runs.
 */
package com.zm.base

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import android.webkit.WebView

import com.alibaba.android.arouter.launcher.ARouter
import com.zm.sdk.launcher.componen.ZLauncherApplication

import lib.support.core.init.ServiceInitializer
import lib.support.core.init.StartupHelper

import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

/**
 * 应用实现类，用来初始化 SDK
 */
open class BaseApplication : ZLauncherApplication() {

    companion object {
        // 主进程名称
        val mainProcessName = "com.hm.wulian"
        /**
         * 全局 Application 实例
         */
        var app: Application by Weak<Application>()
    }

    /**
     * 设置全局异常捕获.
     */
    private fun setupExceptionHandlers() {
        // The posted block runs on the main thread once the looper reaches it, and it never
        // returns. Each time a message dispatch throws, the throwable is printed and Looper.loop()
        // is entered again, so the main thread keeps handling messages instead of ending.
        Handler(Looper.getMainLooper()).post {
            // 主线程抛出异常后继续消息循环
            while (true) {
                try {
                    Looper.loop()
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
            }
        }
        // Other threads that throw only get their stack trace printed; the thread itself still
        // ends.
        Thread.setDefaultUncaughtExceptionHandler { _, throwable -> throwable.printStackTrace() }
    }

    private fun initComponents() {
        setupExceptionHandlers()
        ARouter.init(app)
        ServiceInitializer.init(this)
    }

    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        app = this
    }


    fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            // cmdline holds the process name, so pid 1234 reads /proc/1234/cmdline. The trim
            // strips the NUL terminators and spaces at both ends.
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName: String? = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                processName = processName!!.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            // 读取失败时返回 null
        } finally {
            try {
                if (reader != null) {
                    reader.close()
                }
            } catch (exception: IOException) {
                // 关闭失败时忽略
            }
        }
        return null
    }

    override fun onCreate() {
        super.onCreate()
        StartupHelper.setup(this)
        if (Build.VERSION.SDK_INT >= 28) {
            val processName: String? = getProcessName(Process.myPid())
            // The main process, or a failed read that gives null, keeps the default WebView
            // directory.
            if (processName != null && mainProcessName != processName) {
                /*
             * 非主进程使用带后缀的 WebView 数据目录做隔离
             */
                WebView.setDataDirectorySuffix(processName)
            }
        }
        initComponents()
    }
}
