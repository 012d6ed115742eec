// Stand-in for the closed ads SDK's impression data type that app.callback.IndexedRunnable names.
package com.monetization.ads.common

class AdImpressionData
