package lib.channel.reader.core

import android.content.Context

import java.io.IOException
import java.util.zip.ZipFile

object ChannelReader {

    /** The channel written into the installed package as its zip comment; null when it holds none. */
    fun getChannel(context: Context): String? =
        try {
            ZipFile(context.applicationInfo.sourceDir).use { it.comment }
        } catch (exception: IOException) {
            null
        }
}
