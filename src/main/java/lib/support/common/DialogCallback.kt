package lib.support.common

import android.content.Context
import android.view.Gravity

import com.zm.king.BaseVbFastDialogFragment

/**
 * What a BaseVbFastDialogFragment shows: its theme, where it sits and how its views are filled.
 */
interface DialogCallback {

    /** The dialog's theme; -1 keeps DialogFragment's own. */
    fun themeRes(context: Context): Int = -1

    fun gravity(): Int = Gravity.CENTER

    /** Fills the dialog's views once they are bound. */
    fun onBindView(dialog: BaseVbFastDialogFragment)
}
