/*
 * Stores the app's user settings in one private SharedPreferences file: a calibration offset, a
 * frequency-weighting type, two purchase-access flags and a full-screen display flag. Instances
 * hold no state, so any number of them read and write the same values. Each getter opens the file
 * and returns the stored value or a default of 0 or false when the key was never written; each
 * setter writes one key with apply(). BillingManager sets the two access flags after a purchase.
 */
package obvino.com.decibelmeter;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {
    /**
     * Every getter and setter uses this file name; changing it would make all previously stored
     * values unreachable.
     */
    private static final String DB_SETTINGS_FILE = "db_settings_file";
    /**
     * Keys inside the file; renaming any of them drops the value stored under the old key.
     */
    private static final String DB_SETTINGS_CALIBRATE_KEY = "db_settings_calibrate_key";
    private static final String HAS_ACCESS_TO_FREQUENCY_WEIGHTINGS_KEY = "has_access_to_frequency_weightings_key";
    private static final String DB_FREQUENCY_WEIGHTINGS_TYPE_KEY = "DB_FREQUENCY_WEIGHTINGS_TYPE_KEY";
    private static final String HAS_ACCESS_TO_FULL_SCREEN_MODE_KEY = "HAS_ACCESS_TO_FULL_SCREEN_MODE_KEY";
    private static final String DB_IF_FULL_SCREEN_DB_MODE_KEY = "DB_IF_FULL_SCREEN_DB_MODE_KEY";

    /**
     * Setters use apply(), which updates the in-memory copy at once so later getters see the new
     * value, writes to disk in the background and reports no failure.
     */
    public void setCalibrateValue(float newValue, Context context)
    {
        SharedPreferences phoneSharedPref = context.getSharedPreferences(DB_SETTINGS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor phoneSharedPrefEdit = phoneSharedPref.edit();
        phoneSharedPrefEdit.putFloat(DB_SETTINGS_CALIBRATE_KEY, newValue);
        phoneSharedPrefEdit.apply();
    }

    /**
     * The only getter that accepts a null context, returning 0, the same value as when nothing was
     * stored.
     */
    public float getCalibrateValue(Context context)
    {
        if(context == null)
        {
            return 0.0f;
        }

        SharedPreferences phoneSharedPref = context.getSharedPreferences(DB_SETTINGS_FILE, Context.MODE_PRIVATE);
        return phoneSharedPref.getFloat(DB_SETTINGS_CALIBRATE_KEY, 0.0f);
    }

    /**
     * This and the remaining methods call the context directly, so a null context throws
     * NullPointerException.
     */
    public Boolean hasAccessToFrequencyWeigtings(Context context)
    {
        SharedPreferences phoneSharedPref = context.getSharedPreferences(DB_SETTINGS_FILE, Context.MODE_PRIVATE);
        // Defaults to false, so access stays off until a purchase writes true.
        return phoneSharedPref.getBoolean(HAS_ACCESS_TO_FREQUENCY_WEIGHTINGS_KEY, false);
    }

    public void setAccessToFrequencyWeigtings(Boolean newValue, Context context)
    {
        SharedPreferences phoneSharedPref = context.getSharedPreferences(DB_SETTINGS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor phoneSharedPrefEdit = phoneSharedPref.edit();
        phoneSharedPrefEdit.putBoolean(HAS_ACCESS_TO_FREQUENCY_WEIGHTINGS_KEY, newValue);
        phoneSharedPrefEdit.apply();
    }

    /**
     * Returns 0 when no type has been stored; the meaning of each number is left to its callers.
     */
    public int getFrequencyWeigtingsType(Context context)
    {
        SharedPreferences phoneSharedPref = context.getSharedPreferences(DB_SETTINGS_FILE, Context.MODE_PRIVATE);
        return phoneSharedPref.getInt(DB_FREQUENCY_WEIGHTINGS_TYPE_KEY, 0);
    }

    public void setFrequencyWeigtingsType(int newValue, Context context)
    {
        SharedPreferences phoneSharedPref = context.getSharedPreferences(DB_SETTINGS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor phoneSharedPrefEdit = phoneSharedPref.edit();
        phoneSharedPrefEdit.putInt(DB_FREQUENCY_WEIGHTINGS_TYPE_KEY, newValue);
        phoneSharedPrefEdit.apply();
    }

    public Boolean hasAccessToFullscreenMode(Context context)
    {
        SharedPreferences phoneSharedPref = context.getSharedPreferences(DB_SETTINGS_FILE, Context.MODE_PRIVATE);
        return phoneSharedPref.getBoolean(HAS_ACCESS_TO_FULL_SCREEN_MODE_KEY, false);
    }

    public void setHasAccessToFullscreenMode(Boolean newValue, Context context)
    {
        SharedPreferences phoneSharedPref = context.getSharedPreferences(DB_SETTINGS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor phoneSharedPrefEdit = phoneSharedPref.edit();
        phoneSharedPrefEdit.putBoolean(HAS_ACCESS_TO_FULL_SCREEN_MODE_KEY, newValue);
        phoneSharedPrefEdit.apply();
    }

    /**
     * Uses a key separate from the full-screen access flag, so being unlocked and being switched
     * on are stored independently.
     */
    public Boolean isFullScreenDBMode(Context context)
    {
        SharedPreferences phoneSharedPref = context.getSharedPreferences(DB_SETTINGS_FILE, Context.MODE_PRIVATE);
        return phoneSharedPref.getBoolean(DB_IF_FULL_SCREEN_DB_MODE_KEY, false);
    }

    public void setFullScreenDBMode(Boolean newValue, Context context)
    {
        SharedPreferences phoneSharedPref = context.getSharedPreferences(DB_SETTINGS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor phoneSharedPrefEdit = phoneSharedPref.edit();
        phoneSharedPrefEdit.putBoolean(DB_IF_FULL_SCREEN_DB_MODE_KEY, newValue);
        phoneSharedPrefEdit.apply();
    }
}
