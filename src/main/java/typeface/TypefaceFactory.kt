package typeface

import android.content.Context
import android.graphics.Typeface
import androidx.core.graphics.TypefaceCompat
import androidx.core.provider.FontsContractCompat

/** Builds a typeface from fetched fonts; androidx.core does the work. */
class TypefaceFactory {
    /**
     * Returns null when no typeface can be built; no cancellation signal is given.
     */
    fun createFromFonts(context: Context, fonts: Array<FontsContractCompat.FontInfo>, style: Int): Typeface? =
        TypefaceCompat.createFromFontInfo(context, null, fonts, style)

    companion object {
        val impl = TypefaceFactory()
    }
}
