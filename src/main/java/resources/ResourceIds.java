/*
 * Holds two constant int arrays, IDS_A and IDS_B, of fixed resource identifier values.
 */
package resources;

public final class ResourceIds {
    public static final int[] IDS_A = {2130969283, 2130969790};
    public static final int[] IDS_B = {16842931, 2130969295, 2130969296, 2130969297, 2130969346, 2130969356, 2130969357};
}
