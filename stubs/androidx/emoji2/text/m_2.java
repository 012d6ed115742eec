// Stand-in for the shrunk emoji2 metadata reader that norvolio.ActionRunnable (kind 2) calls: it
// keeps the mapped font file read-only for the repo.
package androidx.emoji2.text;

import java.nio.ByteBuffer;

public final class m_2 {
    public static ByteBuffer a(ByteBuffer buffer) {
        return buffer.asReadOnlyBuffer();
    }
}
