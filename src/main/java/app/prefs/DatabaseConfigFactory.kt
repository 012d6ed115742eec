/*
 * Builds SQLite open helpers from a configuration and handles a preference click, both over the
 * one Context it is given. create requires a database name and passes true for both trailing
 * arguments of FrameworkOpenHelper; the click acts only for an AppCompatActivity and always
 * reports the click handled.
 */
package app.prefs

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.preference.Preference
import sqlite.SqlOpenHelper
import sqliteframework.FrameworkOpenHelper

class DatabaseConfigFactory(val context: Context) : Preference.OnPreferenceClickListener,
    SqlOpenHelper.Factory {

    override fun create(configuration: SqlOpenHelper.Configuration): SqlOpenHelper {
        val callback = configuration.callback
        val name = configuration.name
        // Null and empty names both throw; a blank name such as " " passes, since only the length
        // is checked.
        if (name == null || name.length == 0) {
            throw IllegalArgumentException(
                "Must set a non-null database name to a configuration that uses the no backup directory."
            )
        }
        return FrameworkOpenHelper(context, name, callback, true, true)
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        com.zipoapps.premiumhelper.c_2.b()
        // Other contexts only get the c_2.b() call, and the click still returns true.
        val activity = context as? AppCompatActivity
        if (activity != null) {
            val supportFragmentManager: FragmentManager = activity.supportFragmentManager
            com.zipoapps.premiumhelper.d_2.a_2.a().o.f(supportFragmentManager, -1, "preferences", null)
        }
        return true
    }
}
