// Stand-in for a class of the closed AppLovin ads SDK that app.callback.IndexedRunnable names: a no-op.
package com.applovin.exoplayer2.d

class g {
    class a_2 {
        companion object { fun f(target: a_2, value: g) {} }
    }
}
