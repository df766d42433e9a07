package com.zm.king

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.zm.base.BaseActivity

/**
 * The launcher: shows the home screen that ARouter gives for HwHomeFragment's path.
 */
class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val home = ARouter.getInstance().build("/module_flavor/home").navigation() as Fragment
        supportFragmentManager.beginTransaction().replace(android.R.id.content, home).commit()
    }
}
