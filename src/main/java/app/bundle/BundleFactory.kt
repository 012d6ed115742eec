/*
 * Builds an Android Bundle from key-value pairs. Each value is stored with the typed put method
 * for its runtime class, and any value no branch accepts throws IllegalArgumentException. A when
 * expression takes its first matching branch, so the branch order decides which put method handles
 * a value that fits several types.
 */
package app.bundle

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

object BundleFactory {

    /**
     * The Bundle is sized to the pair count up front. A repeated key keeps the value of its last
     * pair, because each put replaces the earlier entry.
     */
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = Bundle(pairs.size).apply {
        for ((key, value) in pairs) {
            // Bundle is tested before Parcelable, so nested bundles use putBundle. String values
            // take the CharSequence branch. An object that is both Serializable and an IBinder is
            // stored through putSerializable.
            when (value) {
                // A null value is still recorded, as the key mapped to null, so the key stays
                // present in the Bundle.
                null -> putString(key, null)

                // Scalars
                is Boolean -> putBoolean(key, value)
                is Byte -> putByte(key, value)
                is Char -> putChar(key, value)
                is Double -> putDouble(key, value)
                is Float -> putFloat(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Short -> putShort(key, value)

                // References
                is Bundle -> putBundle(key, value)
                is CharSequence -> putCharSequence(key, value)
                is Parcelable -> putParcelable(key, value)

                // Scalar arrays
                is BooleanArray -> putBooleanArray(key, value)
                is ByteArray -> putByteArray(key, value)
                is CharArray -> putCharArray(key, value)
                is DoubleArray -> putDoubleArray(key, value)
                is FloatArray -> putFloatArray(key, value)
                is IntArray -> putIntArray(key, value)
                is LongArray -> putLongArray(key, value)
                is ShortArray -> putShortArray(key, value)

                // Reference arrays
                is Array<*> -> {
                    // The value's class is an array class, so its component type is never null.
                    // The checks use the array's declared component type, not its elements:
                    // arrayOf("a") has component String and uses putStringArray, while
                    // arrayOf<Any>("a") has component Object and throws.
                    val componentType = value::class.java.componentType!!
                    @Suppress("UNCHECKED_CAST") // Checked by reflection.
                    when {
                        Parcelable::class.java.isAssignableFrom(componentType) -> {
                            putParcelableArray(key, value as Array<Parcelable>)
                        }
                        // String is tested before CharSequence because String also implements
                        // CharSequence and would otherwise be stored as a CharSequence array.
                        String::class.java.isAssignableFrom(componentType) -> {
                            putStringArray(key, value as Array<String>)
                        }
                        CharSequence::class.java.isAssignableFrom(componentType) -> {
                            putCharSequenceArray(key, value as Array<CharSequence>)
                        }
                        // Component types such as Integer land here, and the whole array is stored
                        // as one Serializable value.
                        Serializable::class.java.isAssignableFrom(componentType) -> {
                            putSerializable(key, value as Array<Serializable>)
                        }
                        else -> {
                            val valueType = componentType.canonicalName
                            throw IllegalArgumentException(
                                "Illegal value array type $valueType for key \"$key\""
                            )
                        }
                    }
                }

                // Must be checked after Array<*> as all arrays are serializable.
                is Serializable -> putSerializable(key, value)

                // Platform APIs
                is IBinder -> putBinder(key, value)
                is Size -> SizeBundles.putSize(this, key, value)
                is SizeF -> SizeBundles.putSizeF(this, key, value)

                else -> {
                    val valueType = value::class.java.canonicalName
                    throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                }
            }
        }
    }

}
