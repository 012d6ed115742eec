/*
 * Holds four boolean flags describing a relaunch outcome as an immutable value. The no-argument
 * constructor sets all four to false, and equality, hash and text cover every flag.
 */
package ui.relaunch;

public final class RelaunchResult {
    public final boolean premiumOfferingShown;
    public final boolean interstitialAdShown;
    public final boolean rateUiShown;
    public final boolean isFirstAppStart;

    public RelaunchResult() {
        this(false, false, false, false);
    }

    /**
     * Arguments are stored in this order: premium offering, interstitial ad, rate UI, first app
     * start; swapping two booleans at a call site still compiles.
     */
    public RelaunchResult(boolean premiumOfferingShown, boolean interstitialAdShown, boolean rateUiShown, boolean isFirstAppStart) {
        this.premiumOfferingShown = premiumOfferingShown;
        this.interstitialAdShown = interstitialAdShown;
        this.rateUiShown = rateUiShown;
        this.isFirstAppStart = isFirstAppStart;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RelaunchResult)) return false;

        RelaunchResult other = (RelaunchResult) o;
        if (premiumOfferingShown != other.premiumOfferingShown) return false;
        if (interstitialAdShown != other.interstitialAdShown) return false;
        if (rateUiShown != other.rateUiShown) return false;
        return isFirstAppStart == other.isFirstAppStart;
    }

    @Override
    public final int hashCode() {
        // Folds the four flags with multiplier 31 in field order, the same order equals checks
        // them, so equal results hash alike.
        return ((Boolean.hashCode(premiumOfferingShown) * 31 + Boolean.hashCode(interstitialAdShown)) * 31
                + Boolean.hashCode(rateUiShown)) * 31 + Boolean.hashCode(isFirstAppStart);
    }

    @Override
    public final String toString() {
        return "RelaunchResult(premiumOfferingShown=" + premiumOfferingShown + ", interstitialAdShown=" + interstitialAdShown + ", rateUiShown=" + rateUiShown + ", isFirstAppStart=" + isFirstAppStart + ")";
    }
}
