// Stand-in for the shrunk emoji2 font-request loader that norvolio.ActionRunnable (kind 2) drives:
// the fetch itself is handed on to androidx.core's FontsContractCompat.
package androidx.emoji2.text;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

public final class l_2 {
    /** What the loader reports to: a(error) on failure, b(repo) once the font is loaded. */
    public interface c_2 {
        void a(Throwable error);

        void b(n_2 repo);
    }

    public static final class b_2 {
        public final Context a;
        public final Object d = new Object();
        public final FontRequest request;
        public c_2 h;

        public b_2(Context context, FontRequest request, c_2 callback) {
            this.a = context;
            this.request = request;
            this.h = callback;
        }

        /** Fetches the requested font family and returns its first font. */
        public FontsContractCompat.FontInfo d() throws PackageManager.NameNotFoundException {
            FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(a, null, request);
            if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
                throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
            }
            FontsContractCompat.FontInfo[] fonts = result.getFonts();
            if (fonts == null || fonts.length == 0) {
                throw new RuntimeException("fetchFonts failed (empty result)");
            }
            return fonts[0];
        }

        /** Ends loading: the callback is dropped, so nothing more is reported. */
        public void b() {
            synchronized (d) {
                h = null;
            }
        }
    }
}
