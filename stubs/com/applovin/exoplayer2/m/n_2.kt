// Stand-in for classes of the closed AppLovin ads SDK that app.callback.IndexedRunnable names: no-ops.
package com.applovin.exoplayer2.m

class o_2

class n_2 {
    class a_2 {
        companion object { fun f(target: a_2, value: o_2) {} }
    }
}
