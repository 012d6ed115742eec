/*
 * Turns a stored text value into a typed Setting for a given key, choosing the Setting subclass
 * from the type and parsing or checking the text to match it. Text that does not fit the type ends
 * in a SettingParseException. Parse failures keep the underlying exception as the cause and drop
 * the message, while a bad color keeps a message and has no cause.
 */
package app.settings;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

import java.net.MalformedURLException;
import java.net.URL;

import colors.ColorHelpers;

import storage.Setting;

import text.TextFormat;

import app.serial.SerialValues;

public final class SettingValueParser {
    public static Setting parseSetting(Setting.Type type, String key, String value) throws SettingParseException {
        Setting setting;
        switch (type) {
            case STRING:
                setting = new Setting.StringSetting(key, value);
                break;
            case INTEGER: {
                long parseLong;
                try {
                    // "42" gives LongSetting(key, 42), while " 42" or "4.2" throws, because
                    // Long.parseLong accepts neither.
                    parseLong = Long.parseLong(value);
                } catch (NumberFormatException e) {
                    throw new SettingParseException(null, e, 1);
                }
                setting = new Setting.LongSetting(key, parseLong);
                break;
            }
            case BOOLEAN: {
                boolean booleanValue;
                try {
                    // Only the exact text "true" or "false" is accepted here; any other text,
                    // including "TRUE", yields null and goes to the numeric path.
                    Boolean parsed = StringsKt.toBooleanStrictOrNull(value);
                    if (parsed != null) {
                        booleanValue = parsed;
                    } else {
                        // Falls back to a numeric boolean such as "0" or "1".
                        int parseInt;
                        try {
                            parseInt = Integer.parseInt(value);
                        } catch (NumberFormatException e) {
                            throw new SettingParseException(null, e, 1);
                        }
                        booleanValue = SerialValues.intToBoolean(parseInt);
                    }
                } catch (IllegalArgumentException e) {
                    throw new SettingParseException(null, e, 1);
                }
                setting = new Setting.BooleanSetting(key, booleanValue);
                break;
            }
            case NUMBER: {
                double parseDouble;
                try {
                    // Double.parseDouble also accepts forms such as "1e3" (1000.0) and "NaN".
                    parseDouble = Double.parseDouble(value);
                } catch (NumberFormatException e) {
                    throw new SettingParseException(null, e, 1);
                }
                setting = new Setting.DoubleSetting(key, parseDouble);
                break;
            }
            case COLOR: {
                // parseColor gives null for text it cannot read, and that null is turned into an
                // exception whose message carries the offending value.
                Integer integer = (Integer) ColorHelpers.parseColor.invoke(value);
                if (integer == null) {
                    String s2 = TextFormat.format("Wrong value format for color stored value: '", value, '\'');
                    // Flag 2 keeps this message; the cause is null in any case.
                    throw new SettingParseException(s2, null, 2);
                }
                int intValue = integer;
                setting = new Setting.ColorSetting(key, intValue);
                break;
            }
            case URL:
                try {
                    try {
                        // The URL object is built only to check the text; the original string, not
                        // a parsed form, is what gets stored.
                        new URL(value);
                    } catch (MalformedURLException e) {
                        String s2 = "Invalid url ".concat(value);
                        throw new IllegalArgumentException(s2);
                    }
                } catch (IllegalArgumentException e) {
                    // Flag 1 drops the message, so the "Invalid url" text survives only as the
                    // cause's message.
                    throw new SettingParseException(null, e, 1);
                }
                setting = new Setting.UrlSetting(key, value);
                break;
            default:
                // Reached only for a type that no case above handles.
                throw new NoWhenBranchMatchedException();
        }
        return setting;
    }
}
