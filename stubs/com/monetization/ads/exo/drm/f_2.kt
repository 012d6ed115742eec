// Stand-in for a class of the closed ads SDK that app.callback.IndexedRunnable names: a no-op.
package com.monetization.ads.exo.drm

class f_2 {
    class a_2 {
        companion object { fun b(target: a_2, value: f_2) {} }
    }
}
