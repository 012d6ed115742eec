/*
 * Inherits VisibilityChecker's defaults unchanged, so every view counts as visible.
 */
package ui;

public final class DefaultVisibilityChecker implements VisibilityChecker {
}
