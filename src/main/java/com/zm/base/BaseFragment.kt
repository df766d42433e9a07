package com.zm.base

import androidx.fragment.app.Fragment

/**
 * Calls onFragmentFirstVisible once, the first time the fragment is shown, before the rest of the
 * subclass's onResume runs.
 */
open class BaseFragment : Fragment() {

    private var firstVisible = true

    open fun onFragmentFirstVisible() {
    }

    override fun onResume() {
        super.onResume()
        if (firstVisible) {
            firstVisible = false
            onFragmentFirstVisible()
        }
    }
}
