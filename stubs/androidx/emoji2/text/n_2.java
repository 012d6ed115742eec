// Stand-in for the shrunk emoji2 metadata repo that norvolio.ActionRunnable (kind 2) builds: the
// loaded typeface with its font data.
package androidx.emoji2.text;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

public final class n_2 {
    public final Typeface typeface;
    public final ByteBuffer metadata;

    public n_2(Typeface typeface, ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
