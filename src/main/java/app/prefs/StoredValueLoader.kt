/*
 * Offers a traced dependency factory, a stored-value lookup and a support click, each reading
 * source and extra under its own cast. loadStoredValue reads one record for a prefixed key, moves
 * read errors into the collector, evicts expired entries and parses the record by its declared
 * type. Unknown types and JSON parse failures are recorded and give null instead of a value.
 */
package app.prefs

import android.app.Activity
import android.content.Context
import android.os.Trace
import androidx.preference.Preference
import com.zipoapps.premiumhelper.ui.preferences.common.PremiumSupportPreference
import com.zipoapps.premiumhelper.util.h_2
import components.DependencyContainer
import components.DependencyFactory
import components.DependencyRegistration
import errors.ErrorCollector
import filters.KeyFilter
import helpers.ListFactory
import listutils.ListHelpers
import org.json.JSONException
import storedvalues.StoredValueException
import storedvalues.StoredValuesController
import values.StoredValue
import variables.VariableController

class StoredValueLoader(val source: Any?, val extra: Any?) :
    Preference.OnPreferenceClickListener, DependencyFactory<Any?> {

    override fun create(container: DependencyContainer): Any? {
        val name = source as String
        val registration = extra as DependencyRegistration<*>
        try {
            // The section is named after source and closed in finally, so it ends even when the
            // factory throws.
            Trace.beginSection(name)
            return registration.factory.create(container)
        } finally {
            Trace.endSection()
        }
    }

    fun loadStoredValue(name: String): Any? {
        val controller = source as VariableController
        val errorCollector = extra as ErrorCollector
        val storedValues = controller.storedValues as StoredValuesController
        // E.g. name "theme" reads and evicts key "stored_value_theme".
        val key = "stored_value_$name"
        val storage = storedValues.storage
        val readResult = storage.value.read(ListFactory.single(key))
        // Read errors are collected but don't stop the lookup; a record can still be returned with
        // them.
        for (error in readResult.errors) {
            errorCollector.add(error)
        }
        // Only the first record counts; no record yields null.
        val record = ListHelpers.firstOrNull(readResult.records)
        val storedValue: StoredValue?
        if (record != null) {
            val data = record.data
            if (data != null) {
                if (data.has("expiration_time")) {
                    val expirationTime = data.getLong("expiration_time")
                    // Expiry is inclusive: an expiration_time equal to the current millis counts
                    // as expired. A record without the field never expires.
                    if (System.currentTimeMillis() >= expirationTime) {
                        // Expired entries are dropped from storage and read as absent.
                        storage.value.remove(KeyFilter(key, 1))
                        return null
                    }
                }
                storedValue = try {
                    val typeStrValue = data.getString("type")
                    val type = StoredValue.Type.Converter.fromString(typeStrValue)
                    if (type != null) {
                        StoredValuesController.parse(data, type, name)
                    } else {
                        errorCollector.add(
                            StoredValueException(
                                "Stored value '$name' declaration failed because of unknown type '$typeStrValue'",
                                null,
                                2
                            )
                        )
                        null
                    }
                } catch (e: JSONException) {
                    errorCollector.add(
                        StoredValueException("Stored value '$name' declaration failed: ${e.message}", e)
                    )
                    null
                }
            } else {
                storedValue = null
            }
        } else {
            storedValue = null
        }
        // A parsed value returns its getValue(); a missing record, null data or failed parse
        // returns null.
        return storedValue?.getValue()
    }

    /**
     * Always returns true; S and T go to h_2.e only when the context is an Activity.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val context = source as Context
        val supportPreference = extra as PremiumSupportPreference
        com.zipoapps.premiumhelper.c_2.b()
        val email = supportPreference.S
        val vipEmail = supportPreference.T
        val activity = context as? Activity
        if (activity != null) {
            h_2.e(activity, email, vipEmail)
        }
        return true
    }
}
