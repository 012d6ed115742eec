package config

/** Stored values by key. */
interface ValueSource {
    /**
     * Null or a non-String value makes Reader.readString return its default.
     */
    fun get(key: String): Any?

    object Reader {
        /** The string stored under [key], or [default] when there is none. */
        fun readString(source: ValueSource, key: String, default: String): String =
            source.get(key) as? String ?: default
    }
}
