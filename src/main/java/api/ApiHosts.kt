package api

object ApiHosts {

    /** The API's base URL, from the setting api.base.url (default: a server on this machine). */
    fun getBaseUrl(): String = System.getProperty("api.base.url", "http://localhost:8080")
}
