package helpers

import android.content.Context

/** The application context, set once when the program starts (MainActivity.onCreate). */
object AppContextHolder {
    /**
     * Reading it before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
}
