package app.bundle

import android.os.Bundle
import android.util.Size
import android.util.SizeF

/** The Size puts that BundleFactory.bundleOf picks for these platform types. */
object SizeBundles {
    /**
     * Thin wrappers over Bundle's typed puts; an existing key is overwritten.
     */
    fun putSize(bundle: Bundle, key: String, value: Size) = bundle.putSize(key, value)

    fun putSizeF(bundle: Bundle, key: String, value: SizeF) = bundle.putSizeF(key, value)
}
