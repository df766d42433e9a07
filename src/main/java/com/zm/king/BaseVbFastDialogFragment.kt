/*
 * Shows a dialog whose layout and views are looked up by name, then exposes the title, message and
 * confirm views to a DialogCallback that fills them in. A caller first calls setCallback to store
 * the host activity and callback, then calls showByClassName. showByClassName posts a task that
 * removes any fragment with the same tag and shows this one. After that the framework calls
 * getTheme, onCreateDialog, onCreateView and onViewCreated, and each of these reads the stored
 * callback.
 */
package com.zm.king

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import lib.support.common.ActivityChecker
import lib.support.common.DialogCallback
import lib.support.common.TaskDispatcher

import utils.ResUtils

/**
 * Theme, gravity and view setup all come from mDialogCallback, which setCallback sets before the
 * dialog is shown. A dialog that the fragment manager recreates (rotation, process restore) has
 * no callback, so it dismisses itself.
 */
open class BaseVbFastDialogFragment : DialogFragment() {

    /**
     * Set only through setCallback. replaceAndShow shows nothing when it is null or when
     * ActivityChecker reports it is no longer alive.
     */
    private var hostActivity: FragmentActivity? = null
    private var mDialogCallback: DialogCallback? = null

    /**
     * Bound in onCreateView; reading any of these three earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var titleView: AppCompatTextView
    lateinit var messageView: AppCompatTextView
    lateinit var confirmButton: AppCompatButton

    private fun replaceAndShow(tag: String) {
        // The show runs later, as a task posted through TaskDispatcher, not during this call. Any
        // fragment already holding the tag is removed in its own commit first, so showing the same
        // dialog class twice leaves one instance.
        TaskDispatcher.getInstance().post(Runnable {
            if (ActivityChecker.isAlive(hostActivity)) {
                val supportFragmentManager =
                    hostActivity?.supportFragmentManager
                if (supportFragmentManager != null) {
                    val oldFragment =
                        supportFragmentManager.findFragmentByTag(tag)
                    if (oldFragment != null) {
                        supportFragmentManager.beginTransaction()
                            .remove(oldFragment)
                            .commit()
                    }
                    super.show(supportFragmentManager, tag)
                }
            }
        })
    }

    override fun getTheme(): Int {
        // A themeRes of -1 means no theme and falls back to super.getTheme(); any other value is
        // returned as the style.
        return mDialogCallback?.themeRes(context!!)
            ?.takeIf { it != -1 } ?: super.getTheme()
    }

    fun setCallback(
        activity: FragmentActivity?,
        dialogCallback: DialogCallback
    ): BaseVbFastDialogFragment {
        this.hostActivity = activity
        this.mDialogCallback = dialogCallback
        return this
    }

    /**
     * The tag is the runtime class's simple name, so each subclass replaces only its own earlier
     * instance.
     */
    fun showByClassName() = this.replaceAndShow(javaClass.simpleName)


    /**
     * onCreateDialog（）主要来控制Dialog的显示位置和尺寸
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val dialogWindow = dialog.window
        val layoutParams = dialogWindow?.attributes
        // Gravity comes from the callback only when one is set. Width fills the parent and height
        // wraps content either way. The attributes are written back so the window applies them.
        mDialogCallback?.let { layoutParams?.gravity = it.gravity() }
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT

        dialogWindow?.attributes = layoutParams

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Layout and view ids are resolved by name through ResUtils instead of generated R fields.
        val view: View = LayoutInflater.from(context).inflate(
            ResUtils.getLayoutRes(context, "qmck_dialog_home_detail"), container, false
        )

        titleView =
            view.findViewById<AppCompatTextView>(ResUtils.getIdRes(context, "tvTitle"))
        messageView =
            view.findViewById<AppCompatTextView>(ResUtils.getIdRes(context, "tvMsg"))
        confirmButton =
            view.findViewById<AppCompatButton>(ResUtils.getIdRes(context, "btn_iknow"))



        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        // Back press and a touch outside the dialog both dismiss it.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        // Called after titleView, messageView and confirmButton are bound, so the callback can fill them.
        mDialogCallback?.onBindView(this) ?: dismiss()
    }

}
