package data

/** The promo entry: state 1 shows it with text and url, 0 hides it. */
data class XmlyConfigEntity(val state: Int, val text: String?, val url: String?)
