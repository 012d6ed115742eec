package ui.relaunch;

/**
 * Immutable record of what the relaunch flow showed; equality and hashing cover all four flags.
 */
public final class RelaunchResult {
    public final boolean premiumOfferingShown;
    public final boolean interstitialAdShown;
    public final boolean rateUiShown;
    public final boolean isFirstAppStart;

    /**
     * All four flags are false.
     */
    public RelaunchResult() {
        this(false, false, false, false);
    }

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
        boolean otherPremiumOfferingShown = other.premiumOfferingShown;
        if (premiumOfferingShown != otherPremiumOfferingShown) return false;
        if (interstitialAdShown != other.interstitialAdShown) return false;
        if (rateUiShown != other.rateUiShown) return false;
        return isFirstAppStart == other.isFirstAppStart;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so an all-false result hashes
        // to ((1237*31+1237)*31+1237)*31+1237 = 38079808.
        int i = Boolean.hashCode(premiumOfferingShown) * 31;
        int i1 = (Boolean.hashCode(interstitialAdShown) + i) * 31;
        int i2 = (Boolean.hashCode(rateUiShown) + i1) * 31;
        return Boolean.hashCode(isFirstAppStart) + i2;
    }

    @Override
    public final String toString() {
        return "RelaunchResult(premiumOfferingShown=" + premiumOfferingShown + ", interstitialAdShown=" + interstitialAdShown + ", rateUiShown=" + rateUiShown + ", isFirstAppStart=" + isFirstAppStart + ")";
    }
}
