package com.zm.king

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * The music dialog that ARouter gives for this path; a caller shows it with
 * setCallback(...).showByClassName().
 */
@Route(path = "/module_flavors/gy")
class HwMusicDialogFragment : BaseVbFastDialogFragment()
