/*
 * Holds the two ways item spacing can be set: a fixed distance between item centres, or a spacing
 * paired with a maximum count of visible items. The interface declares no methods, so callers tell
 * the variants apart by type. Each variant is an immutable value with field-by-field equality, a
 * matching hash and a readable toString.
 */
package ui.layout;

import strings.StringBuilders;

public interface ItemSpacing {
    final class DefaultSpacing implements ItemSpacing {
        public final float spaceBetweenCenters;

        public DefaultSpacing(float spaceBetweenCenters) {
            this.spaceBetweenCenters = spaceBetweenCenters;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ItemSpacing.DefaultSpacing)) return false;

            ItemSpacing.DefaultSpacing other = (ItemSpacing.DefaultSpacing) o;
            // Float.compare makes NaN equal to itself and 0.0 unequal to -0.0, consistent with
            // Float.hashCode.
            return Float.compare(spaceBetweenCenters, other.spaceBetweenCenters) == 0;
        }

        @Override
        public final int hashCode() {
            return Float.hashCode(spaceBetweenCenters);
        }

        @Override
        public final String toString() {
            return "Default(spaceBetweenCenters=" + spaceBetweenCenters + ")";
        }
    }

    final class StretchSpacing implements ItemSpacing {
        public final float itemSpacing;
        public final int maxVisibleItems;

        public StretchSpacing(float itemSpacing, int maxVisibleItems) {
            this.itemSpacing = itemSpacing;
            this.maxVisibleItems = maxVisibleItems;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ItemSpacing.StretchSpacing)) return false;

            ItemSpacing.StretchSpacing other = (ItemSpacing.StretchSpacing) o;
            if (Float.compare(itemSpacing, other.itemSpacing) != 0) return false;
            return maxVisibleItems == other.maxVisibleItems;
        }

        @Override
        public final int hashCode() {
            return Float.hashCode(itemSpacing) * 31 + Integer.hashCode(maxVisibleItems);
        }

        @Override
        public final String toString() {
            // Builds the "Stretch(itemSpacing=..., maxVisibleItems=" prefix here and passes the
            // count and the closing parenthesis to StringBuilders.finish.
            return StringBuilders.finish(new StringBuilder("Stretch(itemSpacing=").append(itemSpacing).append(", maxVisibleItems="), maxVisibleItems, ')');
        }
    }
}
