// Stand-in for the closed Yandex ads SDK's internal classes that app.callback.IndexedRunnable and
// ui.DrawableCache name: empty types and no-op calls, so the program runs without ads.
package com.yandex.mobile.ads.impl

import com.monetization.ads.common.AdImpressionData

class Q_2(val maxSize: Int)
class cx1
class lu
class m3_2
class mh0
class r32
class z5_2

class k32 {
    class a_2 {
        companion object { fun d(target: a_2, value: r32) {} }
    }
}

class oe {
    class a_2 {
        companion object { fun j(target: a_2, value: lu) {} }
    }
}

class rf {
    companion object { fun h(target: rf, data: AdImpressionData) {} }
}

class rg {
    companion object { fun e(target: rg, value: cx1) {} }
}

class tj {
    companion object { fun e(target: tj, value: z5_2) {} }
}

class ty0 {
    companion object { fun c(target: ty0, value: m3_2) {} }
}

class vf0 {
    companion object { fun k(items: HashSet<*>, item: mh0) {} }
}

class wm0 {
    companion object { fun f(target: wm0, value: String) {} }
}

class zc1 {
    companion object { fun b(target: m3_2, value: zc1) {} }
}
