/*
 * Each getter passes its resource type to getRes, which looks the name up with
 * Resources.getIdentifier in the app's own package.
 */
package utils

import android.content.Context

/**
 * The app's resource ids, looked up by name.
 */
object ResUtils {

    fun getLayoutRes(context: Context?, name: String): Int = getRes(context, name, "layout")

    fun getIdRes(context: Context?, name: String): Int = getRes(context, name, "id")

    fun getBitmapRes(context: Context?, name: String): Int = getRes(context, name, "drawable")

    fun getColorRes(context: Context?, name: String): Int = getRes(context, name, "color")

    /**
     * A null context throws NullPointerException. A name with no resource of that type gives 0, so
     * getLayoutRes(context, "missing") returns 0.
     */
    private fun getRes(context: Context?, name: String, type: String): Int =
        context!!.resources.getIdentifier(name, type, context.packageName)
}
