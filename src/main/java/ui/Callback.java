/*
 * Marker interface with no methods; EMPTY is one shared anonymous instance.
 */
package ui;

public interface Callback {
    Callback EMPTY = new Callback() {};
}
