/*
 * Describes an item's shape and size as either a circle or a rounded rectangle, and gives both a
 * common width and height so callers need not know which shape they hold. getWidth and getHeight
 * pick the shape by instanceof and throw NoWhenBranchMatchedException for any other subclass. Both
 * shapes compare by value. They use Float.compare, so NaN equals NaN and 0.0 differs from -0.0,
 * matching their Float.hashCode-based hashes.
 */
package ui.layout;

import kotlin.NoWhenBranchMatchedException;

public abstract class ItemSize {
    /**
     * For a rounded rectangle the corner radius does not affect the reported height or width.
     */
    public final float getHeight() {
        float height;
        if (this instanceof RoundedRectSize) {
            height = ((RoundedRectSize) this).itemHeight;
        } else {
            if (!(this instanceof CircleSize)) {
                throw new NoWhenBranchMatchedException();
            }
            // A circle reports its diameter, so CircleSize(12) has a height and width of 24.
            height = ((CircleSize) this).radius * 2;
        }
        return height;
    }

    public final float getWidth() {
        float width;
        if (this instanceof RoundedRectSize) {
            width = ((RoundedRectSize) this).itemWidth;
        } else {
            if (!(this instanceof CircleSize)) {
                throw new NoWhenBranchMatchedException();
            }
            width = ((CircleSize) this).radius * 2;
        }
        return width;
    }

    public static final class CircleSize extends ItemSize {
        public final float radius;

        public CircleSize(float radius) {
            this.radius = radius;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ItemSize.CircleSize)) return false;

            ItemSize.CircleSize other = (ItemSize.CircleSize) o;
            return Float.compare(radius, other.radius) == 0;
        }

        @Override
        public final int hashCode() {
            return Float.hashCode(radius);
        }

        @Override
        public final String toString() {
            return "Circle(radius=" + radius + ")";
        }
    }

    public static final class RoundedRectSize extends ItemSize {
        public final float itemWidth;
        public final float itemHeight;
        public final float cornerRadius;

        public RoundedRectSize(float itemWidth, float itemHeight, float cornerRadius) {
            this.itemWidth = itemWidth;
            this.itemHeight = itemHeight;
            this.cornerRadius = cornerRadius;
        }

        // Bit 2 of flags keeps the current height instead of the given one.
        public static ItemSize.RoundedRectSize copy(ItemSize.RoundedRectSize self, float itemWidth, float itemHeight, int flags) {
            // Width always comes from the argument and cornerRadius always from self:
            // copy(RoundedRectSize(10, 20, 4), 30, 99, 2) gives (30, 20, 4), and flags 0 gives
            // (30, 99, 4).
            float height = (flags & 2) != 0 ? self.itemHeight : itemHeight;
            return new ItemSize.RoundedRectSize(itemWidth, height, self.cornerRadius);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ItemSize.RoundedRectSize)) return false;

            ItemSize.RoundedRectSize other = (ItemSize.RoundedRectSize) o;
            if (Float.compare(itemWidth, other.itemWidth) != 0) return false;
            if (Float.compare(this.itemHeight, other.itemHeight) != 0) return false;
            return Float.compare(cornerRadius, other.cornerRadius) == 0;
        }

        @Override
        public final int hashCode() {
            // Combines the three fields with the usual 31 multiplier, in the same order that
            // equals compares them.
            return (Float.hashCode(itemWidth) * 31 + Float.hashCode(itemHeight)) * 31 + Float.hashCode(cornerRadius);
        }

        @Override
        public final String toString() {
            return "RoundedRect(itemWidth=" + itemWidth + ", itemHeight=" + itemHeight + ", cornerRadius=" + cornerRadius + ")";
        }
    }
}
