// Stand-in for the closed Vungle ads SDK's internal classes that app.callback.IndexedRunnable and
// norvolio.ActionRunnable name: empty types and no-op calls, so the program runs without ads.
package com.vungle.ads

class K_2
class i0_2
class t_2

class `K_2$b` {
    companion object { fun c(target: K_2, value: i0_2) {} }
}

class `t_2$a` {
    companion object { fun f(target: t_2) {} }
}

class r_2 {
    companion object { fun b(target: r_2) {} }
}
