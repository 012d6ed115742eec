// Stand-in for the closed Vungle ads SDK's internal classes that norvolio.ActionRunnable and
// app.callback.IndexedRunnable name: empty types and no-op calls, so the program runs without ads.
package com.vungle.ads.internal


class b_2

class `b_2$a` {
    companion object { fun a(target: b_2) {} }
}
