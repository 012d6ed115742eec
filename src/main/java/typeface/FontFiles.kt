package typeface

import android.content.Context
import android.net.Uri
import androidx.core.graphics.TypefaceCompatUtil
import java.nio.ByteBuffer

/**
 * The null cancellation signal means the mapping cannot be cancelled.
 */
object FontFiles {
    /** Maps a fetched font file into memory; null when it can't be opened. */
    fun mapFile(context: Context, uri: Uri): ByteBuffer? = TypefaceCompatUtil.mmap(context, null, uri)
}
