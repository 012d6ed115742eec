/*
 * Offers DEFAULT_VALUES, one shared ConfigValues built with the argument 29.
 */
package ui;

import model.ConfigValues;

public interface ConfigHolder {
    ConfigValues DEFAULT_VALUES = new ConfigValues(29);
}
