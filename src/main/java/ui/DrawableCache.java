/*
 * Maps a color to a ColorDrawable; DEFAULT is a shared Q_2 built with 16.
 */
package ui;

import android.graphics.drawable.ColorDrawable;

import com.yandex.mobile.ads.impl.Q_2;

public interface DrawableCache {
    Q_2 DEFAULT = new Q_2(16);

    ColorDrawable getDrawable(int color);
}
