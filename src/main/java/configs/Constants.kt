package configs

object Constants {

    /** The channel this app is configured for, from the setting app.channel. */
    fun getChannel(): String = System.getProperty("app.channel", "")
}
