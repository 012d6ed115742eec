package config

import com.zipoapps.premiumhelper.ui.rate.h_2

/** Settings read from a [ValueSource], each falling back to its default. */
class Configuration(private val source: ValueSource) {
    class Key<T : Any>(val name: String, val default: T)

    fun getBoolean(key: Key<Boolean>): Boolean = getValue(key)

    /**
     * Unchecked: a stored value of the wrong type fails where it is used; null gives the default.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getValue(key: Key<T>): T = source.get(key.name) as T? ?: key.default

    companion object {
        // The defaults, in one place.
        val RATE_ENABLED = Key("rate_enabled", true)
        val RATE_MODE = Key("rate_mode", h_2.b_2.VALIDATE_INTENT)
    }
}
